package my.solvilin.ihadir.designerscripts;

/**
 * Two-column grid of three rows below lblnohp. The left column, 3%x to 48%x, holds lbldeposits,
 * lblpoints and lblfreetickets. The right column, 52%x to 97%x, holds lbllots, lbltickets and
 * lblluckydraw. Both columns are 45%x wide with a 4%x gutter; width 1080 gives lefts 32 and 561
 * and widths 486.
 */
public class LS_frmmypoints{

/**
 * rowheight is (pnlmain.Height - lblnohp bottom - 40dip) / 3, stored as a String and parsed back
 * for each row, which truncates it. lbldeposits and lbllots both start 10dip below lblnohp. Row
 * two hangs off lbllots and row three off lblpoints, so lbllots and lblpoints must be placed
 * before the rows beneath them. lblfreetickets copies its Left and Width from lbldeposits, which
 * equal lblpoints' values.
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
//BA.debugLineNum = 7;BA.debugLine="lbldeposits.Width = 48%x - lbldeposits.Left";
IdMap.get("lbldeposits").vw.setWidth((int)((48d / 100 * width)-(3d / 100 * width)));
//BA.debugLineNum = 8;BA.debugLine="lbllots.Top = lblnohp.Top + lblnohp.Height + 10dip";
IdMap.get("lbllots").vw.setTop((int)(IdMap.get("lblnohp").vw.getTop()+IdMap.get("lblnohp").vw.getHeight()+10d*Scale));
//BA.debugLineNum = 9;BA.debugLine="lbllots.Height = rowheight";
IdMap.get("lbllots").vw.setHeight((int)(Double.parseDouble(_rowheight)));
//BA.debugLineNum = 10;BA.debugLine="lbllots.Left = 52%x";
IdMap.get("lbllots").vw.setLeft((int)((52d / 100 * width)));
//BA.debugLineNum = 11;BA.debugLine="lbllots.Width = 97%x - lbllots.Left";
IdMap.get("lbllots").vw.setWidth((int)((97d / 100 * width)-(52d / 100 * width)));
//BA.debugLineNum = 12;BA.debugLine="lblpoints.Top = lbllots.Top + lbllots.Height + 10";
IdMap.get("lblpoints").vw.setTop((int)(IdMap.get("lbllots").vw.getTop()+IdMap.get("lbllots").vw.getHeight()+10d*Scale));
//BA.debugLineNum = 13;BA.debugLine="lblpoints.Height = rowheight";
IdMap.get("lblpoints").vw.setHeight((int)(Double.parseDouble(_rowheight)));
//BA.debugLineNum = 14;BA.debugLine="lblpoints.Left = lbldeposits.Left";
IdMap.get("lblpoints").vw.setLeft(IdMap.get("lbldeposits").vw.getLeft());
//BA.debugLineNum = 15;BA.debugLine="lblpoints.Width = lbldeposits.Width";
IdMap.get("lblpoints").vw.setWidth(IdMap.get("lbldeposits").vw.getWidth());
//BA.debugLineNum = 16;BA.debugLine="lbltickets.Top = lbllots.Top + lbllots.Height + 10";
IdMap.get("lbltickets").vw.setTop((int)(IdMap.get("lbllots").vw.getTop()+IdMap.get("lbllots").vw.getHeight()+10d*Scale));
//BA.debugLineNum = 17;BA.debugLine="lbltickets.Height = rowheight";
IdMap.get("lbltickets").vw.setHeight((int)(Double.parseDouble(_rowheight)));
//BA.debugLineNum = 18;BA.debugLine="lbltickets.Left = lbllots.Left";
IdMap.get("lbltickets").vw.setLeft(IdMap.get("lbllots").vw.getLeft());
//BA.debugLineNum = 19;BA.debugLine="lbltickets.Width = lbllots.Width";
IdMap.get("lbltickets").vw.setWidth(IdMap.get("lbllots").vw.getWidth());
//BA.debugLineNum = 20;BA.debugLine="lblfreetickets.Top = lblpoints.Top + lblpoints.Hei";
IdMap.get("lblfreetickets").vw.setTop((int)(IdMap.get("lblpoints").vw.getTop()+IdMap.get("lblpoints").vw.getHeight()+10d*Scale));
//BA.debugLineNum = 21;BA.debugLine="lblfreetickets.Height = rowheight";
IdMap.get("lblfreetickets").vw.setHeight((int)(Double.parseDouble(_rowheight)));
//BA.debugLineNum = 22;BA.debugLine="lblfreetickets.Left = lblpoints.Left";
IdMap.get("lblfreetickets").vw.setLeft(IdMap.get("lbldeposits").vw.getLeft());
//BA.debugLineNum = 23;BA.debugLine="lblfreetickets.Width = lblpoints.Width";
IdMap.get("lblfreetickets").vw.setWidth(IdMap.get("lbldeposits").vw.getWidth());
//BA.debugLineNum = 24;BA.debugLine="lblluckydraw.Top = lblpoints.Top + lblpoints.Heigh";
IdMap.get("lblluckydraw").vw.setTop((int)(IdMap.get("lblpoints").vw.getTop()+IdMap.get("lblpoints").vw.getHeight()+10d*Scale));
//BA.debugLineNum = 25;BA.debugLine="lblluckydraw.Height = rowheight";
IdMap.get("lblluckydraw").vw.setHeight((int)(Double.parseDouble(_rowheight)));
//BA.debugLineNum = 26;BA.debugLine="lblluckydraw.Left = lbllots.Left";
IdMap.get("lblluckydraw").vw.setLeft(IdMap.get("lbllots").vw.getLeft());
//BA.debugLineNum = 27;BA.debugLine="lblluckydraw.Width = lbllots.Width";
IdMap.get("lblluckydraw").vw.setWidth(IdMap.get("lbllots").vw.getWidth());

}
}
