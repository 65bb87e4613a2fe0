/*
 * Lays out a two-column list after scaling all views with rate 0.3. There are six label rows, each
 * a tenth of the height, running from 10% to 70%. Each row has a caption from 5% to 25% of the
 * width and a value from 25% to 95%. The bottom part is then stacked upward from lblversion, whose
 * position this method leaves as scaleAll set it: cmdchangepassword goes above it, cmdversion
 * above that, and lblinfo stretches to fill the gap between the last row and cmdversion. The later
 * statements read positions set by earlier ones, so their order matters.
 */
package my.solvilin.ihadir.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_frmsettings {

public static void LS_general(BA ba, View activity, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("label1").vw.setLeft((int)(width*0.05d));
views.get("label1").vw.setWidth((int)(width*0.25d - width*0.05d));
views.get("label1").vw.setTop((int)(height*0.1d));
views.get("label1").vw.setHeight((int)(height*0.2d - height*0.1d));
views.get("lblname").vw.setLeft((int)(width*0.25d));
// With width 720, the value column starts at 180 and is (int)(684.0 - 180.0) = 504 wide, so it
// touches the caption column, which ends at 180.
views.get("lblname").vw.setWidth((int)(width*0.95d - width*0.25d));
views.get("lblname").vw.setTop((int)(height*0.1d));
views.get("lblname").vw.setHeight((int)(height*0.2d - height*0.1d));
views.get("label2").vw.setLeft((int)(width*0.05d));
views.get("label2").vw.setWidth((int)(width*0.25d - width*0.05d));
views.get("label2").vw.setTop((int)(height*0.2d));
views.get("label2").vw.setHeight((int)(height*0.3d - height*0.2d));
views.get("lblhp").vw.setLeft((int)(width*0.25d));
views.get("lblhp").vw.setWidth((int)(width*0.95d - width*0.25d));
views.get("lblhp").vw.setTop((int)(height*0.2d));
views.get("lblhp").vw.setHeight((int)(height*0.3d - height*0.2d));
views.get("label5").vw.setLeft((int)(width*0.05d));
views.get("label5").vw.setWidth((int)(width*0.25d - width*0.05d));
views.get("label5").vw.setTop((int)(height*0.3d));
views.get("label5").vw.setHeight((int)(height*0.4d - height*0.3d));
views.get("lblemail").vw.setLeft((int)(width*0.25d));
views.get("lblemail").vw.setWidth((int)(width*0.95d - width*0.25d));
views.get("lblemail").vw.setTop((int)(height*0.3d));
views.get("lblemail").vw.setHeight((int)(height*0.4d - height*0.3d));
views.get("label3").vw.setLeft((int)(width*0.05d));
views.get("label3").vw.setWidth((int)(width*0.25d - width*0.05d));
views.get("label3").vw.setTop((int)(height*0.4d));
views.get("label3").vw.setHeight((int)(height*0.5d - height*0.4d));
views.get("lblclientid").vw.setLeft((int)(width*0.25d));
views.get("lblclientid").vw.setWidth((int)(width*0.95d - width*0.25d));
views.get("lblclientid").vw.setTop((int)(height*0.4d));
views.get("lblclientid").vw.setHeight((int)(height*0.5d - height*0.4d));
views.get("label4").vw.setLeft((int)(width*0.05d));
views.get("label4").vw.setWidth((int)(width*0.25d - width*0.05d));
views.get("label4").vw.setTop((int)(height*0.5d));
views.get("label4").vw.setHeight((int)(height*0.6d - height*0.5d));
views.get("lblstatus").vw.setLeft((int)(width*0.25d));
views.get("lblstatus").vw.setWidth((int)(width*0.95d - width*0.25d));
views.get("lblstatus").vw.setTop((int)(height*0.5d));
views.get("lblstatus").vw.setHeight((int)(height*0.6d - height*0.5d));
views.get("label6").vw.setLeft((int)(width*0.05d));
views.get("label6").vw.setWidth((int)(width*0.25d - width*0.05d));
views.get("label6").vw.setTop((int)(height*0.6d));
views.get("label6").vw.setHeight((int)(height*0.7d - height*0.6d));
views.get("lblschool").vw.setLeft((int)(width*0.25d));
views.get("lblschool").vw.setWidth((int)(width*0.95d - width*0.25d));
views.get("lblschool").vw.setTop((int)(height*0.6d));
views.get("lblschool").vw.setHeight((int)(height*0.7d - height*0.6d));
// The bottom of cmdchangepassword sits 2*scale above lblversion's top. With lblversion's top at
// 1100, a button height of 80 and scale 2, the top is 1100 - 80 - 4 = 1016.
views.get("cmdchangepassword").vw.setTop((int)((views.get("lblversion").vw.getTop()-views.get("cmdchangepassword").vw.getHeight())-(2d * scale)));
// This must run after the line above, because it reads the new top of cmdchangepassword; a gap of
// 10*scale separates the two buttons.
views.get("cmdversion").vw.setTop((int)((views.get("cmdchangepassword").vw.getTop()-views.get("cmdversion").vw.getHeight())-(10d * scale)));
// Starts directly under lblschool, whose top and height were set just above to 60% and 10% of the
// height.
views.get("lblinfo").vw.setTop((int)(views.get("lblschool").vw.getTop()+views.get("lblschool").vw.getHeight()));
// The height is the gap from lblschool's bottom to cmdversion's top. With height 1200 and
// cmdversion's top at 900, lblschool ends at 840, so lblinfo is 60 pixels tall.
views.get("lblinfo").vw.setHeight((int)((views.get("cmdversion").vw.getTop()-(views.get("lblschool").vw.getTop()+views.get("lblschool").vw.getHeight()))));

}
}
