/*
 * Lays out the check-in screen. After global scaling, it places an input panel in the middle band
 * of the screen and sizes its controls to the panel's width. It then splits the detail rows into a
 * label column from 30% and a photo column from 70%.
 */
package my.solvilin.ihadir.designerscripts;

import java.util.Map;

public class LS_frmcheckins{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
    Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// The panel spans 20% to 80% of the width and 10% to 50% of the height; with width 1000, left is
// 200 and width is 600.
views.get("pnlinput").vw.setLeft((int)((double)(width)*0.2d));
views.get("pnlinput").vw.setWidth((int)((double)(width)*0.8d - (((double)(width)*0.2d))));
views.get("pnlinput").vw.setTop((int)((double)(height)*0.1d));
views.get("pnlinput").vw.setHeight((int)((double)(height)*0.5d - (((double)(height)*0.1d))));
// label5, txttemp and btnsave take the panel width, so they must follow the panel's sizing.
views.get("label5").vw.setWidth((views.get("pnlinput").vw.getWidth()));
// Places txttemp 2 scale units below label5's bottom edge.
views.get("txttemp").vw.setTop((int)((((double)(views.get("label5").vw.getTop()) + ((double)(views.get("label5").vw.getHeight()))))+(scale*2d)));
views.get("txttemp").vw.setHeight((int)(scale*100d));
views.get("txttemp").vw.setWidth((views.get("pnlinput").vw.getWidth()));
views.get("btnsave").vw.setWidth((views.get("pnlinput").vw.getWidth()));
views.get("btnsave").vw.setHeight((int)(scale*80d));
views.get("btnsave").vw.setTop((int)((views.get("pnlinput").vw.getWidth() - (views.get("btnsave").vw.getHeight()))-(scale*2d)));
views.get("lblname").vw.setLeft((int)((double)(width)*0.3d));
// lblname extends to 98% of the width, while the other labels stop at 70% to leave room for
// imgphoto.
views.get("lblname").vw.setWidth((int)((double)(width)*0.98d - (((double)(width)*0.3d))));
views.get("lblid").vw.setLeft((int)((double)(width)*0.3d));
views.get("lblid").vw.setWidth((int)((double)(width)*0.7d - (((double)(width)*0.3d))));
views.get("lblgrade").vw.setLeft((int)((double)(width)*0.3d));
views.get("lblgrade").vw.setWidth((int)((double)(width)*0.7d - (((double)(width)*0.3d))));
views.get("lblclass").vw.setLeft((int)((double)(width)*0.3d));
views.get("lblclass").vw.setWidth((int)((double)(width)*0.7d - (((double)(width)*0.3d))));
views.get("imgphoto").vw.setLeft((int)((double)(width)*0.7d));
views.get("imgphoto").vw.setWidth((int)((double)(width)*0.98d - (((double)(width)*0.7d))));
views.get("imgphoto").vw.setTop(views.get("lblid").vw.getTop());
// The photo's height runs from lblid's top to lblequipmentcode's top; both tops come from the
// scaled layout, because neither is set here.
views.get("imgphoto").vw.setHeight(views.get("lblequipmentcode").vw.getTop() - (views.get("lblid").vw.getTop()));

}
}
