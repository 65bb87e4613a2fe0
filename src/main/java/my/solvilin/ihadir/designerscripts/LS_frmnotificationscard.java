package my.solvilin.ihadir.designerscripts;

/**
 * One notification row split into four columns along the top edge with 1%x gaps: lblicon 1 to 6%x,
 * lbldate 7 to 22%x, lbltopic 23 to 78%x, lbltype 79 to 99%x.
 */
public class LS_frmnotificationscard{

/**
 * All four Tops are 0, so the columns align at the card's top edge. Each Width comes from the two
 * percentages, not the stored Left. Width 1000 gives lefts 10, 70, 230 and 790, and widths 50,
 * 150, 550 and 200.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map<anywheresoftware.b4a.objects.TabHostWrapper.TabHostTabHolderAdditionalData, Object> TabHolderData,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> IdMap, int width, int height, float Scale) throws Exception
{

//BA.debugLineNum = 1;BA.debugLine="SetScaleRate(0.3)";
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
//BA.debugLineNum = 2;BA.debugLine="ScaleAll";
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(IdMap);
//BA.debugLineNum = 3;BA.debugLine="lblicon.Top = 0%y";
IdMap.get("lblicon").vw.setTop((int)((0d / 100 * height)));
//BA.debugLineNum = 4;BA.debugLine="lblicon.Left = 1%x";
IdMap.get("lblicon").vw.setLeft((int)((1d / 100 * width)));
//BA.debugLineNum = 5;BA.debugLine="lblicon.Width = 6%x - lblicon.Left";
IdMap.get("lblicon").vw.setWidth((int)((6d / 100 * width)-(1d / 100 * width)));
//BA.debugLineNum = 6;BA.debugLine="lbldate.Top = 0%y";
IdMap.get("lbldate").vw.setTop((int)((0d / 100 * height)));
//BA.debugLineNum = 7;BA.debugLine="lbldate.Left = 7%x";
IdMap.get("lbldate").vw.setLeft((int)((7d / 100 * width)));
//BA.debugLineNum = 8;BA.debugLine="lbldate.Width = 22%x - lbldate.Left";
IdMap.get("lbldate").vw.setWidth((int)((22d / 100 * width)-(7d / 100 * width)));
//BA.debugLineNum = 9;BA.debugLine="lbltopic.Top = 0%y";
IdMap.get("lbltopic").vw.setTop((int)((0d / 100 * height)));
//BA.debugLineNum = 10;BA.debugLine="lbltopic.Left = 23%x";
IdMap.get("lbltopic").vw.setLeft((int)((23d / 100 * width)));
//BA.debugLineNum = 11;BA.debugLine="lbltopic.Width = 78%x - lbltopic.Left";
IdMap.get("lbltopic").vw.setWidth((int)((78d / 100 * width)-(23d / 100 * width)));
//BA.debugLineNum = 12;BA.debugLine="lbltype.Top = 0%y";
IdMap.get("lbltype").vw.setTop((int)((0d / 100 * height)));
//BA.debugLineNum = 13;BA.debugLine="lbltype.Left = 79%x";
IdMap.get("lbltype").vw.setLeft((int)((79d / 100 * width)));
//BA.debugLineNum = 14;BA.debugLine="lbltype.Width = 99%x - lbltype.Left";
IdMap.get("lbltype").vw.setWidth((int)((99d / 100 * width)-(79d / 100 * width)));

}
}
