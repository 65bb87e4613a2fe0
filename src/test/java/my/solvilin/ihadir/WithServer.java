/*
 * Base class for tests that need the school server. Each test gets its own server and AppHost.
 * After the test, the server is stopped and the class waits until httpjob's thread pool has no
 * running task and the main looper is idle. This way, a reply that arrives late is handled inside
 * the same test. The static helpers pick a spinner item, read a label's background colour and
 * check the last sound played.
 */
package my.solvilin.ihadir;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Spinner;

import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A test of the app in a fresh process against the school server replacement on a free port. */
public abstract class WithServer {
    protected SchoolServer server;
    protected AppHost host;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so tests never clash over one.
        server = SchoolServer.start(0);
        host = new AppHost();
    }

    /** Stops the server; the app's requests still under way end in this test, not in the next test's process. */
    @After
    public void stopServer() throws Exception {
        server.stop();
        // httpjob's static pool field is read by reflection to see how many request threads are
        // still running.
        Field f = httpjob.class.getDeclaredField("pool");
        f.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
        // Loops until no pool thread is busy and nothing is queued on the main looper, so the
        // callbacks of finishing requests run now.
        host.runUntil(() -> pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The user picks the item of the spinner. */
    static void pick(Spinner s, String item) {
        // Selects every matching position, so the last match wins. With no match the selection
        // stays as it was, without any error.
        for (int i = 0; i < s.getCount(); i++)
            if (s.getItemAtPosition(i).equals(item))
                s.setSelection(i);
    }

    static int background(LabelWrapper l) {
        // Throws ClassCastException when the label's background is not a plain ColorDrawable.
        return ((ColorDrawable) l.getObject().getBackground()).getColor();
    }

    /** The player last played the sound asset. */
    static void assertSound(String file, MediaPlayerWrapper mp) {
        // Passes only when the player's data source is the file of that name in the app's cache
        // directory.
        assertEquals(DataSource.toDataSource(new File(AppHost.app().getCacheDir(), file).toString()), shadowOf(mp.getObject()).getDataSource());
    }
}
