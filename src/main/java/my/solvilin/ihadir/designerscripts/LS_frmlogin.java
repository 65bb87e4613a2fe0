package my.solvilin.ihadir.designerscripts;

/**
 * Lays out the login screen from the bottom up: lblversion sits on pnlmain's bottom edge,
 * lblregister directly above it, lblforgotpassword above that, and cmdlogin centred in the gap
 * between txtpass and lblforgotpassword. Because of this chain, the steps must keep their order.
 */
public class LS_frmlogin{

/**
 * Every name looked up in IdMap must exist in the layout, or the chained vw access throws a
 * NullPointerException. label1 and label2 both end right-aligned 5dip left of txtuser, after
 * txtuser and txtpass were first placed from the labels' earlier lefts. imglogo is 40% of
 * pnlmain's width and centred in it: a pnlmain 1000 wide gives width 400 and left 300. cmdlogin's
 * top is the midpoint between txtpass's bottom and lblforgotpassword's top, raised by 30dip:
 * bottom 500, top 900 and Scale 2 give 700 - 60 = 640. Int casts truncate.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map<anywheresoftware.b4a.objects.TabHostWrapper.TabHostTabHolderAdditionalData, Object> TabHolderData,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> IdMap, int width, int height, float Scale) throws Exception
{

//BA.debugLineNum = 1;BA.debugLine="SetScaleRate(0.3)";
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
//BA.debugLineNum = 2;BA.debugLine="ScaleAll";
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(IdMap);
//BA.debugLineNum = 3;BA.debugLine="lblversion.Left = 0%x";
IdMap.get("lblversion").vw.setLeft((int)((0d / 100 * width)));
//BA.debugLineNum = 4;BA.debugLine="lblversion.Width = 100%x - lblversion.Left";
IdMap.get("lblversion").vw.setWidth((int)((100d / 100 * width)-(IdMap.get("lblversion").vw.getLeft())));
//BA.debugLineNum = 5;BA.debugLine="lblversion.Top = pnlmain.Top + pnlmain.Height - l";
IdMap.get("lblversion").vw.setTop((int)(IdMap.get("pnlmain").vw.getTop()+IdMap.get("pnlmain").vw.getHeight()-IdMap.get("lblversion").vw.getHeight()));
//BA.debugLineNum = 6;BA.debugLine="imglogo.Width = pnlmain.Width * 0.4";
IdMap.get("imglogo").vw.setWidth((int)((IdMap.get("pnlmain").vw.getWidth()) * 0.4));
//BA.debugLineNum = 7;BA.debugLine="imglogo.Left = (pnlmain.Width - imglogo.Width) / 2";
IdMap.get("imglogo").vw.setLeft((int)((IdMap.get("pnlmain").vw.getWidth()-IdMap.get("imglogo").vw.getWidth())/(double)2));
//BA.debugLineNum = 8;BA.debugLine="imglogo.Top = 60dip";
IdMap.get("imglogo").vw.setTop((int)(60d*Scale));
//BA.debugLineNum = 9;BA.debugLine="imglogo.Height = 20%y";
IdMap.get("imglogo").vw.setHeight((int)((20d / 100 * height)));
//BA.debugLineNum = 10;BA.debugLine="label1.Width = pnlmain.Width * 0.15";
IdMap.get("label1").vw.setWidth((int)((IdMap.get("pnlmain").vw.getWidth()) * 0.15));
//BA.debugLineNum = 11;BA.debugLine="label2.Width = pnlmain.Width * 0.15";
IdMap.get("label2").vw.setWidth((int)((IdMap.get("pnlmain").vw.getWidth()) * 0.15));
//BA.debugLineNum = 12;BA.debugLine="label2.Top = label1.Top + label1.Height + 5dip";
IdMap.get("label2").vw.setTop((int)(IdMap.get("label1").vw.getTop()+IdMap.get("label1").vw.getHeight()+5d*Scale));
//BA.debugLineNum = 13;BA.debugLine="txtuser.Left = label1.Left + label1.Width + 5dip";
IdMap.get("txtuser").vw.setLeft((int)(IdMap.get("label1").vw.getLeft()+IdMap.get("label1").vw.getWidth()+5d*Scale));
//BA.debugLineNum = 14;BA.debugLine="txtpass.Left = label2.Left + label2.Width + 5dip";
IdMap.get("txtpass").vw.setLeft((int)(IdMap.get("label2").vw.getLeft()+IdMap.get("label2").vw.getWidth()+5d*Scale));
//BA.debugLineNum = 15;BA.debugLine="txtuser.Top = label1.Top";
IdMap.get("txtuser").vw.setTop(IdMap.get("label1").vw.getTop());
//BA.debugLineNum = 16;BA.debugLine="txtpass.Top = label2.Top";
IdMap.get("txtpass").vw.setTop(IdMap.get("label2").vw.getTop());
//BA.debugLineNum = 17;BA.debugLine="label1.Left = txtuser.Left - label1.Width - 5dip";
IdMap.get("label1").vw.setLeft((int)(IdMap.get("txtuser").vw.getLeft()-IdMap.get("label1").vw.getWidth()-5d*Scale));
//BA.debugLineNum = 18;BA.debugLine="label2.Left = txtuser.Left - label2.Width - 5dip";
IdMap.get("label2").vw.setLeft((int)(IdMap.get("txtuser").vw.getLeft()-IdMap.get("label2").vw.getWidth()-5d*Scale));
//BA.debugLineNum = 19;BA.debugLine="lblregister.Top = lblversion.Top - lblregister.He";
IdMap.get("lblregister").vw.setTop((int)(IdMap.get("lblversion").vw.getTop()-IdMap.get("lblregister").vw.getHeight()));
//BA.debugLineNum = 20;BA.debugLine="lblregister.Left = 5%x";
IdMap.get("lblregister").vw.setLeft((int)((5d / 100 * width)));
//BA.debugLineNum = 21;BA.debugLine="lblregister.Width = 95%x - lblregister.Left";
IdMap.get("lblregister").vw.setWidth((int)((95d / 100 * width)-(5d / 100 * width)));
//BA.debugLineNum = 22;BA.debugLine="lblforgotpassword.Top = lblregister.Top - lblforgo";
IdMap.get("lblforgotpassword").vw.setTop((int)(IdMap.get("lblregister").vw.getTop()-IdMap.get("lblforgotpassword").vw.getHeight()));
//BA.debugLineNum = 23;BA.debugLine="lblforgotpassword.Left = lblregister.Left";
IdMap.get("lblforgotpassword").vw.setLeft(IdMap.get("lblregister").vw.getLeft());
//BA.debugLineNum = 24;BA.debugLine="lblforgotpassword.Width = lblregister.Width";
IdMap.get("lblforgotpassword").vw.setWidth(IdMap.get("lblregister").vw.getWidth());
//BA.debugLineNum = 25;BA.debugLine="cmdlogin.Left = imglogo.Left";
IdMap.get("cmdlogin").vw.setLeft(IdMap.get("imglogo").vw.getLeft());
//BA.debugLineNum = 26;BA.debugLine="cmdlogin.Top = (lblforgotpassword.Top - txtpass.To";
IdMap.get("cmdlogin").vw.setTop((int)((IdMap.get("lblforgotpassword").vw.getTop()-(IdMap.get("txtpass").vw.getTop()+IdMap.get("txtpass").vw.getHeight()))/(double)2+(IdMap.get("txtpass").vw.getTop()+IdMap.get("txtpass").vw.getHeight())-30d*Scale));
//BA.debugLineNum = 27;BA.debugLine="cmdlogin.Width = imglogo.Width";
IdMap.get("cmdlogin").vw.setWidth(IdMap.get("imglogo").vw.getWidth());

}
}
