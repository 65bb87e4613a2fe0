// Stand-in for the B4A runtime's Colors constants.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000, Blue = 0xFF0000FF, DarkGray = 0xFF444444,
            Green = 0xFF00FF00, LightGray = 0xFFCCCCCC, Red = 0xFFFF0000, White = 0xFFFFFFFF, Yellow = 0xFFFFFF00;

    public static int RGB(int r, int g, int b) {
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
