/*
 * Lays out a card row: a panel inset by 2% of width on each side, with a picture, a label and a
 * status button placed left to right inside it, each left edge taken from the right edge of the
 * view before it plus 10*scale.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmoutingstudentlistcard {

public static void LS_general(BA ba, View view, LayoutValues todevice, Map fromdevice, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlmenucard").vw.setLeft((int)((width)*(0.02)));
views.get("pnlmenucard").vw.setWidth((int)((width)*(0.98)-((width)*(0.02))));
views.get("pnlmenucard").vw.setTop((int)((height)*(0.02)));
// The panel height is 60*scale minus 2% of height: scale 2 and height 800 give 120-16 = 104.
views.get("pnlmenucard").vw.setHeight((int)((60d)*scale-((height)*(0.02))));
views.get("mnupic").vw.setTop((int)((13d)*scale));
views.get("mnupic").vw.setLeft((int)((5d)*scale));
views.get("mnupic").vw.setHeight((int)((35d)*scale));
views.get("mnulabel").vw.setTop((int)((6d)*scale));
views.get("mnulabel").vw.setLeft((int)((views.get("mnupic").vw.getLeft()+views.get("mnupic").vw.getWidth())+(10d)*scale));
views.get("mnulabel").vw.setHeight((int)((35d)*scale));
// The label width subtracts the picture's right edge and 50*scale from the panel width, while the
// button's width subtracts the label width instead; the picture keeps its scaled width.
views.get("mnulabel").vw.setWidth((int)((views.get("pnlmenucard").vw.getWidth()-(views.get("mnupic").vw.getLeft()+views.get("mnupic").vw.getWidth()))-(50d)*scale));
views.get("btnstatus").vw.setTop((int)((5d)*scale));
views.get("btnstatus").vw.setLeft((int)((views.get("mnulabel").vw.getLeft()+views.get("mnulabel").vw.getWidth())+(10d)*scale));
views.get("btnstatus").vw.setHeight((int)((45d)*scale));
views.get("btnstatus").vw.setWidth((int)((views.get("pnlmenucard").vw.getWidth()-views.get("mnulabel").vw.getWidth())-(50d)*scale));
}
}
