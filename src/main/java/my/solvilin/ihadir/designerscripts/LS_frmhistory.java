/*
 * Applies only the shared 0.3 scale rate to every view of the history screen, so the designer's
 * positions are kept as scaled and no view is placed explicitly.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frmhistory {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultBA, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float b4xBase) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
}
}
