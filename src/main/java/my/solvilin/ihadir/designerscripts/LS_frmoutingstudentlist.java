/*
 * Scales every view of this layout at rate 0.3 from its designer values, and afterwards places or
 * resizes no view one at a time.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmoutingstudentlist {

public static void LS_general(BA ba, View view, LayoutValues todevice, Map fromdevice, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
