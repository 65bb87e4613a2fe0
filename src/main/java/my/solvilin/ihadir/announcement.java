package my.solvilin.ihadir;

public class announcement {
}
