/*
 * Drives the equipment pickup and return screens from end to end against the fake school server.
 * After login, a module card opens the barcode scanner. A synthetic camera frame with a QR code is
 * fed to the scanner's preview callback, and the test waits until the result screen fills its
 * status label. It then checks the label, the sound played, the local History table and what the
 * server recorded. Camera permission, a back camera and a media info provider are set up before
 * login so the scanner and sound players can start.
 */
package my.solvilin.ihadir;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest extends WithServer {

    @Before
    public void start() throws Exception {
        // Granting the permission up front keeps the scanner from stopping to ask for it.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at index 0 for the scanner to open.
        ShadowCamera.addCameraInfo(0, back);
        // Every sound source reports a 100 ms duration and no preparation delay, so playback can
        // prepare and finish under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        host.logIn(server, "bertugas@seribonanza.edu.my", "bertugas123");
    }

    /** A 640x480 preview frame (NV21) showing the QR code of the text. */
    static byte[] qrFrame(String text) throws Exception {
        int w = 640, h = 480;
        // An NV21 frame holds w*h luma bytes plus half as many chroma bytes: 640*480*3/2 = 460800.
        // Filling it with 255 makes the whole image white.
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        // The 300x300 code goes into the luma plane with dark modules set to 0. The offsets 170
        // and 90 centre it: (640-300)/2 and (480-300)/2.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++)
                if (m.get(x, y))
                    frame[(y + 90) * w + x + 170] = 0;
        return frame;
    }

    /** The camera's next frame shows the code; the scanner reads a frame only once its interval since the last read has passed. */
    private static void show(String code) throws Exception {
        // The sleep is one millisecond longer than the interval, so the frame can never land
        // exactly on its edge.
        Thread.sleep(scanbarcode._intervalbetweenpreviewsms + 1);
        // The frame goes to the preview callback that the scanner registered on its camera.
        shadowOf(scanbarcode.mostCurrent._camex.getCamera()).invokePreviewCallback(qrFrame(code));
    }

    /** Opens the module, shows the code to the camera and waits for the screen it opens to get its reply. */
    private Activity scan(String module, String code) throws Exception {
        host.openModule(module);
        // 200 ms of looper time lets the scanner open the camera and register its callback before
        // the frame arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        show(code);
        // Waits until the scanner has been replaced and the result screen has put text in its
        // status label.
        host.runUntil(() -> !(host.top() instanceof scanbarcode) && status(host.top()).length() > 0);
        return host.top();
    }

    /**
     * Any other activity gives "", which keeps scan's wait going.
     */
    private static String status(Activity a) {
        return a instanceof checkoutequipment ? ((checkoutequipment) a)._lblstatus.getText()
                : a instanceof checkinequipment ? ((checkinequipment) a)._lblstatus.getText() : "";
    }

    /**
     * A down event followed by an up event makes one complete Back press.
     */
    private void back() {
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.run();
    }

    private static String historyTemp() {
        // Returns the Temp of the first History row, or "" when there are no rows.
        Cursor h = (Cursor) config._sql.ExecQuery("SELECT Temp FROM History");
        return h.moveToFirst() ? h.getString(0) : "";
    }

    @Test
    public void pickupIsRecordedThenGivesExists() throws Exception {
        checkoutequipment c = (checkoutequipment) scan("Pengambilan Peralatan", "080101-10-1234");
        assertEquals("PENGAMBILAN PERALATAN iPAD\n\nREKOD TELAH DIKEMASKINIKAN.", c._lblstatus.getText());
        assertEquals("MUHAMMAD AMIR BIN AHMAD", c._lblname.getText());
        // 0xFF00FF00 is opaque green, the colour shown for a recorded pickup.
        assertEquals(0xFF00FF00, background(c._lblstatus));
        assertSound("result-success.wav", checkoutequipment._mp);
        // The server stores the activity with log_type 3, and the equipment record gains a pickup
        // time.
        host.runUntil(() -> server.table("activities").length() > 0);
        assertEquals(3, server.table("activities").getJSONObject(0).getInt("log_type"));
        assertFalse(server.equipment("501").optString("pickupTime").isEmpty());
        Cursor h = (Cursor) config._sql.ExecQuery("SELECT Remarks FROM History");
        assertTrue(h.moveToFirst());
        assertTrue(h.getString(0).startsWith("Pengambilan peralatan"));

        // The arrow button goes back to the scanner, and Back then returns to the dashboard, so
        // the second scan opens the module again the way a user would.
        AppHost.withText(c.getWindow().getDecorView(), "\u2190").performClick();
        host.run();
        back();
        checkoutequipment again = (checkoutequipment) scan("Pengambilan Peralatan", "080101-10-1234");
        assertEquals("PERALATAN iPAD TELAH DIAMBIL OLEH PELAJAR INI!\n\nSILA MAKLUMKAN KEPADA PELAJAR.", again._lblstatus.getText());
        assertSound("result-not-registered.wav", checkoutequipment._mp);
    }

    @Test
    public void returnIsRecorded() throws Exception {
        checkinequipment c = (checkinequipment) scan("Pemulangan Peralatan", "080430-10-8642");
        assertTrue(c._lblstatus.getText().startsWith("PEMULANGAN PERALATAN iPAD"));
        host.runUntil(() -> !server.equipment("506").optString("returnTime").isEmpty());
        assertEquals("Pemulangan Peralatan", c._lbltitle.getText());
    }

    @Test
    public void wrongShapeIsRefused() throws Exception {
        // A text that is not shaped like a student code raises a toast, and the scanner stays
        // open.
        host.openModule("Pengambilan Peralatan");
        show("EQ-ABC");
        host.run();
        assertEquals("Tidak dapat mengesahkan kod QR pelajar! Sila imbas semula.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof scanbarcode);
        show("EQ-XYZ");
        host.run();
        // Both reads are kept, at indices 0 and 1 of the list, even though both were refused.
        assertEquals("each code read keeps its own entry", "EQ-ABC", ((java.util.Map<?, ?>) config._listofbarcodes.Get(0)).get("Barcode"));
        assertEquals("EQ-XYZ", ((java.util.Map<?, ?>) config._listofbarcodes.Get(1)).get("Barcode"));
    }

    @Test
    public void studentsWithoutApprovedEquipment() throws Exception {
        // Each case pairs a student code with the status that the server data should produce.
        String[][] cases = {
            {"090315-10-5678", "PENGAMBILAN iPAD UNTUK PELAJAR INI BELUM DILULUSKAN!\n\nSILA MAKLUMKAN KEPADA PELAJAR."},
            {"080622-14-2468", "PERMOHONAN PENGAMBILAN iPAD TELAH DITOLAK!\n\nSILA MAKLUMKAN KEPADA PELAJAR."},
            {"080909-08-1357", "TIADA PERALATAN iPAD UNTUK PELAJAR INI!\n\nSILA HUBUNGI HEM UNTUK MENDAFTAR PERALATAN TERSEBUT."}};
        for (String[] k : cases) {
            Activity c = scan("Pengambilan Peralatan", k[0]);
            assertEquals(k[1], status(c));
            // The result screen is finished and popped, then Back leaves the scanner, so the next
            // loop starts again from the dashboard.
            c.finish();
            host.run();
            back();
        }
    }

    @Test
    public void temperatureIsSavedOrRefused() throws Exception {
        checkoutequipment c = (checkoutequipment) scan("Pengambilan Peralatan", "080101-10-1234");
        host.runUntil(() -> server.table("activities").length() > 0);
        // Calling the focus listener with false makes the field lose focus. The reading 25 is
        // refused with a toast.
        c._txttemp.setText("25");
        c._txttemp.getObject().getOnFocusChangeListener().onFocusChange(c._txttemp.getObject(), false);
        assertEquals("Please enter temperature reading!", ShadowToast.getTextOfLatestToast());
        c._txttemp.setText("36.5");
        // Saving a valid reading updates the local History row, the label (with °C) and the
        // server's temperatures table.
        AppHost.withText(c.getWindow().getDecorView(), "Simpan").performClick();
        host.runUntil(() -> historyTemp().equals("36.5"));
        assertEquals("36.5°C", c._lblequipmentname.getText());
        assertEquals("36.5", historyTemp());
        assertEquals("36.5", server.table("temperatures").getJSONObject(0).getString("temp"));
    }

    @Test
    public void backupListLetsStudentIn() throws Exception {
        checkoutequipment c = (checkoutequipment) scan("Pengambilan Peralatan", "081111-01-9753");
        // For a student on a backup list, tapping the status label opens a YA confirmation.
        // Confirming it adds one entry to the list's admitted array.
        c._lblstatus.getObject().performClick();
        host.runUntil(() -> AppHost.withText(c.getWindow().getDecorView(), "YA") != null);
        AppHost.withText(c.getWindow().getDecorView(), "YA").performClick();
        host.runUntil(() -> c._lblstatus.getText().startsWith("PENGGUNA DIBENARKAN MEMASUKI"));
        JSONArray admitted = server.table("backupLists").getJSONObject(0).getJSONArray("admitted");
        assertEquals(1, admitted.length());
    }

    @Test
    public void screenClosesByItselfAndWithBack() throws Exception {
        Activity c = scan("Pengambilan Peralatan", "080909-08-1357");
        // 31 seconds of looper time with no input make the result screen close on its own and
        // return to the scanner; Back then reaches the dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        host.run();
        assertTrue(host.top() instanceof scanbarcode);
        back();
        assertTrue(host.top() instanceof main);
    }
}
