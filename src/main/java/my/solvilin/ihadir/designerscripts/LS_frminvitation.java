/*
 * Lays out the invitation screen with yes and no buttons side by side near the bottom and a status
 * label that fills the space below lblnohp inside pnlmain. The buttons are placed first because
 * the status label's height reads cmdyes's height.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frminvitation {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultBA, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float b4xBase) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
  anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
// With width 1000 and height 2000, cmdyes covers x 50 to 450 and cmdno x 550 to 950, and both
// cover y 1640 to 1840.
props.get("cmdyes").vw.setLeft((int)(100d / 100 * width*0.05));
props.get("cmdyes").vw.setWidth((int)(100d / 100 * width*0.45-100d / 100 * width*0.05));
props.get("cmdyes").vw.setTop((int)(100d / 100 * height*0.82));
props.get("cmdyes").vw.setHeight((int)(100d / 100 * height*0.92-100d / 100 * height*0.82));
props.get("cmdno").vw.setLeft((int)(100d / 100 * width*0.55));
props.get("cmdno").vw.setWidth((int)(100d / 100 * width*0.95-100d / 100 * width*0.55));
props.get("cmdno").vw.setTop((int)(100d / 100 * height*0.82));
props.get("cmdno").vw.setHeight((int)(100d / 100 * height*0.92-100d / 100 * height*0.82));
// The status label starts 20 b4xBase below lblnohp's bottom edge.
props.get("lblstatus").vw.setTop((int)((props.get("lblnohp").vw.getTop())+(props.get("lblnohp").vw.getHeight())+20d*b4xBase));
// The height is pnlmain's height minus the button height, minus lblnohp's bottom edge, minus a 50
// b4xBase margin.
props.get("lblstatus").vw.setHeight((int)(props.get("pnlmain").vw.getHeight()-(props.get("cmdyes").vw.getHeight())-((props.get("lblnohp").vw.getTop())+(props.get("lblnohp").vw.getHeight()))-50d*b4xBase));
}
}
