package my.solvilin.ihadir;

public class invitation {
}
