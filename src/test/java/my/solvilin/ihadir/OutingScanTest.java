/*
 * Robolectric tests that drive the check-out, check-in, attendance and RFID screens by tapping NFC
 * cards. Each test opens scannfc from a dashboard button or a module name. tap then sends a tag
 * intent carrying the card id and waits until checkout shows the server's answer. The tests check
 * the status text, colour and sound, the local History table and the server's records. The duty
 * teacher's dashboard comes from the login in start, and the server and host come from WithServer.
 * checkout._mp and checkout._pstatus are static, so they carry over from one scan to the next. A
 * test closes each checkout before it taps again, so that every scan starts from scannfc.
 */
package my.solvilin.ihadir;

import android.content.Intent;
import android.database.Cursor;
import android.nfc.NfcAdapter;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutingScanTest extends WithServer {
    /**
     * The main screen given back by logging in as the duty teacher. Its check-out and check-in
     * buttons open scannfc.
     */
    main dashboard;

    @Before
    public void start() throws Exception {
        // Every media source reports a 100 ms length and no preparation delay, so the result
        // sounds can be set up and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        dashboard = host.logIn(server, "bertugas@seribonanza.edu.my", "bertugas123");
    }

    /** Holds the card to the reader of the open scannfc screen and waits for checkout's answer. */
    private checkout tap(String rfid) throws Exception {
        // Two hex digits make one byte: "04A1B2C3" becomes 0x04, 0xA1, 0xB2, 0xC3. With an odd
        // length the last digit is dropped, because the byte count is rounded down.
        byte[] id = new byte[rfid.length() / 2];
        for (int i = 0; i < id.length; i++)
            id[i] = (byte) Integer.parseInt(rfid.substring(2 * i, 2 * i + 2), 16);
        // The tag intent is meant for scannfc, so the test fails at once if any other screen is on
        // top.
        assertTrue(host.top() instanceof scannfc);
        host.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id));
        // The status label is filled only when the server's reply arrives. Returning as soon as
        // checkout opens would read an empty label.
        host.runUntil(() -> host.top() instanceof checkout && ((checkout) host.top())._lblstatus.getText().length() > 0);
        return (checkout) host.top();
    }

    /**
     * Finishing checkout and running the looper brings back the screen beneath it, which is
     * normally scannfc.
     */
    private void close(checkout c) {
        c.finish();
        host.run();
    }

    /**
     * Returns every Remarks value of the local History table in ID order, one per line. The
     * History write comes after the status shows, so callers wait on this with contains.
     */
    private static String historyRemarks() {
        Cursor h = (Cursor) config._sql.ExecQuery("SELECT Remarks FROM History ORDER BY ID");
        StringBuilder sb = new StringBuilder();
        while (h.moveToNext())
            sb.append(h.getString(0)).append('\n');
        return sb.toString();
    }

    @Test
    public void checkOutThenCheckIn() throws Exception {
        dashboard._cmdcheckout.getObject().performClick();
        host.run();
        checkout c = tap("04A1B2C3");
        assertEquals("Check-out Outing", c._lbltitle.getText());
        assertTrue(c._lblstatus.getText().startsWith("PELAJAR DIBENARKAN OUTING\n\nRUJUKAN "));
        // 0xFF00FF00 is opaque green in ARGB.
        assertEquals(0xFF00FF00, background(c._lblstatus));
        assertSound("result-success.wav", checkout._mp);
        // The History row is written after the answer is shown, so the test waits for it rather
        // than reading it straight away.
        host.runUntil(() -> historyRemarks().contains("Check-out Pelajar"));
        close(c);
        // Finishes scannfc too, so the dashboard is on top again before the check-in button is
        // clicked.
        host.top().finish();
        host.run();

        dashboard._cmdcheckin.getObject().performClick();
        host.run();
        c = tap("04A1B2C3");
        assertTrue(c._lblstatus.getText().startsWith("CHECK-IN OUTING PELAJAR"));
        host.runUntil(() -> historyRemarks().contains("Check-in Pelajar"));
        // After the check-out scan and the check-in scan of the same card, both time fields of
        // this server outing record are filled.
        JSONObject outing = server.outing("2");
        assertFalse(outing.optString("checkOutTime").isEmpty());
        assertFalse(outing.optString("checkInTime").isEmpty());
    }

    @Test
    public void attendanceAndRfidUpdate() throws Exception {
        host.openModule("Ambil Kehadiran");
        checkout c = tap("04A1B2C5");
        assertEquals("Ambil Kehadiran", c._lbltitle.getText());
        assertTrue(c._lblstatus.getText().startsWith("KEHADIRAN PELAJAR"));
        // Attendance is sent to the server after the status shows, so the test waits for a row in
        // the server's attendance table.
        host.runUntil(() -> server.table("attendance").length() > 0);
        close(c);
        host.top().finish();
        host.run();

        host.openModule("Kemaskini RFID");
        c = tap("04A1B2C5");
        assertTrue(c._lblstatus.getText().startsWith("KEMASKINI RFID"));
        host.runUntil(() -> server.table("rfidUpdates").length() > 0);
        close(c);
        // Unlike the other modules, closing checkout after an RFID update goes back to main, not
        // to scannfc.
        assertTrue("the reader closes after an RFID update", host.top() instanceof main);
    }

    @Test
    public void refusedCards() throws Exception {
        dashboard._cmdcheckout.getObject().performClick();
        host.run();
        // Each refused card is paired with the start of its expected status. All of them play the
        // same failure sound, and the screen is closed between cases so that each tap starts from
        // scannfc.
        String[][] cases = {
            {"04A1B2C4", "STATUS OUTING PELAJAR BELUM DILULUSKAN!"},
            {"04A1B2C5", "STATUS OUTING PELAJAR TELAH DITOLAK!"},
            {"FFFFFFFF", "PENGGUNA TIDAK BERDAFTAR! \n\nSILA MINTA PENGGUNA MENDAFTAR DENGAN iHadir."}};
        for (String[] k : cases) {
            checkout c = tap(k[0]);
            assertTrue(c._lblstatus.getText(), c._lblstatus.getText().startsWith(k[1]));
            assertSound("result-not-registered.wav", checkout._mp);
            close(c);
        }
        // For a card whose outing has not started yet, the status must name the start time. The
        // test derives it from the server's dateFrom through config._hari, keeping the text before
        // the first comma.
        checkout later = tap("04A1B2C6");
        String start = server.outing("5").getString("dateFrom");
        String time = config._hari(main.processBA, start).split(",")[0].trim();
        assertTrue(later._lblstatus.getText(), later._lblstatus.getText().contains("PUKUL: " + time));
        close(later);
        // Uses the RFID stored for server user 5, so the card is the one the server knows as
        // staff. The rfid and day labels then show fixed texts instead of card data.
        checkout staff = tap(server.user("5").getString("RFID"));
        assertEquals("iHadir", staff._lblrfid.getText());
        assertEquals("STAFF", staff._lblday.getText());
        assertSound("result-committee.wav", checkout._mp);
        // The photo arrives after the status, so the test waits until the image view has a
        // drawable.
        host.runUntil(() -> staff._imgphoto.getObject().getDrawable() != null);
        assertNotNull("the staff card's photo shows", staff._imgphoto.getObject().getDrawable());
    }

    @Test
    public void backupListLetsStudentIn() throws Exception {
        dashboard._cmdcheckout.getObject().performClick();
        host.run();
        checkout c = tap("04A1B2C7");
        checkout._pstatus = "0"; // the scan reply's status that offers the backup list (this server sends it for equipment only)
        // Tapping the status label opens the dialog, and the test waits until its "YA" button is
        // on screen before clicking it.
        c._lblstatus.getObject().performClick();
        host.runUntil(() -> AppHost.withText(c.getWindow().getDecorView(), "YA") != null);
        AppHost.withText(c.getWindow().getDecorView(), "YA").performClick();
        host.runUntil(() -> c._lblstatus.getText().startsWith("PENGGUNA"));
        assertEquals("PENGGUNA DIBENARKAN MEMASUKI MAJLIS INI!\n\nPENDAFTARAN MAJLIS TELAH DIKEMASKINIKAN.", c._lblstatus.getText());
    }

    @Test
    public void temperatureStatusTapAndAutoClose() throws Exception {
        dashboard._cmdcheckout.getObject().performClick();
        host.run();
        checkout c = tap("04A1B2C3");
        // Waits for the first History row, because the temperature saved below is checked in that
        // row's Temp column.
        host.runUntil(() -> historyRemarks().length() > 0);
        c._txttemp.setText("20");
        // Calling the focus listener directly stands for the user leaving the field. The value 20
        // is refused with a toast.
        c._txttemp.getObject().getOnFocusChangeListener().onFocusChange(c._txttemp.getObject(), false);
        assertEquals("Please enter temperature reading!", ShadowToast.getTextOfLatestToast());
        c._txttemp.setText("36.5");
        AppHost.withText(c.getWindow().getDecorView(), "Simpan").performClick();
        // The save is checked through the Temp of the first History row, which changes once the
        // app has written it.
        host.runUntil(() -> {
            Cursor h = (Cursor) config._sql.ExecQuery("SELECT Temp FROM History");
            return h.moveToFirst() && "36.5".equals(h.getString(0));
        });
        assertEquals("36.5°C", c._lblday.getText());

        // While the status shows text, a tap on it closes checkout.
        c._lblstatus.getObject().performClick();
        host.run();
        assertTrue("a text status closes the screen on tap", host.top() instanceof scannfc);
        c = tap("04A1B2C4");
        // Moves the main looper's clock on by 31 s. checkout closes by itself within that time,
        // leaving scannfc on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        host.run();
        assertTrue(host.top() instanceof scannfc);
    }
}
