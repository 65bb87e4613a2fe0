// Stand-in for the B4A runtime's TabHostWrapper: only named in the designer scripts' parameters.
package anywheresoftware.b4a.objects;

public class TabHostWrapper {
    public static class TabHostTabHolderAdditionalData {
    }
}
