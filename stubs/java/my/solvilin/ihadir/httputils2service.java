// Stand-in for the httputils2service library module: the app's modules only name it as a field type.
package my.solvilin.ihadir;

/**
 * Has no members, unlike the real service module, which submits the jobs; here each httpjob sends
 * itself.
 */
public class httputils2service {
}
