package my.solvilin.ihadir;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.DatePicker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutingApplicationTest extends WithServer {
    outingapplication form;

    /** The documents a picker would offer: files of the cache folder, by name. */
    public static class Docs extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns one _display_name column holding the URI's last segment, whatever projection was
         * asked for.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {uri.getLastPathSegment()});
            return c;
        }

        public String getType(Uri uri) {
            // Types by extension only: any name not ending in .pdf is reported as a GIF. That is
            // how gambar.gif reaches the format refusal.
            return uri.getLastPathSegment().endsWith(".pdf") ? "application/pdf" : "image/gif";
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the cache file read-only. A name pickDocument did not write throws
            // FileNotFoundException.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The write operations do nothing, since the form only reads documents.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void start() throws Exception {
        // Registers Docs under the "docs" authority, matching the URIs built in pickDocument.
        Robolectric.setupContentProvider(Docs.class, "docs");
    }

    /** Logs the student in and opens their application form, filled from their latest application if any. */
    private void open(String card, String pass, boolean filled) throws Exception {
        host.logIn(server, card, pass);
        host.openModule("Permohonan Outing");
        form = (outingapplication) host.top();
        // Reason lists loading shows the form is ready. The status label is waited on only when
        // filled is true.
        host.runUntil(() -> form._reasonmain.getSize() > 0 && (!filled || form._lblstatus.getText().length() > 0));
    }

    private void pickDate(String icon, int year, int month, int day) {
        View root = form.getWindow().getDecorView();
        // Tapping the icon opens the date dialog, whose DatePicker is then found in the same
        // window.
        AppHost.withText(root, icon).performClick();
        host.run();
        DatePicker picker = (DatePicker) AppHost.find(root, v -> v instanceof DatePicker);
        // DatePicker months count from zero, so January (1) is passed as 0.
        picker.updateDate(year, month - 1, day);
        AppHost.withText(root, "OK").performClick();
        host.run();
    }

    /** Does the document picker's part: the user picks the named file, of the given size. */
    private void pickDocument(String name, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(AppHost.app().getCacheDir(), name))) {
            // Writes size zero bytes, so the file's length is exactly the size under test.
            out.write(new byte[size]);
        }
        form._cmdsupportingdoc.getObject().performClick();
        host.run();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // Answers the chooser with RESULT_OK and the provider URI, as if the user had picked the
        // file.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/" + name)));
        host.run();
    }

    private void submit() throws Exception {
        String before = form._lblstatus.getText();
        form._cmdregister.getObject().performClick();
        // Waits until the status text changes, so it suits only submissions that change the
        // status.
        host.runUntil(() -> !form._lblstatus.getText().equals(before));
    }

    @Test
    public void newApplicationIsSubmittedPending() throws Exception {
        open("04A1B2C7", "pelajar000", false);
        // Sets the start date through the picker but types the end date directly. Both use
        // dd/MM/yyyy.
        pickDate("\ud83d\udcc5", 2027, 1, 8);
        assertEquals("08/01/2027", form._txtdatefrom.getText());
        form._txtdateto.setText("10/01/2027");
        pickDocument("surat.pdf", 2048);
        // The upload starts as soon as a document is picked, before submit.
        host.runUntil(() -> server.table("documents").length() > 0);
        assertEquals("Muat naik berjaya!", ShadowToast.getTextOfLatestToast());
        submit();
        assertEquals("Permohonan Telah Dihantar", form._lblstatus.getText());
        assertTrue(form._cmdregister.getObject().getText().toString().endsWith("KEMASKINI"));
        JSONObject outing = server.outing(outingapplication._goutingid);
        // A new submission is stored with status 0, for the student this card logged in as.
        assertEquals(0, outing.getInt("status"));
        assertEquals("105", outing.getString("studentId"));
        // The server stores dates as yyyy-MM-dd, so 08/01/2027 becomes 2027-01-08.
        assertTrue(outing.getString("dateFrom").startsWith("2027-01-08"));
        assertEquals("surat.pdf", outing.getString("documentAlias"));
    }

    @Test
    public void existingApplicationIsUpdated() throws Exception {
        open("04A1B2C4", "pelajar123", true);
        assertEquals("Permohonan Telah Dihantar", form._lblstatus.getText());
        // Converts the form's dd/MM/yyyy date to yyyy-MM-dd and compares it with the first ten
        // characters of outing 3's stored date.
        assertEquals(server.outing("3").getString("dateFrom").substring(0, 10),
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.text.SimpleDateFormat("dd/MM/yyyy").parse(form._txtdatefrom.getText())));
        assertEquals("Temujanji Klinik/Hospital", form._reasondesc.getSelectedItem());
        form._txtdateto.setText("20/01/2027");
        submit();
        // Submitting while an application is loaded updates that outing instead of adding one.
        assertEquals("Permohonan telah dikemaskini.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.outing("3").getString("dateTo").startsWith("2027-01-20"));
    }

    @Test
    public void decidedApplicationStartsNewOne() throws Exception {
        open("04A1B2C3", "pelajar123", true);
        assertEquals("Permohonan Telah Diluluskan", form._lblstatus.getText());
        assertTrue(form._cmdregister.getObject().getText().toString().endsWith("MOHON BARU"));
        // Counting outings before the click shows that starting a new application only resets the
        // form: _goutingid becomes "-1" and nothing reaches the server.
        int outings = server.table("outings").length();
        form._cmdregister.getObject().performClick();
        host.run();
        assertEquals("Permohonan Baru", form._lblstatus.getText());
        assertTrue(form._cmdregister.getObject().getText().toString().endsWith("MOHON"));
        assertEquals("-1", outingapplication._goutingid);
        assertEquals(outings, server.table("outings").length());
    }

    @Test
    public void missingDatesAndRefusedDocuments() throws Exception {
        open("04A1B2C7", "pelajar000", false);
        // Dates are checked in order: the start date first, then the return date once the start is
        // set.
        form._cmdregister.getObject().performClick();
        host.run();
        assertEquals("Sila pilih tarikh outing.", ShadowToast.getTextOfLatestToast());
        form._txtdatefrom.setText("08/01/2027");
        form._cmdregister.getObject().performClick();
        host.run();
        assertEquals("Sila pilih tarikh kembali.", ShadowToast.getTextOfLatestToast());

        pickDocument("gambar.gif", 100);
        assertEquals("Format dokumen tidak dibenarkan. Sila pilih fail PDF, JPG, JPEG atau PNG.", ShadowToast.getTextOfLatestToast());
        // 10 × 1024 × 1024 + 1 = 10485761 bytes, one byte over the limit.
        pickDocument("besar.pdf", 10 * 1024 * 1024 + 1);
        assertEquals("Saiz dokumen melebihi 10 MB. Sila pilih fail yang lebih kecil.", ShadowToast.getTextOfLatestToast());
        // Neither refused document was uploaded.
        assertEquals(0, server.table("documents").length());
    }

    @Test
    public void otherReasonShowsCommentBox() throws Exception {
        open("04A1B2C7", "pelajar000", false);
        // The comment box stays hidden until "Lain-lain" is picked as the reason.
        assertFalse(form._txtreason.getVisible());
        pick(form._reasondesc.getObject(), "Lain-lain");
        host.run();
        assertTrue(form._txtreason.getVisible());
    }
}
