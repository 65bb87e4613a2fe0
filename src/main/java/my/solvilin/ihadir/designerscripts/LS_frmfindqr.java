/*
 * Lays out the QR lookup screen as a search row, a three-row grid of label pairs, a full-width QR
 * image below them and a scan button near the bottom. Each row's top is the previous row's top
 * plus its height, so the tops must be set in this order. The lefts and widths that follow do not
 * feed into any top.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frmfindqr {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultBA, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float b4xBase) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
  anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
// With width 1000 the search field covers x 20 to 850 and cmdfind x 850 to 980.
props.get("txtuser").vw.setLeft((int)(100d / 100 * width*0.02));
props.get("txtuser").vw.setWidth((int)(100d / 100 * width*0.85-100d / 100 * width*0.02));
props.get("cmdfind").vw.setLeft((int)(100d / 100 * width*0.85));
props.get("cmdfind").vw.setWidth((int)(100d / 100 * width*0.98-100d / 100 * width*0.85));
// label2 and label3 form the first row under the search field, label1 and label4 the second, and
// label5 and label6 the third.
props.get("label2").vw.setTop((int)((props.get("txtuser").vw.getTop())+(props.get("txtuser").vw.getHeight())));
props.get("label3").vw.setTop((int)((props.get("txtuser").vw.getTop())+(props.get("txtuser").vw.getHeight())));
props.get("label1").vw.setTop((int)((props.get("label2").vw.getTop())+(props.get("label2").vw.getHeight())));
props.get("label4").vw.setTop((int)((props.get("label2").vw.getTop())+(props.get("label2").vw.getHeight())));
props.get("label5").vw.setTop((int)((props.get("label1").vw.getTop())+(props.get("label1").vw.getHeight())));
props.get("label6").vw.setTop((int)((props.get("label5").vw.getTop())));
// Left-column labels run from 2 to 10 percent of the width and right-column labels from 11 to 98
// percent, leaving a one percent gap.
props.get("label2").vw.setLeft((int)(100d / 100 * width*0.02));
props.get("label2").vw.setWidth((int)(100d / 100 * width*0.1-100d / 100 * width*0.02));
props.get("label1").vw.setLeft((int)(100d / 100 * width*0.02));
props.get("label1").vw.setWidth((int)(100d / 100 * width*0.1-100d / 100 * width*0.02));
props.get("label5").vw.setLeft((int)(100d / 100 * width*0.02));
props.get("label5").vw.setWidth((int)(100d / 100 * width*0.1-100d / 100 * width*0.02));
props.get("label3").vw.setLeft((int)(100d / 100 * width*0.11));
props.get("label3").vw.setWidth((int)(100d / 100 * width*0.98-100d / 100 * width*0.11));
props.get("label4").vw.setLeft((int)(100d / 100 * width*0.11));
props.get("label4").vw.setWidth((int)(100d / 100 * width*0.98-100d / 100 * width*0.11));
props.get("label6").vw.setLeft((int)(100d / 100 * width*0.11));
props.get("label6").vw.setWidth((int)(100d / 100 * width*0.98-100d / 100 * width*0.11));
props.get("imgqr").vw.setLeft((int)(100d / 100 * width*0));
props.get("imgqr").vw.setWidth((int)(100d / 100 * width-100d / 100 * width*0));
// The image spans the full width and starts right under the third label row.
props.get("imgqr").vw.setTop((int)((props.get("label5").vw.getTop())+(props.get("label5").vw.getHeight())));
// The height is what remains of pnlmain's height below the image top, keeping room for
// lblversion's height at the bottom.
props.get("imgqr").vw.setHeight((int)(props.get("pnlmain").vw.getHeight()-(props.get("imgqr").vw.getTop())-(props.get("lblversion").vw.getHeight())));
props.get("cmdscan").vw.setLeft((int)(100d / 100 * width*0.2));
props.get("cmdscan").vw.setWidth((int)(100d / 100 * width*0.8-100d / 100 * width*0.2));
props.get("cmdscan").vw.setTop((int)(100d / 100 * height*0.9));
// The two 90 percent terms cancel, leaving a button 60 b4xBase tall whose top sits at 90 percent
// of the height.
props.get("cmdscan").vw.setHeight((int)(60d*b4xBase+100d / 100 * height*0.9-100d / 100 * height*0.9));
}
}
