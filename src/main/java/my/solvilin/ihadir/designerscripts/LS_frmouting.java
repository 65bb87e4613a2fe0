/*
 * Lays out a form's views for the current screen: it first scales every view from its designer
 * values, then overwrites positions and sizes one view at a time from the width, height and scale.
 * Most views are stacked vertically, and each top is read from the bottom of the view placed just
 * before it, so the statements depend on their order. Caption labels share one height of 40 times
 * scale. The date and time rows split the width into fixed percentage columns. Any dimension not
 * set here keeps the value scaleAll gave it.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmouting {

/**
 * Views are looked up by lowercase name, and a name missing from the map makes get return null, so
 * the vw access throws NullPointerException; scale turns dip values such as 40d into pixels.
 */
public static void LS_general(BA ba, View view, LayoutValues todevice, Map fromdevice, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Scaling runs before the explicit placement so that the assignments below replace the scaled
// values for the dimensions they touch.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
double test;
String tests;
// common height of the field captions (40dip)
test=40d*scale;
// The caption height goes through a string and back through Double.parseDouble before the int
// cast, which truncates: scale 1.33 gives 53.2 and then 53.
tests = BA.NumberToString(test);
// pnlmain spans 5% to 95% of width and 7% to 97% of height; at width 1000 it starts at 50 and is
// 900 wide.
views.get("pnlmain").vw.setLeft((int)((0.05d)*(width)));
views.get("pnlmain").vw.setWidth((int)((0.95d)*(width)-((0.05d)*(width))));
views.get("pnlmain").vw.setTop((int)((0.07d)*(height)));
views.get("pnlmain").vw.setHeight((int)((0.97d)*(height)-((0.07d)*(height))));
// The logo is a fifth of pnlmain's width less 10*scale, centred across that width: pnlmain 900 and
// scale 2 give width 160 and left (900-160)/2 = 370.
views.get("imglogo").vw.setWidth((int)((views.get("pnlmain").vw.getWidth())*(0.2)-(10d*scale)));
views.get("imglogo").vw.setLeft((int)(((views.get("pnlmain").vw.getWidth())-(views.get("imglogo").vw.getWidth()))/2.0));
views.get("imglogo").vw.setTop((int)((5d)*scale));
views.get("imglogo").vw.setHeight((int)((height)*(0.08)));
views.get("lblstudent").vw.setLeft((int)((0.05d)*(width)));
views.get("lblstudent").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
// lblstudent sits flush under the logo and keeps its scaled height; lblstatus then starts 15*scale
// above lblstudent's bottom, so the two overlap.
views.get("lblstudent").vw.setTop(views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight());
views.get("lblstatus").vw.setLeft((int)((0.05d)*(width)));
views.get("lblstatus").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("lblstatus").vw.setTop((int)((views.get("lblstudent").vw.getTop()+views.get("lblstudent").vw.getHeight())-(15d)*scale));
views.get("label1").vw.setLeft((int)((0.05d)*(width)));
views.get("label1").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("label1").vw.setTop(views.get("lblstatus").vw.getTop()+views.get("lblstatus").vw.getHeight());
views.get("label1").vw.setHeight((int)(Double.parseDouble(tests)));
// In the date-from row, four views share label1's top and height and take the columns 6-12%,
// 12-45%, 47-53% and 53-90%; at width 1000 their widths are 60, 330, 60 and 370, with a 20-pixel
// gap before the time icon.
views.get("icondatefrom").vw.setLeft((int)((width)*(0.06)));
views.get("icondatefrom").vw.setWidth((int)((width)*(0.12)-((width)*(0.06))));
views.get("icondatefrom").vw.setTop(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight());
views.get("icondatefrom").vw.setHeight(views.get("label1").vw.getHeight());
views.get("txtdatefrom").vw.setLeft((int)((width)*(0.12)));
views.get("txtdatefrom").vw.setWidth((int)((width)*(0.45)-((width)*(0.12))));
views.get("txtdatefrom").vw.setTop(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight());
views.get("txtdatefrom").vw.setHeight(views.get("label1").vw.getHeight());
views.get("icontimefrom").vw.setLeft((int)((width)*(0.47)));
views.get("icontimefrom").vw.setWidth((int)((width)*(0.53)-((width)*(0.47))));
views.get("icontimefrom").vw.setTop(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight());
views.get("icontimefrom").vw.setHeight(views.get("label1").vw.getHeight());
views.get("timefrom").vw.setLeft((int)((width)*(0.53)));
views.get("timefrom").vw.setWidth((int)((width)*(0.9)-((width)*(0.53))));
views.get("timefrom").vw.setTop(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight());
views.get("timefrom").vw.setHeight(views.get("label1").vw.getHeight());
views.get("label2").vw.setLeft((int)((0.05d)*(width)));
views.get("label2").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
// label2 is anchored to txtdatefrom's bottom, so resizing the from row moves everything below it;
// the to row repeats the same columns.
views.get("label2").vw.setTop(views.get("txtdatefrom").vw.getTop()+views.get("txtdatefrom").vw.getHeight());
views.get("label2").vw.setHeight((int)(Double.parseDouble(tests)));
views.get("icondateto").vw.setLeft((int)((width)*(0.06)));
views.get("icondateto").vw.setWidth((int)((width)*(0.12)-((width)*(0.06))));
views.get("icondateto").vw.setTop(views.get("label2").vw.getTop()+views.get("label2").vw.getHeight());
views.get("icondateto").vw.setHeight(views.get("label2").vw.getHeight());
views.get("txtdateto").vw.setLeft((int)((width)*(0.12)));
views.get("txtdateto").vw.setWidth((int)((width)*(0.45)-((width)*(0.12))));
views.get("txtdateto").vw.setTop(views.get("label2").vw.getTop()+views.get("label2").vw.getHeight());
views.get("txtdateto").vw.setHeight(views.get("label2").vw.getHeight());
views.get("icontimeto").vw.setLeft((int)((width)*(0.47)));
views.get("icontimeto").vw.setWidth((int)((width)*(0.53)-((width)*(0.47))));
views.get("icontimeto").vw.setTop(views.get("label2").vw.getTop()+views.get("label2").vw.getHeight());
views.get("icontimeto").vw.setHeight(views.get("label2").vw.getHeight());
views.get("timeto").vw.setLeft((int)((width)*(0.53)));
views.get("timeto").vw.setWidth((int)((width)*(0.9)-((width)*(0.53))));
views.get("timeto").vw.setTop(views.get("label2").vw.getTop()+views.get("label2").vw.getHeight());
views.get("timeto").vw.setHeight(views.get("label2").vw.getHeight());
views.get("label3").vw.setLeft((int)((0.05d)*(width)));
views.get("label3").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
// label3 hangs off timeto; reasonmain and then reasondesc each take label3's height and span 5-90%
// of width.
views.get("label3").vw.setTop(views.get("timeto").vw.getTop()+views.get("timeto").vw.getHeight());
views.get("label3").vw.setHeight((int)(Double.parseDouble(tests)));
views.get("reasonmain").vw.setLeft((int)((width)*(0.05)));
views.get("reasonmain").vw.setWidth((int)((width)*(0.9)-((width)*(0.05))));
views.get("reasonmain").vw.setTop(views.get("label3").vw.getTop()+views.get("label3").vw.getHeight());
views.get("reasonmain").vw.setHeight(views.get("label3").vw.getHeight());
views.get("reasondesc").vw.setLeft((int)((width)*(0.05)));
views.get("reasondesc").vw.setWidth((int)((width)*(0.9)-((width)*(0.05))));
views.get("reasondesc").vw.setTop(views.get("reasonmain").vw.getTop()+views.get("reasonmain").vw.getHeight());
views.get("reasondesc").vw.setHeight(views.get("label3").vw.getHeight());
views.get("txtreason").vw.setLeft((int)((width)*(0.05)));
views.get("txtreason").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("txtreason").vw.setTop(views.get("reasondesc").vw.getTop()+views.get("reasondesc").vw.getHeight());
// txtreason is twice the caption height, which is 160 at scale 2.
views.get("txtreason").vw.setHeight((int)(views.get("label3").vw.getHeight()*(2.0)));
views.get("label4").vw.setLeft((int)((0.05d)*(width)));
views.get("label4").vw.setWidth((int)((0.85d)*(width)-((0.05d)*(width))));
views.get("label4").vw.setTop(views.get("txtreason").vw.getTop()+views.get("txtreason").vw.getHeight());
views.get("label4").vw.setHeight((int)(Double.parseDouble(tests)));
views.get("label5").vw.setLeft((int)((width)*(0.1)));
views.get("label5").vw.setWidth((int)((width)*(0.85)-((width)*(0.1))));
// label5 is indented to 10%, rises 10*scale into label4 and gets half of label4's height.
views.get("label5").vw.setTop((int)((views.get("label4").vw.getTop()+views.get("label4").vw.getHeight())-10d*scale));
views.get("label5").vw.setHeight((int)(views.get("label4").vw.getHeight()/2.0));
// The document button spans 25-65% of width, sits 10*scale below label5 and is 35*scale tall;
// cmdregister spans 15-75%, sits 30*scale lower and keeps its scaled height.
views.get("cmdsupportingdoc").vw.setLeft((int)((width)*(0.25)));
views.get("cmdsupportingdoc").vw.setWidth((int)((width)*(0.65)-((width)*(0.25))));
views.get("cmdsupportingdoc").vw.setTop((int)((views.get("label5").vw.getTop()+views.get("label5").vw.getHeight())+10d*scale));
views.get("cmdsupportingdoc").vw.setHeight((int)((35d)*scale));
views.get("cmdregister").vw.setLeft((int)((width)*(0.15)));
views.get("cmdregister").vw.setWidth((int)((width)*(0.75)-((width)*(0.15))));
views.get("cmdregister").vw.setTop((int)((views.get("cmdsupportingdoc").vw.getTop()+views.get("cmdsupportingdoc").vw.getHeight())+30d*scale));
}
}
