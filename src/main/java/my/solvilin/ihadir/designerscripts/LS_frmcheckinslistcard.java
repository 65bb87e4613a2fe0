/*
 * Lays out one check-in list card. After global scaling, it splits the width into columns at fixed
 * fractions. A narrow left column holds lblcounter and lblaccepted, the middle holds the name, and
 * the right holds the status.
 */
package my.solvilin.ihadir.designerscripts;

import java.util.Map;

public class LS_frmcheckinslistcard{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
    Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// lblcounter keeps its scaled top; only its horizontal span of 1% to 6% is set.
views.get("lblcounter").vw.setLeft((int)((double)(width)*0.01d));
views.get("lblcounter").vw.setWidth((int)((double)(width)*0.06d - (((double)(width)*0.01d))));
// Multiplying by 0.0 pins these tops to 0 whatever the card height.
views.get("lblname").vw.setTop((int)((double)(height)*0.0d));
views.get("lblname").vw.setLeft((int)((double)(width)*0.07d));
views.get("lblname").vw.setWidth((int)((double)(width)*0.8d - (((double)(width)*0.07d))));
views.get("lblstatus").vw.setTop((int)((double)(height)*0.0d));
views.get("lblstatus").vw.setLeft((int)((double)(width)*0.81d));
views.get("lblstatus").vw.setWidth((int)((double)(width)*0.99d - (((double)(width)*0.81d))));
views.get("lblaccepted").vw.setTop((int)((double)(height)*0.0d));
// lblaccepted shares lblcounter's column, so the two overlap horizontally.
views.get("lblaccepted").vw.setLeft((int)((double)(width)*0.01d));
views.get("lblaccepted").vw.setWidth((int)((double)(width)*0.06d - (((double)(width)*0.01d))));

}
}
