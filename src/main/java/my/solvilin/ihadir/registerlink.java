package my.solvilin.ihadir;

public class registerlink {
}
