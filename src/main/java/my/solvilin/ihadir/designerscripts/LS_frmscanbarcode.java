/*
 * Places the barcode-scan screen's views as fractions of the given width and height, after scaling
 * every view in the map with rate 0.3. Each left, top, width and height set here overrides what
 * scaleAll produced for that view. Every width or height is written as the far edge minus the near
 * edge, both as fractions. pnldrawing and pnlmain share one rectangle, btnchangecamera and
 * seekbar1 sit inside it, and jumaat lies over the top of pnlinfo.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmscanbarcode {

public static void LS_general(BA ba, View activity, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnldrawing").vw.setLeft((int)(width*0.05d));
// With width 1000, the left edge is 50 and the width is (int)(950.0 - 50.0) = 900, so the right
// edge lands at 950.
views.get("pnldrawing").vw.setWidth((int)(width*0.95d - width*0.05d));
views.get("pnldrawing").vw.setTop((int)(height*0.1d));
views.get("pnldrawing").vw.setHeight((int)(height*0.7d - height*0.1d));
views.get("pnlmain").vw.setLeft((int)(width*0.05d));
views.get("pnlmain").vw.setWidth((int)(width*0.95d - width*0.05d));
views.get("pnlmain").vw.setTop((int)(height*0.1d));
views.get("pnlmain").vw.setHeight((int)(height*0.7d - height*0.1d));
views.get("jumaat").vw.setLeft((int)(width*0.2d));
views.get("jumaat").vw.setWidth((int)(width*0.8d - width*0.2d));
views.get("jumaat").vw.setTop((int)(height*0.72d));
views.get("jumaat").vw.setHeight((int)(height*0.82d - height*0.72d));
views.get("pnlinfo").vw.setLeft((int)(width*0.05d));
views.get("pnlinfo").vw.setWidth((int)(width*0.95d - width*0.05d));
views.get("pnlinfo").vw.setTop((int)(height*0.72d));
views.get("pnlinfo").vw.setHeight((int)(height*0.98d - height*0.72d));
views.get("btnchangecamera").vw.setLeft((int)(width*0.8d));
views.get("btnchangecamera").vw.setWidth((int)(width*0.95d - width*0.8d));
views.get("btnchangecamera").vw.setTop((int)(height*0.1d));
views.get("btnchangecamera").vw.setHeight((int)(height*0.2d - height*0.1d));
views.get("seekbar1").vw.setLeft((int)(width*0.2d));
views.get("seekbar1").vw.setWidth((int)(width*0.8d - width*0.2d));
views.get("seekbar1").vw.setTop((int)(height*0.65d));
views.get("seekbar1").vw.setHeight((int)(height*0.7d - height*0.65d));

}
}
