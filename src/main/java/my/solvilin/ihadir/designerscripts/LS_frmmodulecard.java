/*
 * Places the parts of a module card after scaling the views at rate 0.3. imgicon sits 5dip from
 * the left, lbltitle is right-aligned to imgicon's right edge, and pnlmodulecard is made 10dip
 * wider than imgicon.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frmmodulecard{

/**
 * lbltitle.Left is set twice and only the second value stays: with imgicon at left 10, width 100
 * and lbltitle width 60, it becomes 10 + 100 - 60 = 50.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map<anywheresoftware.b4a.objects.TabHostWrapper.TabHostTabHolderAdditionalData, Object> TabHolderData,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> IdMap, int width, int height, float Scale) throws Exception
{

//BA.debugLineNum = 1;BA.debugLine="SetScaleRate(0.3)";
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
//BA.debugLineNum = 2;BA.debugLine="ScaleAll";
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(IdMap);
//BA.debugLineNum = 3;BA.debugLine="imgicon.Left = 5dip";
IdMap.get("imgicon").vw.setLeft((int)(5d*Scale));
//BA.debugLineNum = 4;BA.debugLine="lbltitle.Left = imgicon.Left";
IdMap.get("lbltitle").vw.setLeft(IdMap.get("imgicon").vw.getLeft());
//BA.debugLineNum = 5;BA.debugLine="lbltitle.Left = imgicon.Left + imgicon.Width - lb";
IdMap.get("lbltitle").vw.setLeft((int)(IdMap.get("imgicon").vw.getLeft()+IdMap.get("imgicon").vw.getWidth()-IdMap.get("lbltitle").vw.getWidth()));
//BA.debugLineNum = 6;BA.debugLine="pnlmodulecard.Width = imgicon.Width + 10dip";
IdMap.get("pnlmodulecard").vw.setWidth((int)(IdMap.get("imgicon").vw.getWidth()+10d*Scale));

}
}
