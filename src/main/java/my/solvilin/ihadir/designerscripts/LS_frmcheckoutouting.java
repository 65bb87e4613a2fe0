/*
 * Positions the check-out input form on the current screen. It first scales every designer view by
 * a shared rate, then centres an input panel using percentages of the screen and stacks a text
 * field and a save button inside it. It also lays out the name, id, grade and class labels beside
 * a photo whose height spans from lblid down to lblrfid. Later lines read sizes set by earlier
 * ones, so the statement order matters.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frmcheckoutouting {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultBA, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float b4xBase) throws Exception {
// The 0.3 rate must be set before scaleAll so every view in props is scaled by it; the explicit
// settings below then override only the chosen edges.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
  anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
// With width 1000 and height 2000 the panel runs from x 200 to 800 (width 600) and y 200 to 1000
// (height 800).
props.get("pnlinput").vw.setLeft((int)((100d / 100 * width)*0.2));
props.get("pnlinput").vw.setWidth((int)((100d / 100 * width)*0.8-(100d / 100 * width)*0.2));
props.get("pnlinput").vw.setTop((int)((100d / 100 * height)*0.1));
props.get("pnlinput").vw.setHeight((int)((100d / 100 * height)*0.5-(100d / 100 * height)*0.1));
props.get("label5").vw.setWidth((int)((props.get("pnlinput").vw.getWidth())));
// txttemp starts 2 b4xBase below label5 and takes the panel width set above.
props.get("txttemp").vw.setTop((int)((props.get("label5").vw.getTop())+(props.get("label5").vw.getHeight())+2d*b4xBase));
props.get("txttemp").vw.setHeight((int)(100d*b4xBase));
props.get("txttemp").vw.setWidth((int)((props.get("pnlinput").vw.getWidth())));
props.get("btnsave").vw.setWidth((int)((props.get("pnlinput").vw.getWidth())));
props.get("btnsave").vw.setHeight((int)(80d*b4xBase));
props.get("btnsave").vw.setTop((int)((props.get("pnlinput").vw.getWidth())-(props.get("btnsave").vw.getHeight())-2d*b4xBase));
// The four info labels all start at 30 percent of the width; lblname reaches 98 percent, the
// others stop at 70 percent where the photo begins.
props.get("lblname").vw.setLeft((int)((100d / 100 * width)*0.3));
props.get("lblname").vw.setWidth((int)((100d / 100 * width)*0.98-(100d / 100 * width)*0.3));
props.get("lblid").vw.setLeft((int)((100d / 100 * width)*0.3));
props.get("lblid").vw.setWidth((int)((100d / 100 * width)*0.7-(100d / 100 * width)*0.3));
props.get("lblgrade").vw.setLeft((int)((100d / 100 * width)*0.3));
props.get("lblgrade").vw.setWidth((int)((100d / 100 * width)*0.7-(100d / 100 * width)*0.3));
props.get("lblclass").vw.setLeft((int)((100d / 100 * width)*0.3));
props.get("lblclass").vw.setWidth((int)((100d / 100 * width)*0.7-(100d / 100 * width)*0.3));
props.get("imgphoto").vw.setLeft((int)((100d / 100 * width)*0.7));
props.get("imgphoto").vw.setWidth((int)((100d / 100 * width)*0.98-(100d / 100 * width)*0.7));
// The photo covers the vertical band from lblid's top to lblrfid's top, so it lines up with the
// label rows on its left.
props.get("imgphoto").vw.setTop((int)((props.get("lblid").vw.getTop())));
props.get("imgphoto").vw.setHeight((int)((props.get("lblrfid").vw.getTop())-(props.get("lblid").vw.getTop())));
}
}
