/*
 * Loads every designer layout listed in ROWS into a panel of the launched main activity, sized as
 * the row gives. It pairs the loaded views with the layout's JSON asset by position, which yields
 * each view's computed pixel position by name. It then runs the row's check, which recomputes one
 * or two of the designer script's formulas. Sizes are given in dip and turned into pixels with the
 * screen density. For layouts the app itself loads, every view must also fit inside its parent.
 * Any failure is rethrown with the layout's name.
 */
package my.solvilin.ihadir;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout with a designer script loads into a panel of the running app (the script throws if a
 * view it names is missing), and one place its script computes has the script's value.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /** v: the loaded views' positions by name; w, h: the panel in pixels; d: the density. */
    interface Check {
        /**
         * The positions are in pixels, relative to each view's parent.
         */
        void run(Map<String, BALayout.LayoutParams> v, int w, int h, float d);
    }

    /**
     * One layout, the panel size in dip that its script is run against, and the check to run.
     */
    record Row(String layout, int wDip, int hDip, Check check) {
    }

    /**
     * Checks no position: the row only proves that the layout loads and that its views pair with
     * the file.
     */
    static final Check LOADS = (v, w, h, d) -> {
    };

    /** The layouts that the app loads: on the host's screen each of their views lies inside its parent. */
    static final Set<String> APP_LOADS = Set.of("frmAnnouncement", "frmCheckIns", "frmCheckInsList", "frmCheckInsListCard", "frmCheckoutOuting",
            "frmDashboard", "frmInvitation", "frmLogin", "frmModuleCard", "frmOuting", "frmRegisterLink", "frmScanBarcode", "frmScanNFC", "frmUsersList");

    /**
     * Card layouts get card-sized panels, such as 402x30, 120x100 and 60 high, because their
     * scripts compute from the panel's size.
     */
    static final Row[] ROWS = {
            new Row("frm_main", 411, 891, LOADS),
            new Row("frmAnnouncement", 411, 891, (v, w, h, d) -> {
                // The announcement view runs from the logo's top down to 1 dip above the link
                // label. The cast to int truncates as the loader does.
                assertEquals((int) (v.get("lbllink").top - d * 1.0 - v.get("imglogo").top), v.get("vwannouncement").height);
                // The loader image is centred across the announcement view: half the width
                // difference plus the view's left.
                assertEquals((int) ((v.get("vwannouncement").width - v.get("imgloader").width) / 2d + v.get("vwannouncement").left), v.get("imgloader").left);
            }),
            new Row("frmCheckIns", 411, 891, (v, w, h, d) -> {
                // The temperature field sits 2 dip below label5's bottom, and the photo is as tall
                // as the gap between lblid and the equipment code.
                assertEquals((int) (v.get("label5").top + v.get("label5").height + d * 2), v.get("txttemp").top);
                assertEquals(v.get("lblequipmentcode").top - v.get("lblid").top, v.get("imgphoto").height);
            }),
            new Row("frmCheckInsList", 411, 891, (v, w, h, d) -> {
                // The list takes the height left after 55 dip and 52 dip. At density 2, h = 1782
                // gives 1782 - 110 - 104 = 1568.
                assertEquals((int) (h * 1.0 - d * 55 - d * 52), v.get("lstcheckins").height);
                assertEquals("the title bar reaches the right edge", w, v.get("lbltitle").width);
                assertEquals("the body reaches the bottom", h, v.get("pnlbody").top + v.get("pnlbody").height);
                // The approve button sits 5 dip above the bottom of the details panel.
                assertEquals((int) (v.get("pnldetails").top + v.get("pnldetails").height - v.get("cmdapprove").height - d * 5), v.get("cmdapprove").top);
            }),
            new Row("frmCheckInsListCard", 402, 30, (v, w, h, d) -> {
                // 7 percent of the width: a 402-pixel card gives 28.14, which truncates to 28.
                assertEquals((int) (w * 0.07), v.get("lblname").left);
                assertEquals(v.get("lblcounter").left, v.get("lblaccepted").left);
            }),
            new Row("frmCheckoutOuting", 411, 891, (v, w, h, d) ->
                    assertEquals(v.get("lblrfid").top - v.get("lblid").top, v.get("imgphoto").height)),
            new Row("frmDashboard", 411, 891, (v, w, h, d) -> {
                // The menu starts 120 dip above the bottom, and the version label sits directly on
                // top of it.
                assertEquals((int) (h - 120d * d), v.get("mainmenu").top);
                assertEquals(v.get("mainmenu").top - v.get("lblversion").height, v.get("lblversion").top);
                // The module panel is 20 dip narrower than panelmain on each side.
                assertEquals((int) (v.get("panelmain").width - 20d * d - 20d * d), v.get("panelmodule").width);
            }),
            new Row("frmFindQR", 411, 891, (v, w, h, d) -> {
                // The QR image starts right under label5 and fills down to the version label.
                assertEquals(v.get("label5").top + v.get("label5").height, v.get("imgqr").top);
                assertEquals(v.get("pnlmain").height - v.get("imgqr").top - v.get("lblversion").height, v.get("imgqr").height);
            }),
            new Row("frmHistory", 411, 891, LOADS),
            new Row("frmHistoryCard", 411, 40, (v, w, h, d) -> {
                // At 411 pixels, the temperature column starts at 81 percent, which is 332.91,
                // truncated to 332. The remarks width is 99 minus 7, so 92 percent.
                assertEquals((int) (w * 0.81), v.get("lbltemp").left);
                assertEquals((int) (w * 0.99 - w * 0.07), v.get("lblremarks").width);
            }),
            new Row("frmInvitation", 411, 891, (v, w, h, d) -> {
                // nohpBottom is the bottom edge of the mobile-number label. The status starts 20
                // dip below it and takes what is left above cmdyes, less 50 dip.
                int nohpBottom = v.get("lblnohp").top + v.get("lblnohp").height;
                assertEquals((int) (nohpBottom + 20d * d), v.get("lblstatus").top);
                assertEquals((int) (v.get("pnlmain").height - v.get("cmdyes").height - nohpBottom - 50d * d), v.get("lblstatus").height);
            }),
            new Row("frmLogin", 411, 891, (v, w, h, d) -> {
                // The version label rests on the bottom of pnlmain, and the login button lines up
                // with the logo's left edge.
                assertEquals(v.get("pnlmain").top + v.get("pnlmain").height - v.get("lblversion").height, v.get("lblversion").top);
                assertEquals(v.get("imglogo").left, v.get("cmdlogin").left);
            }),
            new Row("frmLogout", 411, 891, LOADS),
            new Row("frmMenu", 411, 891, (v, w, h, d) -> {
                // The items take 64 percent of the height, which is 100 minus 36.
                assertEquals((int) (h * 1.0 - 36d / 100 * h), v.get("mnuitems").height);
                assertEquals((int) (5d / 100 * w), v.get("lblschool").left);
            }),
            new Row("frmMenuCard", 411, 60, (v, w, h, d) -> {
                // The label starts 10 dip right of the picture. The card is 60 dip less 2 percent
                // of the panel height: at density 1, 60 - 1.2 = 58.8, truncated to 58.
                assertEquals((int) (v.get("mnupic").left + v.get("mnupic").width + 10d * d), v.get("mnulabel").left);
                assertEquals((int) (60d * d - 2d / 100 * h), v.get("pnlmenucard").height);
            }),
            new Row("frmModuleCard", 120, 100, (v, w, h, d) -> {
                // The title's right edge lines up with the icon's right edge, and the card is the
                // icon's width plus 10 dip.
                assertEquals(v.get("imgicon").left + v.get("imgicon").width - v.get("lbltitle").width, v.get("lbltitle").left);
                assertEquals((int) (v.get("imgicon").width + 10d * d), v.get("pnlmodulecard").width);
            }),
            new Row("frmMyDownline", 411, 891, (v, w, h, d) -> {
                // The tickets label is a third of the height below the mobile label, less 40 dip,
                // and starts 10 dip under lbllots.
                assertEquals((int) ((v.get("pnlmain").height - (v.get("lblnohp").top + v.get("lblnohp").height) - 40d * d) / 3), v.get("lbltickets").height);
                assertEquals((int) (v.get("lbllots").top + v.get("lbllots").height + 10d * d), v.get("lbltickets").top);
            }),
            new Row("frmMyPoints", 411, 891, (v, w, h, d) -> {
                assertEquals((int) (52d / 100 * w), v.get("lblluckydraw").left);
                assertEquals((int) (v.get("lblpoints").top + v.get("lblpoints").height + 10d * d), v.get("lblfreetickets").top);
            }),
            new Row("frmNotifications", 411, 891, LOADS),
            new Row("frmNotificationsCard", 411, 40, (v, w, h, d) -> {
                // 78 minus 23 percent of 411 is 320.58 - 94.53 = 226.05, truncated to 226.
                assertEquals((int) (78d / 100 * w - 23d / 100 * w), v.get("lbltopic").width);
                assertEquals((int) (79d / 100 * w), v.get("lbltype").left);
            }),
            new Row("frmOuting", 411, 891, (v, w, h, d) -> {
                // label1 follows the status directly. The register button comes 30 dip below the
                // supporting-document button and must end inside pnlmain.
                assertEquals(v.get("lblstatus").top + v.get("lblstatus").height, v.get("label1").top);
                assertEquals((int) (v.get("cmdsupportingdoc").top + v.get("cmdsupportingdoc").height + 30d * d), v.get("cmdregister").top);
                assertTrue("the button can be tapped", v.get("cmdregister").top + v.get("cmdregister").height <= v.get("pnlmain").height);
            }),
            new Row("frmOutingStudentList", 411, 891, LOADS),
            new Row("frmOutingStudentListCard", 411, 60, (v, w, h, d) -> {
                // Picture, label and status button are chained with 10 dip gaps.
                assertEquals((int) (v.get("mnupic").left + v.get("mnupic").width + 10d * d), v.get("mnulabel").left);
                assertEquals((int) (v.get("mnulabel").left + v.get("mnulabel").width + 10d * d), v.get("btnstatus").left);
            }),
            new Row("frmRegister", 411, 891, (v, w, h, d) -> {
                // The logo is centred in pnlmain, and the second password field sits directly
                // under the first.
                assertEquals((int) ((v.get("pnlmain").width - v.get("imglogo").width) / 2.0), v.get("imglogo").left);
                assertEquals(v.get("txtpass").top + v.get("txtpass").height, v.get("txtpass2").top);
                assertEquals((int) (v.get("txtpass").top + v.get("txtpass").height + 100d * d), v.get("cmdregister").top);
            }),
            new Row("frmRegisterLink", 411, 891, (v, w, h, d) -> {
                assertEquals((int) ((v.get("pnlmain").width - v.get("imglogo").width) / 2.0), v.get("imglogo").left);
                // 140 dip, so 280 pixels at density 2.
                assertEquals((int) (140d * d), v.get("cmdregister").height);
            }),
            new Row("frmScanBarcode", 411, 891, (v, w, h, d) -> {
                assertEquals(v.get("pnlmain").top, v.get("pnldrawing").top);
                // 65 percent of the height: h = 891 gives 579.15, truncated to 579.
                assertEquals((int) (h * 0.65), v.get("seekbar1").top);
            }),
            new Row("frmScanNFC", 411, 891, (v, w, h, d) -> {
                // The info panel runs from 72 to 98 percent of the height, so it is 26 percent
                // tall.
                assertEquals((int) (h * 0.72), v.get("pnlinfo").top);
                assertEquals((int) (h * 0.98 - h * 0.72), v.get("pnlinfo").height);
            }),
            new Row("frmSettings", 411, 891, (v, w, h, d) -> {
                // The change-password button sits 2 dip above the version label, and the info
                // label fills the space between the school label and cmdversion.
                assertEquals((int) (v.get("lblversion").top - v.get("cmdchangepassword").height - 2d * d), v.get("cmdchangepassword").top);
                assertEquals(v.get("cmdversion").top - (v.get("lblschool").top + v.get("lblschool").height), v.get("lblinfo").height);
            }),
            new Row("frmTest", 411, 891, (v, w, h, d) -> {
                // The verify button starts at a quarter of the width and ends 100 dip above the
                // version label.
                assertEquals((int) (w * 0.25), v.get("cmdverify").left);
                assertEquals((int) (v.get("lblversion").top - v.get("cmdverify").height - 100d * d), v.get("cmdverify").top);
            }),
            new Row("frmUsersList", 411, 891, (v, w, h, d) -> {
                // Save sits 5 dip above the details panel's bottom, and the school name field is
                // level with label11.
                assertEquals((int) (v.get("pnldetails").height - v.get("cmdsave").height - 5d * d), v.get("cmdsave").top);
                assertEquals(v.get("label11").top, v.get("txtschoolname").top);
            }),
            new Row("frmVerification", 411, 891, (v, w, h, d) -> {
                // The button starts at 15 percent of the width, and the code field starts 100 dip
                // below the logo.
                assertEquals((int) (w * 0.15), v.get("cmdverify").left);
                assertEquals((int) (v.get("imglogo").top + v.get("imglogo").height + 100d * d), v.get("txtcode").top);
            }),
            new Row("searchtemplate", 411, 891, LOADS),
            new Row("splash", 411, 891, LOADS),
    };

    @Test
    public void everyScriptedLayoutLoads() throws Exception {
        // root wraps main's own activity layout, so the layouts load into the same parent the app
        // uses.
        main m = new AppHost().launch(main.class);
        PanelWrapper root = new PanelWrapper();
        root.setObject((ViewGroup) m._activity.getObject());
        // The density turns dip into pixels, and (int) truncates: 411 dip at density 2.625 gives
        // 1078.875, which becomes 1078.
        float d = m.getResources().getDisplayMetrics().density;
        for (Row row : ROWS) {
            int w = (int) (row.wDip * d), h = (int) (row.hDip * d);
            // A new panel for each row. It gets its size both when added and through
            // SetLayoutAnimated, before the script runs against it.
            B4XViewWrapper p = m._xui.CreatePanel(main.processBA, "");
            root.AddView((View) p.getObject(), 0, 0, w, h);
            p.SetLayoutAnimated(0, 0, 0, w, h);
            try {
                p.LoadLayout(row.layout, main.mostCurrent.activityBA);
                // The asset name is the layout name in lower case plus ".json", and its "views"
                // array holds the view tree in file order.
                InputStream in = m.getAssets().open(row.layout.toLowerCase() + ".json");
                Map<String, BALayout.LayoutParams> views = new HashMap<>();
                byName(new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("views"), (ViewGroup) p.getObject(), w, h,
                        APP_LOADS.contains(row.layout), views);
                row.check.run(views, w, h, d);
            } catch (Throwable t) {
                // The message shows the cause when there is one, prefixed with the layout's name.
                throw new AssertionError(row.layout + ": " + (t.getCause() != null ? t.getCause() : t), t);
            }
            // Removing the panel keeps the rows from piling up in the activity.
            root.getObject().removeView((View) p.getObject());
        }
    }

    /**
     * Pairs the file's views with the loaded ones (the loader adds them in file order, children after their
     * parent) and, if inside, checks that each lies inside its parent, w × h pixels.
     */
    static void byName(JSONArray list, ViewGroup parent, int w, int h, boolean inside, Map<String, BALayout.LayoutParams> out) throws Exception {
        // The i-th file entry is paired with the i-th child. Past the last child, getChildAt gives
        // null, so a missing view fails with an exception that the test reports.
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            BALayout.LayoutParams v = (BALayout.LayoutParams) parent.getChildAt(i).getLayoutParams();
            // Names are lower-cased, so checks use lower-case keys; a repeated name keeps the view
            // seen last.
            out.put(j.getString("name").toLowerCase(), v);
            // With inside false the assertion always holds. Otherwise the child's edges are
            // compared with the parent's width and height, because positions are relative to the
            // parent.
            assertTrue(j.getString("name") + " lies inside its parent", !inside || v.left >= 0 && v.top >= 0 && v.left + v.width <= w && v.top + v.height <= h);
            // Children are checked against their own parent's pixel size, not the panel's.
            if (j.has("views"))
                byName(j.getJSONArray("views"), (ViewGroup) parent.getChildAt(i), v.width, v.height, inside, out);
        }
    }
}
