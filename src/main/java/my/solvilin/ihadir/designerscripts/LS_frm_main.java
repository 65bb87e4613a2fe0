/*
 * Lays out the views of the frm_main layout by applying a 0.3 scale rate and scaling every view,
 * with no per-view positioning afterwards.
 */
package my.solvilin.ihadir.designerscripts;

import java.util.Map;

public class LS_frm_main{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
    Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

}
}
