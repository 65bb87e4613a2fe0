/*
 * Tests the check-in list screen (checkinslist) against the WithServer test server. Each test logs
 * in through host, opens the list by its dashboard title, narrows it with the grade and class
 * pickers, then reads cards back with row(). Rows are read by index: the asserts place a heading
 * row at index 1 and a totals row last, whose second text holds the count. The server's data is
 * shared state that tests change. longListScrollsToItsTotal appends outings before logging in, and
 * emptyListAndServerError stops the server partway through.
 */
package my.solvilin.ihadir;

import android.content.Intent;
import android.graphics.Rect;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.objects.B4XViewWrapper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ListTest extends WithServer {

    @Before
    public void start() throws Exception {
        // Registers a media description (100 ms duration, no preparation delay) for every data
        // source, so any sound the screens play can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The texts of row i's card: name, status, counter, check-in mark (when shown). */
    private static String[] row(checkinslist l, int i) {
        // Each list panel holds one card view at child 0. The card's first four children are
        // TextViews, read here in order.
        B4XViewWrapper card = l._lstcheckins._getpanel(i).GetView(0);
        String[] texts = new String[4];
        for (int k = 0; k < 4; k++) {
            TextView t = (TextView) card.GetView(k).getObject();
            // A hidden text becomes null, so tests check that a mark is absent with assertNull
            // rather than by comparing text.
            texts[k] = t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
        }
        return texts;
    }

    private checkinslist openList(String title) throws Exception {
        host.openModule(title);
        checkinslist l = (checkinslist) host.top();
        // Accepts either a filled list or a filled grade picker, because an outing list stays
        // empty until a class is chosen.
        host.runUntil(() -> l._lstcheckins._getsize() > 0 || l._listofgrades.getSize() > 0);
        return l;
    }

    @Test
    public void outingListShowsCardCheckIn() throws Exception {
        main dashboard = host.logIn(server, "bertugas@seribonanza.edu.my", "bertugas123");
        dashboard._cmdcheckin.getObject().performClick();
        host.run();
        // Delivers a card ID to the check-in screen the way an NFC tag discovery would.
        host.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[] {4, (byte) 0xA1, (byte) 0xB2, (byte) 0xC8}));
        // Check-in is complete once the server stores a check-in time on outing 7. That outing is
        // the one the list later shows as checked in by card.
        host.runUntil(() -> !server.outing("7").optString("checkInTime").isEmpty());
        // Two finishes, each followed by run, unwind the screens left by the check-in flow so that
        // openModule starts from the dashboard.
        host.top().finish();
        host.run();
        host.top().finish();
        host.run();

        checkinslist l = openList("Senarai Outing");
        assertEquals("Senarai Outing", l._lbltitle.getText());
        pick(l._listofgrades.getObject(), "3");
        // Lets the class picker refill for grade 3 before a class is picked from it.
        host.run();
        pick(l._listofclasses.getObject(), "Bestari");
        host.runUntil(() -> l._lstcheckins._getsize() > 0);
        // Seven rows: the heading at index 1, student cards from index 2, and the total at index
        // 6, whose count text reads 2.
        assertEquals(7, l._lstcheckins._getsize());
        assertEquals("SENARAI PELAJAR", row(l, 1)[0]);
        String[] farah = row(l, 2);
        assertTrue(farah[0].startsWith("FARAH NADIA BINTI ZULKIFLI"));
        assertEquals(String.valueOf((char) 0xf058), farah[1]);
        assertNotNull("checked in by card", farah[3]);
        // Index 3 of row() is the check-in mark, and it is hidden for this student.
        assertNull("not yet back", row(l, 3)[3]);
        assertEquals("JUMLAH PELAJAR", row(l, 6)[0]);
        assertEquals("2", row(l, 6)[1]);

        ((View) l._lstcheckins._getpanel(2).getObject()).performClick();
        // Tapping a student card opens the details panel with that student's text.
        host.run();
        assertTrue(l._pnldetails.getVisible());
        // The details text starts with two blank lines, then the name. The message argument prints
        // the actual text if the check fails.
        assertTrue(l._pnldetails.getText(), l._pnldetails.getText().startsWith("\n\nFARAH NADIA BINTI ZULKIFLI"));
        assertTrue(l._pnldetails.getText().contains("Pertandingan"));
        l._cmdclose.getObject().performClick();
        host.run();
        // The close button hides the panel again.
        assertFalse(l._pnldetails.getVisible());
    }

    @Test
    public void longListScrollsToItsTotal() throws Exception {
        // Copies outing 0 thirty-three times, with Ids 1000 to 1032, all for student 102, so the
        // list grows past one screen. Each copy is re-parsed from text so that changing it leaves
        // row 0 as it was.
        JSONArray outings = server.table("outings");
        for (int i = 0; i < 33; i++)
            outings.put(new JSONObject(outings.getJSONObject(0).toString()).put("Id", 1000 + i).put("studentId", 102));
        host.logIn(server, "bertugas@seribonanza.edu.my", "bertugas123");
        checkinslist l = openList("Senarai Outing");
        pick(l._listofgrades.getObject(), "2");
        host.run();
        pick(l._listofclasses.getObject(), "Bestari");
        host.runUntil(() -> l._lstcheckins._getsize() > 0);
        // The last index is the totals row.
        int last = l._lstcheckins._getsize() - 1;
        assertEquals("JUMLAH PELAJAR", row(l, last)[0]);
        // The list view's child 0 is the ScrollView. Its content child's height minus the viewport
        // height is the furthest scroll offset.
        ScrollView list = (ScrollView) ((ViewGroup) l._lstcheckins._asview().getObject()).getChildAt(0);
        list.scrollTo(0, list.getChildAt(0).getHeight() - list.getHeight()); // as far as a finger takes it
        host.run();
        View total = (View) l._lstcheckins._getpanel(last).getObject();
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when the view is fully off-screen. An equal height
        // then shows the total is not clipped at the bottom.
        assertTrue(total.getGlobalVisibleRect(shown));
        assertEquals("the whole JUMLAH line shows", total.getHeight(), shown.height());
    }

    @Test
    public void attendanceListOfStudent() throws Exception {
        // A student logs in with a card ID as the user name.
        host.logIn(server, "04A1B2C3", "pelajar123");
        checkinslist l = openList("Senarai Kehadiran");
        assertEquals("Muhammad Amir bin Ahmad", l._label1.getText());
        assertEquals("SMK Seri Bonanza\nKelas: Amanah\nGuru Kelas: Nurul Huda binti Salleh", l._label2.getText());
        ViewGroup body = (ViewGroup) ((View) l._label2.getObject()).getParent();
        // A later child index draws on top, so the header labels must come after the list in their
        // parent.
        assertTrue("the header's lines draw over the list", body.indexOfChild((View) l._label2.getObject()) > body.indexOfChild((View) l._lstcheckins._asview().getObject()));
        // Eight rows: the heading at index 1, attendance rows from index 2, and the total at index
        // 7, which reads 3.
        assertEquals(8, l._lstcheckins._getsize());
        assertEquals("SENARAI KEHADIRAN", row(l, 1)[0]);
        String first = server.row("attendance", "1").getString("time");
        // The expected text is built with the app's own formatter from the server's stored time,
        // so the check does not depend on the display format.
        assertEquals(config._tarikhwaktu(main.processBA, first), row(l, 2)[0]);
        assertNotNull("attended", row(l, 2)[3]);
        assertEquals("JUMLAH KEHADIRAN", row(l, 7)[0]);
        assertEquals("3", row(l, 7)[1]);
    }

    @Test
    public void emptyListAndServerError() throws Exception {
        host.logIn(server, "bertugas@seribonanza.edu.my", "bertugas123");
        checkinslist l = openList("Senarai Outing");
        // Only the class is picked, leaving the grade picker at its initial choice.
        pick(l._listofclasses.getObject(), "Bestari");
        host.runUntil(() -> l._lstcheckins._getsize() > 0);
        // Five rows with a total of 0 at index 4: the list for this class holds no students.
        assertEquals(5, l._lstcheckins._getsize());
        assertEquals("0", row(l, 4)[1]);

        // With the server stopped, the next reload fails and is reported as a toast carrying the
        // exception.
        server.stop();
        pick(l._listofclasses.getObject(), "Amanah");
        host.runUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("JobDone Error: "));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("JobDone Error: java.net.ConnectException"));
    }
}
