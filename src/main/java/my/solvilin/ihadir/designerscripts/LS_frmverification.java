/*
 * Lays out the verification screen: a logo centred in pnlmain, a code field below it, and a verify
 * button placed above the version label.
 */
package my.solvilin.ihadir.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmverification {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View views, anywheresoftware.b4a.keywords.LayoutValues lv
,final java.util.Map props,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vaa,
int width, int height, float scale) throws Exception{
	LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(vaa);
		String txtcodeheight = BA.NumberToString(50d * scale);
		// With a pnlmain width of 1000 the logo is 400 wide, and the next line sets its left to
		// (1000 - 400) / 2 = 300.
		vaa.get("imglogo").vw.setWidth((int)((vaa.get("pnlmain").vw.getWidth()) * 0.4d));
		vaa.get("imglogo").vw.setLeft((int)((vaa.get("pnlmain").vw.getWidth() - vaa.get("imglogo").vw.getWidth()) / 2d));
		vaa.get("imglogo").vw.setTop((int)(60d * scale));
		vaa.get("imglogo").vw.setHeight((int)(height * 0.2d));
		vaa.get("txtcode").vw.setLeft((int)(0d + width * 0.10d));
		vaa.get("txtcode").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.10d)));
		// The code field starts 100*scale below the logo's bottom edge.
		vaa.get("txtcode").vw.setTop((int)(vaa.get("imglogo").vw.getTop() + vaa.get("imglogo").vw.getHeight() + 100d * scale));
		// The height is 50*scale, turned into a string above and parsed back here.
		vaa.get("txtcode").vw.setHeight((int)(Double.parseDouble(txtcodeheight)));
		vaa.get("cmdverify").vw.setLeft((int)(0d + width * 0.15d));
		vaa.get("cmdverify").vw.setWidth((int)((0d + width * 0.85d) - (0d + width * 0.15d)));
		// The button's own height is not set here, so this uses its height after scaleAll.
		vaa.get("cmdverify").vw.setTop((int)(vaa.get("lblversion").vw.getTop() - vaa.get("cmdverify").vw.getHeight() - 100d * scale));
}
}
