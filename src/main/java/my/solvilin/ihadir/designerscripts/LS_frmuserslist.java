/*
 * Positions the views of the user-list screen from the screen width, height and scale, after first
 * auto-scaling every view in the layout map. Each view gets its left and width as fractions of the
 * screen width, and its top and height either in scale units or copied from a view placed earlier.
 * Because later views read the top, height or panel height of earlier ones, the order of the
 * statements matters. Every name looked up must be a key in the map, or the lookup returns null
 * and the call throws a NullPointerException.
 */
package my.solvilin.ihadir.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmuserslist {

/**
 * The width, height and scale arguments drive every position below; the views argument, lv and
 * props are not read here.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View views, anywheresoftware.b4a.keywords.LayoutValues lv
,final java.util.Map props,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vaa,
int width, int height, float scale) throws Exception{
	// Sets the scale rate before scaleAll so that the rescale of every view in vaa uses the 0.3
	// rate; the explicit placements that follow then override that scaling.
	LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(vaa);
		// Each width is right edge minus left edge, so with width 1000 label1 gets left 10 and
		// width 200 - 10 = 190; the int cast truncates toward zero.
		vaa.get("label1").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label1").vw.setWidth((int)((0d + width * 0.2d) - (0d + width * 0.01d)));
		// With scale 2, label1 gets top 2 and height 25*2 - 1*2 = 48, so it ends at 50 and label2
		// starts at 52.
		vaa.get("label1").vw.setTop((int)(1d * scale));
		vaa.get("label1").vw.setHeight((int)(25d * scale - (1d * scale)));
		vaa.get("label2").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label2").vw.setWidth((int)((0d + width * 0.2d) - (0d + width * 0.01d)));
		vaa.get("label2").vw.setTop((int)(26d * scale));
		vaa.get("label2").vw.setHeight((int)(51d * scale - (26d * scale)));
		// The two lists start at 20% of the width, where label1 and label2 end, and run to 99%, so
		// each label and list share one row.
		vaa.get("listofgrades").vw.setLeft((int)(0d + width * 0.2d));
		vaa.get("listofgrades").vw.setWidth((int)((0d + width * 0.99d) - (0d + width * 0.2d)));
		vaa.get("listofgrades").vw.setTop((int)(1d * scale));
		vaa.get("listofgrades").vw.setHeight((int)(25d * scale - (1d * scale)));
		vaa.get("listofclasses").vw.setLeft((int)(0d + width * 0.2d));
		vaa.get("listofclasses").vw.setWidth((int)((0d + width * 0.99d) - (0d + width * 0.2d)));
		vaa.get("listofclasses").vw.setTop((int)(26d * scale));
		vaa.get("listofclasses").vw.setHeight((int)(51d * scale - (26d * scale)));
		vaa.get("lstusers").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("lstusers").vw.setWidth((int)((0d + width * 0.99d) - (0d + width * 0.01d)));
		vaa.get("lstusers").vw.setTop((int)(52d * scale));
		// The height is chosen so the bottom edge sits 55*scale above the screen bottom; with
		// height 800 and scale 1 the top is 52, the height is 693 and the bottom lands at 745.
		vaa.get("lstusers").vw.setHeight((int)(height * 1d - 55d * scale - (52d * scale)));
		vaa.get("pnldetails").vw.setLeft((int)(0d + width * 0.05d));
		vaa.get("pnldetails").vw.setWidth((int)((0d + width * 0.95d) - (0d + width * 0.05d)));
		// The panel covers 5% to 95% of the width and 20% to 75% of the height; with height 800 it
		// starts at 160 and is 440 tall.
		vaa.get("pnldetails").vw.setTop((int)(0d + height * 0.2d));
		vaa.get("pnldetails").vw.setHeight((int)((0d + height * 0.75d) - (0d + height * 0.2d)));
		// cmdclose spans 80% to 90% of the width at 5*scale from the top, 35*scale tall.
		vaa.get("cmdclose").vw.setLeft((int)(0d + width * 0.8d));
		vaa.get("cmdclose").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.8d)));
		vaa.get("cmdclose").vw.setTop((int)(5d * scale));
		vaa.get("cmdclose").vw.setHeight((int)(40d * scale - (5d * scale)));
		// Labels 3 to 11 step down by 40*scale, and each is 35*scale tall, leaving a 5*scale gap
		// between rows; all span 1% to 26% of the width.
		vaa.get("label3").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label3").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label3").vw.setTop((int)(30d * scale));
		vaa.get("label3").vw.setHeight((int)(66d * scale - (30d * scale)));
		vaa.get("label4").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label4").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label4").vw.setTop((int)(71d * scale));
		vaa.get("label4").vw.setHeight((int)(106d * scale - (71d * scale)));
		vaa.get("label5").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label5").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label5").vw.setTop((int)(111d * scale));
		vaa.get("label5").vw.setHeight((int)(146d * scale - (111d * scale)));
		vaa.get("label6").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label6").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label6").vw.setTop((int)(151d * scale));
		vaa.get("label6").vw.setHeight((int)(186d * scale - (151d * scale)));
		vaa.get("label7").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label7").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label7").vw.setTop((int)(191d * scale));
		vaa.get("label7").vw.setHeight((int)(226d * scale - (191d * scale)));
		vaa.get("label8").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label8").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label8").vw.setTop((int)(231d * scale));
		vaa.get("label8").vw.setHeight((int)(266d * scale - (231d * scale)));
		vaa.get("label9").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label9").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label9").vw.setTop((int)(271d * scale));
		vaa.get("label9").vw.setHeight((int)(306d * scale - (271d * scale)));
		vaa.get("label10").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label10").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label10").vw.setTop((int)(311d * scale));
		vaa.get("label10").vw.setHeight((int)(346d * scale - (311d * scale)));
		vaa.get("label11").vw.setLeft((int)(0d + width * 0.01d));
		vaa.get("label11").vw.setWidth((int)((0d + width * 0.26d) - (0d + width * 0.01d)));
		vaa.get("label11").vw.setTop((int)(351d * scale));
		vaa.get("label11").vw.setHeight((int)(386d * scale - (351d * scale)));
		// The fields run from 28% to 90% of the width, to the right of the label column.
		vaa.get("txtname").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("txtname").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		// The top and height come from the label already placed above, so the labels must be set
		// before their fields, and moving a label moves its field.
		vaa.get("txtname").vw.setTop((int)(vaa.get("label3").vw.getTop()));
		vaa.get("txtname").vw.setHeight((int)(vaa.get("label3").vw.getHeight()));
		vaa.get("txtemail").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("txtemail").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		vaa.get("txtemail").vw.setTop((int)(vaa.get("label4").vw.getTop()));
		vaa.get("txtemail").vw.setHeight((int)(vaa.get("label4").vw.getHeight()));
		vaa.get("txthp").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("txthp").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		vaa.get("txthp").vw.setTop((int)(vaa.get("label5").vw.getTop()));
		vaa.get("txthp").vw.setHeight((int)(vaa.get("label5").vw.getHeight()));
		vaa.get("usertype").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("usertype").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		vaa.get("usertype").vw.setTop((int)(vaa.get("label6").vw.getTop()));
		vaa.get("usertype").vw.setHeight((int)(vaa.get("label6").vw.getHeight()));
		vaa.get("usergrade").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("usergrade").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		vaa.get("usergrade").vw.setTop((int)(vaa.get("label7").vw.getTop()));
		vaa.get("usergrade").vw.setHeight((int)(vaa.get("label7").vw.getHeight()));
		vaa.get("userclass").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("userclass").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		vaa.get("userclass").vw.setTop((int)(vaa.get("label8").vw.getTop()));
		vaa.get("userclass").vw.setHeight((int)(vaa.get("label8").vw.getHeight()));
		vaa.get("txtdatecreated").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("txtdatecreated").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		vaa.get("txtdatecreated").vw.setTop((int)(vaa.get("label9").vw.getTop()));
		vaa.get("txtdatecreated").vw.setHeight((int)(vaa.get("label9").vw.getHeight()));
		vaa.get("txtschoolid").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("txtschoolid").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		vaa.get("txtschoolid").vw.setTop((int)(vaa.get("label10").vw.getTop()));
		vaa.get("txtschoolid").vw.setHeight((int)(vaa.get("label10").vw.getHeight()));
		vaa.get("txtschoolname").vw.setLeft((int)(0d + width * 0.28d));
		vaa.get("txtschoolname").vw.setWidth((int)((0d + width * 0.9d) - (0d + width * 0.28d)));
		vaa.get("txtschoolname").vw.setTop((int)(vaa.get("label11").vw.getTop()));
		vaa.get("txtschoolname").vw.setHeight((int)(vaa.get("label11").vw.getHeight()));
		// The height is set before the top because the top reads this view's own height.
		vaa.get("cmdsave").vw.setHeight((int)(50d * scale));
		// The top is measured from the panel height set earlier, so the button's bottom ends
		// 5*scale above that height; with a panel 440 tall and scale 1 the top is 440 - 50 - 5 =
		// 385.
		vaa.get("cmdsave").vw.setTop((int)((vaa.get("pnldetails").vw.getHeight() - vaa.get("cmdsave").vw.getHeight()) - 5d * scale));
		vaa.get("cmdsave").vw.setLeft((int)(0d + width * 0.02d));
		vaa.get("cmdsave").vw.setWidth((int)((0d + width * 0.24d) - (0d + width * 0.02d)));
		// cmddelete repeats the cmdsave sizing and spans 26% to 50% of the width, leaving a 2% gap
		// after cmdsave.
		vaa.get("cmddelete").vw.setHeight((int)(50d * scale));
		vaa.get("cmddelete").vw.setTop((int)((vaa.get("pnldetails").vw.getHeight() - vaa.get("cmddelete").vw.getHeight()) - 5d * scale));
		vaa.get("cmddelete").vw.setLeft((int)(0d + width * 0.26d));
		vaa.get("cmddelete").vw.setWidth((int)((0d + width * 0.5d) - (0d + width * 0.26d)));
		// cmdreset spans 52% to 88% of the width, the widest of the three buttons along the same
		// bottom row.
		vaa.get("cmdreset").vw.setHeight((int)(50d * scale));
		vaa.get("cmdreset").vw.setTop((int)((vaa.get("pnldetails").vw.getHeight() - vaa.get("cmdreset").vw.getHeight()) - 5d * scale));
		vaa.get("cmdreset").vw.setLeft((int)(0d + width * 0.52d));
		vaa.get("cmdreset").vw.setWidth((int)((0d + width * 0.88d) - (0d + width * 0.52d)));
}
}
