/*
 * Tests the user management screen as an admin. start logs in, opens the module and waits for the
 * user list to load from the server. The helpers pick a user type, open a user's row by its id and
 * answer the dialogs. The tests check the list, saving, deleting, password reset and a refused
 * delete. They compare the server's user records, toasts and the local History table.
 */
package my.solvilin.ihadir;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserMaintenanceTest extends WithServer {
    usermaintenance um;

    @Before
    public void start() throws Exception {
        host.logIn(server, "admin@seribonanza.edu.my", "admin123");
        host.openModule("Pengurusan Pengguna");
        um = (usermaintenance) host.top();
        // The list is filled from the server's reply, so start waits until it has rows.
        host.runUntil(() -> um._lstusers._getsize() > 0);
    }

    /**
     * Reads the text of the view-th child of the first view in the row's panel.
     */
    private static String text(usermaintenance um, int row, int view) {
        return ((TextView) um._lstusers._getpanel(row).GetView(0).GetView(view).getObject()).getText().toString();
    }

    private void showType(String type) throws Exception {
        pick(um._listofgrades.getObject(), type);
        // The list counts as reloaded when row 1 shows "SENARAI " plus the type in upper case:
        // "Pelajar" gives "SENARAI PELAJAR".
        host.runUntil(() -> text(um, 1, 0).equals("SENARAI " + type.toUpperCase()));
    }

    /** Opens the details of the user's row. */
    private void open(String id) {
        // A row's user id is the tag of the first child of its first view. Every matching row is
        // clicked, and no match leaves the details panel hidden, so the assertion below fails.
        for (int i = 0; i < um._lstusers._getsize(); i++)
            if (id.equals(um._lstusers._getpanel(i).GetView(0).GetView(0).getTag()))
                ((View) um._lstusers._getpanel(i).getObject()).performClick();
        host.run();
        assertTrue(um._pnldetails.getVisible());
    }

    private void answerDialog(String text) {
        View root = um.getWindow().getDecorView();
        if (text != null) {
            // The password input is the second child of the dialog title's parent. With null text
            // only OK is clicked, for a dialog that just confirms.
            View title = AppHost.withText(root, "Masukkan Katalaluan Pengguna:");
            ((TextView) ((ViewGroup) title.getParent()).getChildAt(1)).setText(text);
        }
        AppHost.withText(root, "OK").performClick();
    }

    @Test
    public void listOfTypeAndDetails() throws Exception {
        showType("Pelajar");
        // Row 10, the last of the 11 rows, holds the total for the type: 6 users, drawn in opaque
        // red.
        assertEquals(11, um._lstusers._getsize());
        assertEquals("JUMLAH PENGGUNA", text(um, 10, 0));
        assertEquals("6", text(um, 10, 1));
        assertEquals(0xFFFF0000, ((TextView) um._lstusers._getpanel(10).GetView(0).GetView(1).getObject()).getCurrentTextColor());
        open("104");
        // For a user of type Pelajar, the email field holds the "No. KP:" value instead of an
        // email.
        assertEquals("No. KP:", um._label4.getText());
        assertEquals("080909-08-1357", um._txtemail.getText());
        assertEquals("Pelajar", um._usertype.getSelectedItem());
        assertEquals("Bestari", um._userclass.getSelectedItem());
    }

    @Test
    public void saveChangesNameAndPhone() throws Exception {
        showType("Guru Bertugas");
        open("5");
        um._txtname.setText("Raj Kumar");
        um._txthp.setText("0199998888");
        um._cmdsave.getObject().performClick();
        // The save is finished once the server logs an activity. Only then are the user's new name
        // and phone checked.
        host.runUntil(() -> server.table("activities").length() > 0);
        assertEquals("Raj Kumar", server.user("5").getString("name"));
        assertEquals("0199998888", server.user("5").getString("phoneNo"));
        assertEquals("Kemaskini Pengguna telah berjaya Disimpan.", ShadowToast.getTextOfLatestToast());
        assertEquals(7, server.table("activities").getJSONObject(0).getInt("log_type"));
        Cursor h = (Cursor) config._sql.ExecQuery("SELECT Remarks FROM History");
        assertTrue(h.moveToFirst());
        assertTrue(h.getString(0).startsWith("Kemaskini Pengguna: Disimpan"));
    }

    @Test
    public void deleteAfterConfirmation() throws Exception {
        showType("Pelajar");
        open("104");
        um._cmddelete.getObject().performClick();
        host.run();
        answerDialog(null);
        // Deletion is confirmed only after the dialog's OK, so the test waits until the server no
        // longer has user 104.
        host.runUntil(() -> server.user("104") == null);
        assertNull(server.user("104"));
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        showType("Ibubapa / Penjaga");
        open("7");
        um._cmdreset.getObject().performClick();
        host.run();
        answerDialog("rahsia99");
        // Waits until the server stores the new password. It then logs out through the menu and
        // logs in as that parent with it, which gives the role "Pengguna".
        host.runUntil(() -> "rahsia99".equals(server.user("7").optString("password")));
        um.finish();
        host.run();
        host.openModule("Log Keluar");
        host.logIn(server, "ahmad.parent@gmail.com", "rahsia99");
        assertEquals("Pengguna", main._grole);
    }

    @Test
    public void refusedUpdateShowsMessage() throws Exception {
        // The server refuses to delete user 1 of type Admin. The app must show the failure toast,
        // and the user stays on the server.
        showType("Admin");
        open("1");
        um._cmddelete.getObject().performClick();
        host.run();
        answerDialog(null);
        host.runUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Kemaskini Pengguna"));
        assertEquals("Kemaskini Pengguna tidak berjaya Dihapus!", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.user("1"));
    }
}
