/*
 * Lays out the check-in list screen. Two filter rows with labels and lists sit above a list that
 * fills the rest of the height. A details panel has a close button and three action buttons along
 * its bottom. Placement works in scale units vertically and fractions of the width horizontally.
 */
package my.solvilin.ihadir.designerscripts;

import java.util.Map;

public class LS_frmcheckinslist{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
    Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// label1 and label2 fill the left 1% to 20% column, and the lists fill 20% to 99%.
views.get("label1").vw.setLeft((int)((double)(width)*0.01d));
views.get("label1").vw.setWidth((int)((double)(width)*0.2d - (((double)(width)*0.01d))));
views.get("label1").vw.setTop((int)(scale*1.0d));
// The first row spans 1 to 25 scale units and the second spans 26 to 51, leaving a one-unit gap.
views.get("label1").vw.setHeight((int)(scale*25.0d - (scale*1.0d)));
views.get("label2").vw.setLeft((int)((double)(width)*0.01d));
views.get("label2").vw.setWidth((int)((double)(width)*0.2d - (((double)(width)*0.01d))));
views.get("label2").vw.setTop((int)(scale*26.0d));
views.get("label2").vw.setHeight((int)(scale*51.0d - (scale*26.0d)));
views.get("listofgrades").vw.setLeft((int)((double)(width)*0.2d));
views.get("listofgrades").vw.setWidth((int)((double)(width)*0.99d - (((double)(width)*0.2d))));
views.get("listofgrades").vw.setTop((int)(scale*1.0d));
views.get("listofgrades").vw.setHeight((int)(scale*25.0d - (scale*1.0d)));
views.get("listofclasses").vw.setLeft((int)((double)(width)*0.2d));
views.get("listofclasses").vw.setWidth((int)((double)(width)*0.99d - (((double)(width)*0.2d))));
views.get("listofclasses").vw.setTop((int)(scale*26.0d));
views.get("listofclasses").vw.setHeight((int)(scale*51.0d - (scale*26.0d)));
views.get("lstcheckins").vw.setLeft((int)((double)(width)*0.01d));
views.get("lstcheckins").vw.setWidth((int)((double)(width)*0.99d - (((double)(width)*0.01d))));
views.get("lstcheckins").vw.setTop((int)(scale*52.0d));
// Fills from 52 scale units down to 55 units above the bottom; with scale 2 and height 800, top is
// 104 and height is 800 - 110 - 104 = 586.
views.get("lstcheckins").vw.setHeight((int)((double)(height)*1.0d - (scale*55.0d) - (((scale*52.0d)))));
// The details panel spans 5% to 95% of the width and 20% to 75% of the height.
views.get("pnldetails").vw.setLeft((int)((double)(width)*0.05d));
views.get("pnldetails").vw.setWidth((int)((double)(width)*0.95d - (((double)(width)*0.05d))));
views.get("pnldetails").vw.setTop((int)((double)(height)*0.2d));
views.get("pnldetails").vw.setHeight((int)((double)(height)*0.75d - (((double)(height)*0.2d))));
views.get("cmdclose").vw.setLeft((int)((double)(width)*0.85d));
views.get("cmdclose").vw.setWidth((int)((double)(width)*0.95d - (((double)(width)*0.85d))));
views.get("cmdclose").vw.setTop((int)((double)(height)*0.21d));
// The two height terms cancel, so the height works out to 40 scale units, starting at 21% of the
// height.
views.get("cmdclose").vw.setHeight((int)(scale*40.0d + ((double)(height)*0.21d) - (((double)(height)*0.21d))));
// Bottom-aligns each button 5 scale units above the panel's bottom, using the button's own scaled
// height. The panel must be placed first.
views.get("cmdapprove").vw.setTop((int)(((views.get("pnldetails").vw.getTop()) + (views.get("pnldetails").vw.getHeight()) - (views.get("cmdapprove").vw.getHeight()))-(scale*5.0d)));
views.get("cmdapprove").vw.setLeft((int)((double)(width)*0.1d));
// The buttons sit left to right at 10-35%, 36-64% and 65-90% of the width, in the order approve,
// reject, cancel.
views.get("cmdapprove").vw.setWidth((int)((double)(width)*0.35d - (((double)(width)*0.1d))));
views.get("cmdcancel").vw.setTop((int)(((views.get("pnldetails").vw.getTop()) + (views.get("pnldetails").vw.getHeight()) - (views.get("cmdcancel").vw.getHeight()))-(scale*5.0d)));
views.get("cmdcancel").vw.setLeft((int)((double)(width)*0.65d));
views.get("cmdcancel").vw.setWidth((int)((double)(width)*0.9d - (((double)(width)*0.65d))));
views.get("cmdreject").vw.setTop((int)(((views.get("pnldetails").vw.getTop()) + (views.get("pnldetails").vw.getHeight()) - (views.get("cmdreject").vw.getHeight()))-(scale*5.0d)));
views.get("cmdreject").vw.setLeft((int)((double)(width)*0.36d));
views.get("cmdreject").vw.setWidth((int)((double)(width)*0.64d - (((double)(width)*0.36d))));

}
}
