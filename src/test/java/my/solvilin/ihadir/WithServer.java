package my.solvilin.ihadir;

import android.graphics.drawable.ColorDrawable;
import android.widget.Spinner;

import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A test of the app in a fresh process against the school server replacement on a free port. */
public abstract class WithServer {
    protected SchoolServer server;
    protected AppHost host;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        host = new AppHost();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The user picks the item of the spinner. */
    static void pick(Spinner s, String item) {
        for (int i = 0; i < s.getCount(); i++)
            if (s.getItemAtPosition(i).equals(item))
                s.setSelection(i);
    }

    static int background(LabelWrapper l) {
        return ((ColorDrawable) l.getObject().getBackground()).getColor();
    }

    /** The player last played the sound asset. */
    static void assertSound(String file, MediaPlayerWrapper mp) {
        assertEquals(DataSource.toDataSource(new File(AppHost.app().getCacheDir(), file).toString()), shadowOf(mp.getObject()).getDataSource());
    }
}
