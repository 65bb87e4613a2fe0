// Stand-in for the xuiviewsutils library module: the app's modules only name it as a field type.
package my.solvilin.ihadir;

/**
 * Has no members, unlike the real module.
 */
public class xuiviewsutils {
}
