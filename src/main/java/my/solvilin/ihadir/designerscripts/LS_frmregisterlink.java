/*
 * Scales all views, then resizes the logo to 40% of pnlmain's width, centred across it, 60*scale
 * from the top and 20% of height tall, and sets cmdregister to 140*scale high.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmregisterlink {

public static void LS_general(BA ba, View view, LayoutValues todevice, Map fromdevice, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
double test;
String tests;
test=40d*scale;
tests = BA.NumberToString(test);
// pnlmain is not positioned in this layout, so the logo's width and centring follow the width
// scaleAll gave pnlmain.
views.get("imglogo").vw.setWidth((int)((views.get("pnlmain").vw.getWidth())*(0.4)));
views.get("imglogo").vw.setLeft((int)(((views.get("pnlmain").vw.getWidth())-(views.get("imglogo").vw.getWidth()))/2.0));
views.get("imglogo").vw.setTop((int)((60d)*scale));
views.get("imglogo").vw.setHeight((int)((height)*(0.2)));
views.get("cmdregister").vw.setHeight((int)((140d)*scale));
}
}
