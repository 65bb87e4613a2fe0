/*
 * Positions a menu card after setting the scale rate to 0.3 and scaling the views. It stretches
 * pnlmenucard from 2%x to 98%x of the width, starting at 2%y. It then places mnupic 5dip from the
 * left and mnulabel 10dip to the right of mnupic.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frmmenucard{

/**
 * The card height is 60dip minus its 2%y top: with Scale 2 and height 1000 it is 120 - 20 = 100
 * px. mnulabel reads mnupic's width after scaleAll and after mnupic is moved, so these steps must
 * keep this order.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map<anywheresoftware.b4a.objects.TabHostWrapper.TabHostTabHolderAdditionalData, Object> TabHolderData,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> IdMap, int width, int height, float Scale) throws Exception
{

//BA.debugLineNum = 1;BA.debugLine="SetScaleRate(0.3)";
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
//BA.debugLineNum = 2;BA.debugLine="ScaleAll";
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(IdMap);
//BA.debugLineNum = 3;BA.debugLine="pnlmenucard.Left = 2%x";
IdMap.get("pnlmenucard").vw.setLeft((int)((2d / 100 * width)));
//BA.debugLineNum = 4;BA.debugLine="pnlmenucard.Width = 98%x - pnlmenucard.Left";
IdMap.get("pnlmenucard").vw.setWidth((int)((98d / 100 * width)-(2d / 100 * width)));
//BA.debugLineNum = 5;BA.debugLine="pnlmenucard.Top = 2%y";
IdMap.get("pnlmenucard").vw.setTop((int)((2d / 100 * height)));
//BA.debugLineNum = 6;BA.debugLine="pnlmenucard.Height = 60dip - pnlmenucard.Top";
IdMap.get("pnlmenucard").vw.setHeight((int)((60d*Scale)-(2d / 100 * height)));
//BA.debugLineNum = 7;BA.debugLine="mnupic.Left = 5dip";
IdMap.get("mnupic").vw.setLeft((int)(5d*Scale));
//BA.debugLineNum = 8;BA.debugLine="mnulabel.Left = mnupic.Left + mnupic.Width + 10di";
IdMap.get("mnulabel").vw.setLeft((int)(IdMap.get("mnupic").vw.getLeft()+IdMap.get("mnupic").vw.getWidth()+10d*Scale));

}
}
