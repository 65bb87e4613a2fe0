/*
 * Places the three labels of a history row along its top edge by percentages of the row width,
 * after scaling all views by the shared rate.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frmhistorycard {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultBA, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float b4xBase) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
  anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
// With width 500, lblicon covers x 5 to 30, lblremarks x 35 to 495 and lbltemp x 405 to 495; all
// three tops are 0.
props.get("lblicon").vw.setTop((int)(0d / 100 * height));
props.get("lblicon").vw.setLeft((int)(100d / 100 * width*0.01));
props.get("lblicon").vw.setWidth((int)(100d / 100 * width*0.06-100d / 100 * width*0.01));
props.get("lblremarks").vw.setTop((int)(0d / 100 * height));
props.get("lblremarks").vw.setLeft((int)(100d / 100 * width*0.07));
props.get("lblremarks").vw.setWidth((int)(100d / 100 * width*0.99-100d / 100 * width*0.07));
props.get("lbltemp").vw.setTop((int)(0d / 100 * height));
props.get("lbltemp").vw.setLeft((int)(100d / 100 * width*0.81));
props.get("lbltemp").vw.setWidth((int)(100d / 100 * width*0.99-100d / 100 * width*0.81));
}
}
