/*
 * Tests the approval screen (outingapproval): approving, rejecting and cancelling, the type
 * filter, and a student's read-only review. Rows are found by the outing ID held as the tag of the
 * card's first child. glyph reads the card's second text, whose icon character follows the
 * outing's status. decide waits for that icon to change, which marks the server's reply. The first
 * test chains a student application, a staff approval and a card checkout across three logins.
 */
package my.solvilin.ihadir;

import android.content.Intent;
import android.database.Cursor;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OutingApprovalTest extends WithServer {
    main dashboard;

    @Before
    public void start() throws Exception {
        // The same media description for every source, for the screens that play sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private outingapproval openList(String title) throws Exception {
        host.openModule(title);
        outingapproval a = (outingapproval) host.top();
        host.runUntil(() -> a._lstcheckins._getsize() > 0);
        return a;
    }

    /** The list row of the outing, or -1. */
    private static int rowOf(outingapproval a, String outingId) {
        for (int i = 0; i < a._lstcheckins._getsize(); i++)
            if (outingId.equals(a._lstcheckins._getpanel(i).GetView(0).GetView(0).getTag()))
                return i;
        return -1;
    }

    private static String glyph(outingapproval a, int row) {
        return ((TextView) a._lstcheckins._getpanel(row).GetView(0).GetView(1).getObject()).getText().toString();
    }

    /** Taps the outing's row, then the decision button, and waits for the row's icon to change. */
    private void decide(outingapproval a, String outingId, anywheresoftware.b4a.objects.ButtonWrapper button) throws Exception {
        int row = rowOf(a, outingId);
        ((View) a._lstcheckins._getpanel(row).getObject()).performClick();
        host.run();
        // Read after the tap, so only the decision itself ends the wait.
        String before = glyph(a, row);
        button.getObject().performClick();
        host.runUntil(() -> !glyph(a, row).equals(before));
    }

    @Test
    public void approvedApplicationLetsStudentOut() throws Exception {
        dashboard = host.logIn(server, "04A1B2C7", "pelajar000");
        host.openModule("Permohonan Outing");
        outingapplication form = (outingapplication) host.top();
        host.runUntil(() -> form._reasonmain.getSize() > 0);
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        // One day is 86400000 ms, so the outing runs from yesterday to tomorrow and now falls
        // inside it for the checkout at the end.
        form._txtdatefrom.setText(day.format(new Date(System.currentTimeMillis() - 86400000L)));
        form._txtdateto.setText(day.format(new Date(System.currentTimeMillis() + 86400000L)));
        form._cmdregister.getObject().performClick();
        host.runUntil(() -> form._lblstatus.getText().equals("Permohonan Telah Dihantar"));
        String id = outingapplication._goutingid;
        form.finish();
        host.run();
        // Logs the student out before the staff user logs in.
        host.openModule("Log Keluar");

        host.logIn(server, "hem@seribonanza.edu.my", "hem123");
        outingapproval a = openList("Luluskan Outing");
        int row = rowOf(a, id);
        assertEquals(String.valueOf((char) 0xf15c), glyph(a, row));
        decide(a, id, a._cmdapprove);
        assertEquals(String.valueOf((char) 0xf058), glyph(a, row));
        // Approval moves the outing's status from 0 to 1. Reject sets 2 and cancel sets 3, as
        // rejectAndCancel shows.
        assertEquals(1, server.outing(id).getInt("status"));
        // Approval also sends an activity to the server and writes a remark to the local History
        // table, read here through config._sql.
        host.runUntil(() -> server.table("activities").length() > 0);
        Cursor h = (Cursor) config._sql.ExecQuery("SELECT Remarks FROM History");
        assertTrue(h.moveToFirst());
        assertTrue(h.getString(0).startsWith("Status Outing Pelajar: Diluluskan"));
        a.finish();
        host.run();

        dashboard._cmdcheckout.getObject().performClick();
        host.run();
        // Presents the student's card to the checkout screen as an NFC tag. The wait holds until
        // checkout is on top with its status text filled.
        host.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[] {4, (byte) 0xA1, (byte) 0xB2, (byte) 0xC7}));
        host.runUntil(() -> host.top() instanceof checkout && ((checkout) host.top())._lblstatus.getText().length() > 0);
        assertTrue(((checkout) host.top())._lblstatus.getText().startsWith("PELAJAR DIBENARKAN OUTING"));
    }

    @Test
    public void rejectAndCancel() throws Exception {
        host.logIn(server, "admin@seribonanza.edu.my", "admin123");
        outingapproval a = openList("Luluskan Outing");
        decide(a, "3", a._cmdreject);
        assertEquals(String.valueOf((char) 0xf057), glyph(a, rowOf(a, "3")));
        assertEquals(2, server.outing("3").getInt("status"));
        decide(a, "5", a._cmdcancel);
        assertEquals(String.valueOf((char) 0xf014), glyph(a, rowOf(a, "5")));
        assertEquals(3, server.outing("5").getInt("status"));
    }

    @Test
    public void typeFilterNarrowsList() throws Exception {
        host.logIn(server, "admin@seribonanza.edu.my", "admin123");
        outingapproval a = openList("Luluskan Outing");
        int all = a._lstcheckins._getsize();
        // Picking "Berkumpulan" in the grade picker filters by type. The wait holds until the size
        // differs from the unfiltered count.
        pick(a._listofgrades.getObject(), "Berkumpulan");
        host.runUntil(() -> a._lstcheckins._getsize() != all);
        assertEquals(6, a._lstcheckins._getsize());
        assertEquals("1", ((TextView) a._lstcheckins._getpanel(5).GetView(0).GetView(1).getObject()).getText().toString());
        // 0xFFFF0000 is opaque red in ARGB, the text color of row 5's second text.
        assertEquals(0xFFFF0000, ((TextView) a._lstcheckins._getpanel(5).GetView(0).GetView(1).getObject()).getCurrentTextColor());
        assertTrue(rowOf(a, "7") >= 0);
    }

    @Test
    public void studentReviewsOwnApplications() throws Exception {
        host.logIn(server, "04A1B2C3", "pelajar123");
        outingapproval a = openList("Semak Permohonan Outing");
        assertEquals("Semak Permohonan Outing", a._lbltitle.getText());
        // The student sees their own seven rows and can open details, but the approve button stays
        // hidden.
        assertEquals(7, a._lstcheckins._getsize());
        int row = rowOf(a, "2");
        assertEquals(String.valueOf((char) 0xf058), glyph(a, row));
        ((View) a._lstcheckins._getpanel(row).getObject()).performClick();
        host.run();
        assertTrue(a._pnldetails.getVisible());
        assertTrue(a._pnldetails.getText().contains("MAJLIS KELUARGA"));
        assertFalse(a._cmdapprove.getVisible());
    }
}
