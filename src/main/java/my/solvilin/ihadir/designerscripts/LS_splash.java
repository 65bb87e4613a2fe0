/*
 * Applies the 0.3 scale rate and auto-scales all views of the splash layout, leaving every view
 * where that scaling puts it.
 */
package my.solvilin.ihadir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_splash {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View views, anywheresoftware.b4a.keywords.LayoutValues lv
,final java.util.Map props,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vaa,
int width, int height, float scale) throws Exception{
	LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(vaa);
}
}
