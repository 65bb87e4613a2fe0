/*
 * Scales all views with rate 0.3, then fixes scanlogo and pnlinfo as fractions of the width and
 * height, replacing what scaleAll gave them.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmscannfc {

public static void LS_general(BA ba, View activity, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("scanlogo").vw.setLeft((int)(width*0.1d));
views.get("scanlogo").vw.setWidth((int)(width*0.9d - width*0.1d));
views.get("scanlogo").vw.setTop((int)(height*0.1d));
// With height 2000, the top is 200 and the height is (int)(1200.0 - 200.0) = 1000, which leaves
// the band from 60% to 72% empty above pnlinfo.
views.get("scanlogo").vw.setHeight((int)(height*0.6d - height*0.1d));
views.get("pnlinfo").vw.setLeft((int)(width*0.05d));
views.get("pnlinfo").vw.setWidth((int)(width*0.95d - width*0.05d));
views.get("pnlinfo").vw.setTop((int)(height*0.72d));
views.get("pnlinfo").vw.setHeight((int)(height*0.98d - height*0.72d));

}
}
