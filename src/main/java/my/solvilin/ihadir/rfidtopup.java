package my.solvilin.ihadir;

/** A module of the app whose code is not here; the other modules only name it as a field type. */
public class rfidtopup {
}
