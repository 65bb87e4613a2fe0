/*
 * Tests logging in and out, failed logins, password recovery and the registration links. start
 * launches the dashboard and points main._gdomain at the test server so the app's requests reach
 * it. Login state lives in static fields of main, so the checks read those fields once host.logIn
 * returns. openLogin and recover drive the login screen and its dialogs through visible texts
 * found with AppHost.withText.
 */
package my.solvilin.ihadir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithServer {
    main dashboard;

    @Before
    public void start() throws Exception {
        dashboard = host.launch(main.class);
        // Must be set before any login so that requests go to the test server.
        main._gdomain = server.base();
    }

    private login openLogin() {
        dashboard._cmdlogin.getObject().performClick();
        host.run();
        return (login) host.top();
    }

    private void logIn(String user, String pass) throws Exception {
        host.logIn(server, user, pass);
    }

    @Test
    public void staffAndStudentLogIn() throws Exception {
        logIn("guru@seribonanza.edu.my", "guru123");
        assertTrue(main._gloggedin);
        assertEquals("Guru", main._grole);
        assertEquals("6", main._guserid);
        // The dashboard label shows the user's name followed by the role in parentheses.
        assertEquals(server.user("6").getString("name") + " (Guru)", dashboard._lblshowuser.getText());
        assertTrue(dashboard._cmdcheckin.getVisible());
        // Reads the saved login back into main's static fields. The next assert checks that the
        // e-mail was stored.
        config._getlogin(main.processBA);
        assertEquals("guru@seribonanza.edu.my", main._guser);

        // Runs pending work so layout is done before the rectangles are measured.
        host.run();
        View root = dashboard.getWindow().getDecorView();
        assertTrue("the module cards show", AppHost.withText(root, "Ambil Kehadiran").getGlobalVisibleRect(new Rect()));
        Rect cards = new Rect(), name = new Rect(), button = new Rect();
        AppHost.find(root, v -> v instanceof android.widget.ScrollView).getGlobalVisibleRect(cards);
        dashboard._lblshowuser.getObject().getGlobalVisibleRect(name);
        dashboard._cmdcheckin.getObject().getGlobalVisibleRect(button);
        // Checks the vertical order: the cards' scroll area lies below the user name and above the
        // action buttons.
        assertTrue("the cards lie between the name and the buttons", cards.top >= name.bottom && cards.bottom <= button.top);
        // Staff do not get the review card. Students do, as the end of this test shows.
        assertNull("staff review through Luluskan Outing", AppHost.withText(root, "Semak Permohonan Outing"));
        // Logging out through its card clears the logged-in flag and restores the login prompt and
        // button.
        host.openModule("Log Keluar");
        assertFalse(main._gloggedin);
        assertEquals("Sila Log Masuk", dashboard._lblshowuser.getText());
        assertTrue(dashboard._cmdlogin.getVisible());

        logIn("04A1B2C3", "pelajar123");
        assertEquals("Pelajar", main._grole);
        // A student login sets _gtype to "-1" and keeps the card ID as _guser.
        assertEquals("-1", main._gtype);
        assertEquals("04A1B2C3", main._guser);
        assertEquals("Muhammad Amir bin Ahmad (Pelajar)", dashboard._lblshowuser.getText());
        assertNotNull(AppHost.withText(root, "Semak Permohonan Outing"));
    }

    @Test
    public void wrongPasswordAndEmptyUserKeepLoginOpen() throws Exception {
        login l = openLogin();
        // The login button stays disabled while the user field is empty. It is enabled by typing
        // and disabled again when the field is cleared.
        assertFalse(l._cmdlogin.getObject().isEnabled());
        l._txtuser.setText("guru@seribonanza.edu.my");
        assertTrue(l._cmdlogin.getObject().isEnabled());
        l._txtpass.setText("salah");
        l._cmdlogin.getObject().performClick();
        // Waits for the first toast, which here is the rejection message.
        host.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("E-mail/ID atau Katalaluan tidak sah!", ShadowToast.getTextOfLatestToast());
        // A failed login keeps the same login screen on top and leaves the user logged out.
        assertSame(l, host.top());
        assertFalse(main._gloggedin);
        l._txtuser.setText("");
        assertFalse(l._cmdlogin.getObject().isEnabled());
    }

    private String recover(String user) throws Exception {
        login l = openLogin();
        AppHost.withText(l.getWindow().getDecorView(), "Lupa Katalaluan?").performClick();
        host.run();
        View root = l.getWindow().getDecorView();
        View title = AppHost.withText(root, "Masukkan E-mail/ID Pelajar:");
        ((TextView) ((ViewGroup) title.getParent()).getChildAt(1)).setText(user);
        AppHost.withText(root, "OK").performClick();
        // Skips the ProgressDialog shown while the request runs and waits for the result dialog,
        // whose message is returned.
        host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void forgotPasswordShowsServerMessage() throws Exception {
        // A known user gets the server's message, which mentions e-mail.
        assertTrue(recover("hem@seribonanza.edu.my").contains("e-mel"));
    }

    @Test
    public void forgotPasswordForUnknownUser() throws Exception {
        String msg = recover("tiada@seribonanza.edu.my");
        // An unknown user gets a message that starts with the failure text and ends with the
        // not-found reason.
        assertTrue(msg.startsWith("Tidak berjaya set semula Katalaluan"));
        assertTrue(msg.endsWith("ID pengguna tidak dijumpai."));
    }

    @Test
    public void registrationLinkOpensBrowser() throws Exception {
        // Reaches registerlink from the dashboard first, then again through the login screen's
        // link, so both entry points are covered.
        dashboard._cmdregister.getObject().performClick();
        host.run();
        registerlink r = (registerlink) host.top();
        r.finish();
        host.run();
        login l = openLogin();
        AppHost.withText(l.getWindow().getDecorView(), "Daftar Akaun Baru").performClick();
        host.run();
        r = (registerlink) host.top();
        AppHost.withText(r.getWindow().getDecorView(), "Daftar di Laman Web Sekolah").performClick();
        host.run();
        // otherIntents holds intents meant for other apps. The first is the browser view of the
        // server's register page.
        Intent browser = host.otherIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.base() + "register", browser.getDataString());
    }
}
