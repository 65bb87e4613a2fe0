// Placeholder while checkinequipment.java stays out of the build (pom.xml excludes it until its issue brings it in).
package my.solvilin.ihadir;

public class checkinequipment {
}
