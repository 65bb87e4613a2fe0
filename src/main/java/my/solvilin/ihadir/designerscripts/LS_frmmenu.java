package my.solvilin.ihadir.designerscripts;

/**
 * Splits the screen vertically: pnlmain spans 10%y to 35%y and mnuitems spans 36%y to the bottom,
 * leaving a 1%y gap. With height 2000, pnlmain gets top 200 and height 500, and mnuitems gets top
 * 720 and height 1280.
 */
public class LS_frmmenu{

/**
 * Widths come from the two percentages rather than the stored Left, so truncating Left does not
 * shrink them. lbluser defines a 5%x to 95%x column. lblemail, lblrole and lblschool copy its Left
 * and Width, so they must be set after it.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map<anywheresoftware.b4a.objects.TabHostWrapper.TabHostTabHolderAdditionalData, Object> TabHolderData,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> IdMap, int width, int height, float Scale) throws Exception
{

//BA.debugLineNum = 1;BA.debugLine="SetScaleRate(0.3)";
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
//BA.debugLineNum = 2;BA.debugLine="ScaleAll";
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(IdMap);
//BA.debugLineNum = 3;BA.debugLine="pnlmain.Left = 2%x";
IdMap.get("pnlmain").vw.setLeft((int)((2d / 100 * width)));
//BA.debugLineNum = 4;BA.debugLine="pnlmain.Width = 98%x - pnlmain.Left";
IdMap.get("pnlmain").vw.setWidth((int)((98d / 100 * width)-(2d / 100 * width)));
//BA.debugLineNum = 5;BA.debugLine="pnlmain.Top = 10%y";
IdMap.get("pnlmain").vw.setTop((int)((10d / 100 * height)));
//BA.debugLineNum = 6;BA.debugLine="pnlmain.Height = 35%y - pnlmain.Top";
IdMap.get("pnlmain").vw.setHeight((int)((35d / 100 * height)-(10d / 100 * height)));
//BA.debugLineNum = 7;BA.debugLine="mnuitems.Left = 0%x";
IdMap.get("mnuitems").vw.setLeft((int)((0d / 100 * width)));
//BA.debugLineNum = 8;BA.debugLine="mnuitems.Width = 100%x - mnuitems.Left";
IdMap.get("mnuitems").vw.setWidth((int)((100d / 100 * width)-(IdMap.get("mnuitems").vw.getLeft())));
//BA.debugLineNum = 9;BA.debugLine="mnuitems.Top = 36%y";
IdMap.get("mnuitems").vw.setTop((int)((36d / 100 * height)));
//BA.debugLineNum = 10;BA.debugLine="mnuitems.Height = 100%y - mnuitems.Top";
IdMap.get("mnuitems").vw.setHeight((int)((100d / 100 * height)-(36d / 100 * height)));
//BA.debugLineNum = 11;BA.debugLine="lbluser.Left = 5%x";
IdMap.get("lbluser").vw.setLeft((int)((5d / 100 * width)));
//BA.debugLineNum = 12;BA.debugLine="lbluser.Width = 95%x - lbluser.Left";
IdMap.get("lbluser").vw.setWidth((int)((95d / 100 * width)-(5d / 100 * width)));
//BA.debugLineNum = 13;BA.debugLine="lblemail.Left = lbluser.Left";
IdMap.get("lblemail").vw.setLeft(IdMap.get("lbluser").vw.getLeft());
//BA.debugLineNum = 14;BA.debugLine="lblemail.Width = lbluser.Width";
IdMap.get("lblemail").vw.setWidth(IdMap.get("lbluser").vw.getWidth());
//BA.debugLineNum = 15;BA.debugLine="lblrole.Left = lbluser.Left";
IdMap.get("lblrole").vw.setLeft(IdMap.get("lbluser").vw.getLeft());
//BA.debugLineNum = 16;BA.debugLine="lblrole.Width = lbluser.Width";
IdMap.get("lblrole").vw.setWidth(IdMap.get("lbluser").vw.getWidth());
//BA.debugLineNum = 17;BA.debugLine="lblschool.Left = lbluser.Left";
IdMap.get("lblschool").vw.setLeft(IdMap.get("lbluser").vw.getLeft());
//BA.debugLineNum = 18;BA.debugLine="lblschool.Width = lbluser.Width";
IdMap.get("lblschool").vw.setWidth(IdMap.get("lbluser").vw.getWidth());

}
}
