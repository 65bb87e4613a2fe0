/*
 * Lays out a registration form inside pnlmain: after all views are scaled, a centred logo is
 * followed by a column of caption labels and input fields, each placed directly under the one
 * before it. Captions use one height of 40*scale, and each field copies the height of the caption
 * above it. Captions and fields span 5% to 85% of width. The register button is placed last and
 * measured from the password field.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmregister {

public static void LS_general(BA ba, View view, LayoutValues todevice, Map fromdevice, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
double test;
String tests;
// common height of the field captions (40dip)
test=40d*scale;
tests = BA.NumberToString(test);
views.get("pnlmain").vw.setLeft((int)((0.05d)*(width)));
views.get("pnlmain").vw.setWidth((int)((0.95d)*(width)-((0.05d)*(width))));
views.get("pnlmain").vw.setTop((int)((0.07d)*(height)));
views.get("pnlmain").vw.setHeight((int)((0.97d)*(height)-((0.07d)*(height))));
// The logo is half of pnlmain's width and centred across it, so pnlmain 900 gives width 450 and
// left 225; it is 20% of height tall and starts 60*scale from the top.
views.get("imglogo").vw.setWidth((int)((views.get("pnlmain").vw.getWidth())*(0.5)));
views.get("imglogo").vw.setLeft((int)(((views.get("pnlmain").vw.getWidth())-(views.get("imglogo").vw.getWidth()))/2.0));
views.get("imglogo").vw.setTop((int)((60d)*scale));
views.get("imglogo").vw.setHeight((int)((height)*(0.2)));
views.get("label1").vw.setLeft((int)((0.05d)*(width)));
views.get("label1").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
// label1 leaves a 5*scale gap under the logo, and every row after it touches the row above.
views.get("label1").vw.setTop((int)((views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight())+(5d)*scale));
views.get("label1").vw.setHeight((int)(Double.parseDouble(tests)));
views.get("txtname").vw.setLeft((int)((0.05d)*(width)));
views.get("txtname").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("txtname").vw.setTop(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight());
views.get("txtname").vw.setHeight(views.get("label1").vw.getHeight());
// Captions do not run in name order: label1 heads txtname, label4 heads txthp, label2 heads
// txtuser and label3 heads txtpass.
views.get("label4").vw.setLeft((int)((0.05d)*(width)));
views.get("label4").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("label4").vw.setTop(views.get("txtname").vw.getTop()+views.get("txtname").vw.getHeight());
views.get("label4").vw.setHeight((int)(Double.parseDouble(tests)));
views.get("txthp").vw.setLeft((int)((0.05d)*(width)));
views.get("txthp").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("txthp").vw.setTop(views.get("label4").vw.getTop()+views.get("label4").vw.getHeight());
views.get("txthp").vw.setHeight(views.get("label4").vw.getHeight());
views.get("label2").vw.setLeft((int)((0.05d)*(width)));
views.get("label2").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("label2").vw.setTop(views.get("txthp").vw.getTop()+views.get("txthp").vw.getHeight());
views.get("label2").vw.setHeight((int)(Double.parseDouble(tests)));
views.get("txtuser").vw.setLeft((int)((0.05d)*(width)));
views.get("txtuser").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("txtuser").vw.setTop(views.get("label2").vw.getTop()+views.get("label2").vw.getHeight());
views.get("txtuser").vw.setHeight(views.get("label2").vw.getHeight());
views.get("label3").vw.setLeft((int)((0.05d)*(width)));
views.get("label3").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("label3").vw.setTop(views.get("txtuser").vw.getTop()+views.get("txtuser").vw.getHeight());
views.get("label3").vw.setHeight((int)(Double.parseDouble(tests)));
views.get("txtpass").vw.setLeft((int)((0.05d)*(width)));
views.get("txtpass").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("txtpass").vw.setTop(views.get("label3").vw.getTop()+views.get("label3").vw.getHeight());
views.get("txtpass").vw.setHeight(views.get("label3").vw.getHeight());
// txtpass2 has no caption of its own and takes label3's height.
views.get("txtpass2").vw.setLeft((int)((0.05d)*(width)));
views.get("txtpass2").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("txtpass2").vw.setTop(views.get("txtpass").vw.getTop()+views.get("txtpass").vw.getHeight());
views.get("txtpass2").vw.setHeight(views.get("label3").vw.getHeight());
views.get("cmdregister").vw.setLeft((int)((width)*(0.15)));
views.get("cmdregister").vw.setWidth((int)((width)*(0.75)-((width)*(0.15))));
// cmdregister sits 100*scale below txtpass's bottom, so txtpass2 falls inside that gap: at scale 2
// the gap is 200 and txtpass2 fills the first 80 of it.
views.get("cmdregister").vw.setTop((int)((views.get("txtpass").vw.getTop()+views.get("txtpass").vw.getHeight())+(100d)*scale));
}
}
