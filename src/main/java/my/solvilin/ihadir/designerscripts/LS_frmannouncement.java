/*
 * Lays out the announcement screen. After global scaling, it stretches vwannouncement across the
 * width and down from the logo to just above the link, then centres imgloader inside it.
 */
package my.solvilin.ihadir.designerscripts;

import java.util.Map;

public class LS_frmannouncement{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
    Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width,int height,float scale) throws Exception{
// Scaling runs first so the explicit positions below override the scaled values.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

views.get("vwannouncement").vw.setLeft((int)((double)(width)*0.02d));
// Right edge is at 98% of the width; with width 1000, left is 20 and width is 960.
views.get("vwannouncement").vw.setWidth((int)((double)(width)*0.98d - (((double)(width)*0.02d))));
views.get("vwannouncement").vw.setTop(views.get("imglogo").vw.getTop());
// Bottom edge stops one scale unit above lbllink's top, so the view never overlaps the link.
views.get("vwannouncement").vw.setHeight((int)((((double)(views.get("lbllink").vw.getTop()) - (scale*1.0d))) - ((double)(views.get("imglogo").vw.getTop()))));
// Centres vertically inside vwannouncement, for example (500 - 100) / 2 + 50 = 250. This reads
// vwannouncement after it is resized, so it must stay below those lines.
views.get("imgloader").vw.setTop((int)((views.get("vwannouncement").vw.getHeight() - (views.get("imgloader").vw.getHeight()))/2d + ((double)(views.get("vwannouncement").vw.getTop()))));
views.get("imgloader").vw.setLeft((int)((views.get("vwannouncement").vw.getWidth() - (views.get("imgloader").vw.getWidth()))/2d + ((double)(views.get("vwannouncement").vw.getLeft()))));

}
}
