/*
 * Stacks three rows, lbldeposits, lbllots and lbltickets, beneath lblnohp after scaling the views
 * at rate 0.3. All rows get one shared height, computed once as a third of pnlmain's height left
 * below lblnohp's bottom, less 40dip. Each row's top is the previous row's bottom plus 10dip, and
 * the first row's top is lblnohp's bottom plus 10dip. lbllots and lbltickets copy lbldeposits'
 * left and width, which span 3%x to 97%x.
 */
package my.solvilin.ihadir.designerscripts;

public class LS_frmmydownline{

/**
 * The row height is kept as a string via BA.NumberToString and parsed back with Double.parseDouble
 * before each int cast, which truncates. Example with Scale 1, pnlmain height 900, and lblnohp at
 * top 50 with height 100: (900 - 150 - 40) / 3 = 236.67, so each row is 236 px. The rows start at
 * 160, 406 and 652, and the last ends at 888.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map<anywheresoftware.b4a.objects.TabHostWrapper.TabHostTabHolderAdditionalData, Object> TabHolderData,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> IdMap, int width, int height, float Scale) throws Exception
{

//BA.debugLineNum = 1;BA.debugLine="SetScaleRate(0.3)";
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
//BA.debugLineNum = 2;BA.debugLine="ScaleAll";
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(IdMap);
//BA.debugLineNum = 3;BA.debugLine="Dim rowheight As String = (pnlmain.Height - (lbln";
final String _rowheight = anywheresoftware.b4a.BA.NumberToString((((IdMap.get("pnlmain").vw.getHeight()-(IdMap.get("lblnohp").vw.getTop()+IdMap.get("lblnohp").vw.getHeight()))-40d*Scale)/(double)3));
//BA.debugLineNum = 4;BA.debugLine="lbldeposits.Top = lblnohp.Top + lblnohp.Height + 1";
IdMap.get("lbldeposits").vw.setTop((int)(IdMap.get("lblnohp").vw.getTop()+IdMap.get("lblnohp").vw.getHeight()+10d*Scale));
//BA.debugLineNum = 5;BA.debugLine="lbldeposits.Height = rowheight";
IdMap.get("lbldeposits").vw.setHeight((int)(Double.parseDouble(_rowheight)));
//BA.debugLineNum = 6;BA.debugLine="lbldeposits.Left = 3%x";
IdMap.get("lbldeposits").vw.setLeft((int)((3d / 100 * width)));
//BA.debugLineNum = 7;BA.debugLine="lbldeposits.Width = 97%x - lbldeposits.Left";
IdMap.get("lbldeposits").vw.setWidth((int)((97d / 100 * width)-(3d / 100 * width)));
//BA.debugLineNum = 8;BA.debugLine="lbllots.Top = lbldeposits.Top + lbldeposits.Heigh";
IdMap.get("lbllots").vw.setTop((int)(IdMap.get("lbldeposits").vw.getTop()+IdMap.get("lbldeposits").vw.getHeight()+10d*Scale));
//BA.debugLineNum = 9;BA.debugLine="lbllots.Height = rowheight";
IdMap.get("lbllots").vw.setHeight((int)(Double.parseDouble(_rowheight)));
//BA.debugLineNum = 10;BA.debugLine="lbllots.Left = lbldeposits.Left";
IdMap.get("lbllots").vw.setLeft(IdMap.get("lbldeposits").vw.getLeft());
//BA.debugLineNum = 11;BA.debugLine="lbllots.Width = lbldeposits.Width";
IdMap.get("lbllots").vw.setWidth(IdMap.get("lbldeposits").vw.getWidth());
//BA.debugLineNum = 12;BA.debugLine="lbltickets.Top = lbllots.Top + lbllots.Height + 1";
IdMap.get("lbltickets").vw.setTop((int)(IdMap.get("lbllots").vw.getTop()+IdMap.get("lbllots").vw.getHeight()+10d*Scale));
//BA.debugLineNum = 13;BA.debugLine="lbltickets.Height = rowheight";
IdMap.get("lbltickets").vw.setHeight((int)(Double.parseDouble(_rowheight)));
//BA.debugLineNum = 14;BA.debugLine="lbltickets.Left = lbldeposits.Left";
IdMap.get("lbltickets").vw.setLeft(IdMap.get("lbldeposits").vw.getLeft());
//BA.debugLineNum = 15;BA.debugLine="lbltickets.Width = lbldeposits.Width";
IdMap.get("lbltickets").vw.setWidth(IdMap.get("lbldeposits").vw.getWidth());

}
}
