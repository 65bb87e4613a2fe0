package my.solvilin.ihadir;

public class scannfc {
}
