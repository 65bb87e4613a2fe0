/*
 * Sizes a logo, a code field and a verify button after scaling all views with rate 0.3, using
 * screen fractions, pnlmain's width and offsets multiplied by scale.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmtest {

public static void LS_general(BA ba, View activity, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
double v1 = 50d * scale;
// txtcode's height is 50*scale passed through this string and parsed back below; with scale 2 it
// becomes 100.
String tt = BA.NumberToString(v1);
views.get("imglogo").vw.setWidth((int)(views.get("pnlmain").vw.getWidth() * 0.4d));
// Centres the logo across a span of pnlmain's width: a pnlmain width of 800 gives a logo width of
// 320 and a left edge of (800 - 320)/2 = 240.
views.get("imglogo").vw.setLeft((int)((views.get("pnlmain").vw.getWidth() - views.get("imglogo").vw.getWidth())/2d));
views.get("imglogo").vw.setTop((int)(60d * scale));
views.get("imglogo").vw.setHeight((int)(height*0.2d));
views.get("txtcode").vw.setLeft((int)(width*0.1d));
views.get("txtcode").vw.setWidth((int)(width*0.9d - width*0.1d));
// Reads imglogo's new top and height, so it must follow those lines; the field starts 100*scale
// below the logo's bottom.
views.get("txtcode").vw.setTop((int)(views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+(100d * scale)));
views.get("txtcode").vw.setHeight((int)(Double.parseDouble(tt)));
views.get("cmdverify").vw.setLeft((int)(width*0.25d));
views.get("cmdverify").vw.setWidth((int)(width*0.75d - width*0.25d));
views.get("cmdverify").vw.setTop((int)((views.get("lblversion").vw.getTop()-views.get("cmdverify").vw.getHeight())-(100d * scale)));

}
}
