/*
 * Tests how the app handles push messages after a parent logs in. Each test starts the
 * firebasemessaging service with title and body extras, as the push service would. It then checks
 * the notifications posted, the screen that opens and the log. A body is split on "||" and must
 * start with BONANZA. An invitation's second field is a user's email or "*". The tests show
 * invitations using notification id 1 and announcements id 2.
 */
package my.solvilin.ihadir;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends WithServer {

    @Before
    public void start() throws Exception {
        host.logIn(server, "ahmad.parent@gmail.com", "ibubapa123");
    }

    /** Does the push service's part: the message comes as the service's start intent. */
    private void push(String title, String body) {
        // Starting the service with the message as extras, then running the looper, lets the
        // service handle the message and open any screen before the test looks.
        AppHost.app().startService(new Intent(AppHost.app(), firebasemessaging.class).putExtra("title", title).putExtra("body", body));
        host.run();
    }

    private static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow gives the notification posted under this id, or null if none was posted.
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void starterSubscribedTopics() {
        // The topics must be subscribed in exactly this order, because List.equals compares by
        // position.
        assertEquals(Arrays.asList("general", "admins", "invitation"), FirebaseNotificationsService.FirebaseMessageWrapper.subscribedTopics);
    }

    @Test
    public void announcementOpensItsScreen() {
        // Announcement fields: the last one is the text that the announcement screen loads into
        // its web view, and the title extra becomes both the notification title and the link
        // label.
        push("School announcement", "BONANZA||7||info||Sekolah tutup awal hari ini");
        Notification n = notification(2);
        assertEquals("School announcement", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        announcement a = (announcement) host.top();
        assertEquals("School announcement", a._lbllink.getText());
        ShadowWebView web = shadowOf(a._vwannouncement.getObject());
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Sekolah tutup awal hari ini"));
    }

    @Test
    public void invitationForThisUser() throws Exception {
        // An invitation addressed to the logged-in parent posts notification 1. It then opens the
        // invitation screen, which fills its status later, so the test waits for it.
        push("Jemputan", "BONANZA||ahmad.parent@gmail.com||42||Hari Sukan||Sila hadir pukul 8 pagi");
        assertNotNull(notification(1));
        host.runUntil(() -> host.top() instanceof invitation && ((invitation) host.top())._lblstatus.getText().length() > 0);
        invitation i = (invitation) host.top();
        assertTrue(i._lblstatus.getText().startsWith("Hari Sukan\n\nSila hadir pukul 8 pagi\n\n"));
        // The phone label shows the phoneNo of server user 7.
        assertEquals("No. HP: " + server.user("7").getString("phoneNo"), i._lblnohp.getText());
        i.finish();
        host.run();
        // Sending the notification's content intent after the screen was finished must open the
        // invitation screen again.
        notification(1).contentIntent.send();
        host.runUntil(() -> host.top() instanceof invitation && ((invitation) host.top())._lblstatus.getText().length() > 0);
        assertTrue("opened from its notification", ((invitation) host.top())._lblstatus.getText().startsWith("Hari Sukan\n\n"));

        // A "*" addressee reaches every user. It reuses id 1 and has its own summary text.
        push("You have won!", "BONANZA||*||43||Cabutan Bertuah||Tahniah");
        assertEquals("Congratulations! You have won Cabutan Bertuah", notification(1).extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }

    @Test
    public void othersAndBadBodiesPostNothing() {
        // The first body is addressed to another parent, the second has the wrong first field and
        // the third has too few fields. None of them may post a notification or leave the
        // dashboard, and at least one is logged as a SiteNotification line.
        push("Jemputan", "BONANZA||tan.parent@gmail.com||44||Hari Sukan||Sila hadir");
        push("Jemputan", "HELLO||ahmad.parent@gmail.com||45||Hari Sukan||Sila hadir");
        push("School announcement", "BONANZA||8");
        assertNull(notification(1));
        assertNull(notification(2));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("FirebaseMessaging>SiteNotification: ")));
        assertTrue(host.top() instanceof main);
    }
}
