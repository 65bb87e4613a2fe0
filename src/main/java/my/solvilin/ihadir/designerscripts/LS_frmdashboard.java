/*
 * Lays out the dashboard from the screen size and b4xBase: a logo across the top 35 percent, a
 * menu bar pinned to the bottom, and a main panel filling the space between them with an inset
 * module panel. A version label sits just above the menu, and a welcome label, a QR image and two
 * pairs of buttons are placed above that label. Positions are chained, so mainmenu must be placed
 * before panelmain and lblversion, and lblversion before the items measured from its top.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frmdashboard {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultBA, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float b4xBase) throws Exception {
// Everything in props is scaled by 0.3 first; the lines below then fix the edges this layout
// depends on.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
  anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
props.get("imglogo").vw.setLeft((int)((0d / 100 * width)));
props.get("imglogo").vw.setWidth((int)((100d / 100 * width)-(0d / 100 * width)));
props.get("imglogo").vw.setTop((int)((0d / 100 * height)));
props.get("imglogo").vw.setHeight((int)((35d / 100 * height)-(0d / 100 * height)));
props.get("mainmenu").vw.setLeft((int)((0d / 100 * width)));
props.get("mainmenu").vw.setWidth((int)((100d / 100 * width)-(0d / 100 * width)));
// The menu is 120 b4xBase tall and ends at the screen bottom; with height 2000 and b4xBase 2, its
// top is 1760 and its height 240.
props.get("mainmenu").vw.setTop((int)((100d / 100 * height)-120d*b4xBase));
props.get("mainmenu").vw.setHeight((int)((100d / 100 * height)-((100d / 100 * height)-120d*b4xBase)));
props.get("panelmain").vw.setLeft((int)((100d / 100 * width)*0.01));
props.get("panelmain").vw.setWidth((int)((100d / 100 * width)*0.99-(100d / 100 * width)*0.01));
// The main panel overlaps the logo by 80 b4xBase and stops one percent of the height above the
// menu; with the logo ending at 700, b4xBase 2 and height 2000, it spans y 540 to 1740, height
// 1200.
props.get("panelmain").vw.setTop((int)((props.get("imglogo").vw.getTop())+(props.get("imglogo").vw.getHeight())-80d*b4xBase));
props.get("panelmain").vw.setHeight((int)(props.get("mainmenu").vw.getTop()-(props.get("panelmain").vw.getTop())-(100d / 100 * height)*0.01));
// panelmodule coordinates are relative to panelmain: 20 b4xBase margins left and right, 80 at the
// top and 30 at the bottom.
props.get("panelmodule").vw.setLeft((int)(20d*b4xBase));
props.get("panelmodule").vw.setWidth((int)((props.get("panelmain").vw.getWidth())-20d*b4xBase-20d*b4xBase));
props.get("panelmodule").vw.setTop((int)(80d*b4xBase));
props.get("panelmodule").vw.setHeight((int)((props.get("panelmain").vw.getHeight())-30d*b4xBase-80d*b4xBase));
props.get("lblversion").vw.setLeft((int)((0d / 100 * width)));
props.get("lblversion").vw.setWidth((int)((100d / 100 * width)-(0d / 100 * width)));
props.get("lblversion").vw.setTop((int)(props.get("mainmenu").vw.getTop()-20d*b4xBase));
// The final top is the menu top minus the label's own scaled height, so the label sits directly on
// the menu.
props.get("lblversion").vw.setTop((int)(props.get("mainmenu").vw.getTop()-props.get("lblversion").vw.getHeight()));
props.get("lblwelcome").vw.setLeft((int)((100d / 100 * width)*0.1));
props.get("lblwelcome").vw.setWidth((int)((100d / 100 * width)*0.9-(100d / 100 * width)*0.1));
props.get("lblwelcome").vw.setTop((int)((100d / 100 * height)*0.41));
// lblwelcome and imgqrcode share one box, from 41 percent of the height down to 20 b4xBase above
// the button row; cmdlogin's height here comes from scaleAll, since no line sets it.
props.get("lblwelcome").vw.setHeight((int)((props.get("lblversion").vw.getTop())-(props.get("cmdlogin").vw.getHeight())-20d*b4xBase-(100d / 100 * height)*0.41));
props.get("lblshowuser").vw.setLeft((int)((100d / 100 * width)*0.1));
props.get("lblshowuser").vw.setWidth((int)((100d / 100 * width)*0.9-(100d / 100 * width)*0.1));
props.get("lblshowuser").vw.setTop((int)((props.get("imglogo").vw.getTop())+(props.get("imglogo").vw.getHeight())+5d*b4xBase));
// The height works out to 35 b4xBase, the band from 5 to 40 b4xBase below the logo's bottom edge.
props.get("lblshowuser").vw.setHeight((int)((props.get("imglogo").vw.getTop())+(props.get("imglogo").vw.getHeight())+40d*b4xBase-((props.get("imglogo").vw.getTop())+(props.get("imglogo").vw.getHeight())+5d*b4xBase)));
props.get("imgqrcode").vw.setLeft((int)((100d / 100 * width)*0.1));
props.get("imgqrcode").vw.setWidth((int)((100d / 100 * width)*0.9-(100d / 100 * width)*0.1));
props.get("imgqrcode").vw.setTop((int)((100d / 100 * height)*0.41));
props.get("imgqrcode").vw.setHeight((int)((props.get("lblversion").vw.getTop())-(props.get("cmdlogin").vw.getHeight())-20d*b4xBase-(100d / 100 * height)*0.41));
// cmdlogin and cmdcheckin share the left slot (10 to 48 percent of the width), and cmdregister and
// cmdcheckout share the right slot (52 to 90 percent); each sits 10 b4xBase above lblversion,
// measured with its own height.
props.get("cmdlogin").vw.setLeft((int)((100d / 100 * width)*0.1));
props.get("cmdlogin").vw.setWidth((int)((100d / 100 * width)*0.48-(100d / 100 * width)*0.1));
props.get("cmdlogin").vw.setTop((int)(props.get("lblversion").vw.getTop()-props.get("cmdlogin").vw.getHeight()-10d*b4xBase));
props.get("cmdregister").vw.setLeft((int)((100d / 100 * width)*0.52));
props.get("cmdregister").vw.setWidth((int)((100d / 100 * width)*0.9-(100d / 100 * width)*0.52));
props.get("cmdregister").vw.setTop((int)(props.get("lblversion").vw.getTop()-props.get("cmdregister").vw.getHeight()-10d*b4xBase));
props.get("cmdcheckin").vw.setLeft((int)((100d / 100 * width)*0.1));
props.get("cmdcheckin").vw.setWidth((int)((100d / 100 * width)*0.48-(100d / 100 * width)*0.1));
props.get("cmdcheckin").vw.setTop((int)(props.get("lblversion").vw.getTop()-props.get("cmdcheckin").vw.getHeight()-10d*b4xBase));
props.get("cmdcheckout").vw.setLeft((int)((100d / 100 * width)*0.52));
props.get("cmdcheckout").vw.setWidth((int)((100d / 100 * width)*0.9-(100d / 100 * width)*0.52));
props.get("cmdcheckout").vw.setTop((int)(props.get("lblversion").vw.getTop()-props.get("cmdcheckout").vw.getHeight()-10d*b4xBase));
}
}
