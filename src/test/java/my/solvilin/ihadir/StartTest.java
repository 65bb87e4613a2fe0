/*
 * Starts main without a server or a login and checks the logged-out dashboard and two manifest
 * settings. It also checks that the first start creates bonanza.db with its four tables and a
 * Version setting of 1.0. A row is then written directly into the database and main is started
 * again. That row must survive, which shows that a start keeps an existing database instead of
 * creating a new one.
 */
package my.solvilin.ihadir;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startOpensDashboardAndDatabase() throws Exception {
        main m = new AppHost().launch(main.class);
        assertSame(m, main.mostCurrent);
        assertEquals("Sila Log Masuk", m._lblshowuser.getText());
        assertEquals("iHadir v1.0", m._lblversion.getText());
        assertTrue(m._cmdlogin.getVisible());
        assertFalse(m._cmdcheckin.getVisible());
        // scannfc must be exported, or the system could not deliver a tag intent to it from
        // outside the app.
        android.content.pm.ActivityInfo nfc = m.getPackageManager().getActivityInfo(new android.content.ComponentName(m, scannfc.class), 0);
        assertTrue("Android may hand a tapped card to scannfc", nfc.exported);
        assertTrue("the minimum has announcement's setShowWhenLocked", m.getApplicationInfo().minSdkVersion >= 27);

        File db = new File(AppHost.app().getFilesDir(), "bonanza.db");
        assertTrue(db.exists());
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A count of 4 means all four named tables exist, since table names in sqlite_master are
        // unique.
        Cursor c = sql.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('Login','History','Notifications','Settings')", null);
        assertEquals(4, c.getCount());
        c = sql.rawQuery("SELECT Value FROM Settings WHERE Parameter='Version'", null);
        assertTrue(c.moveToFirst());
        assertEquals("1.0", c.getString(0));
        // The row is written through a separate connection, which is closed before the second
        // launch so that main finds the row already committed.
        sql.execSQL("INSERT INTO History (Date, Remarks) VALUES ('2026-12-15 08:00:00', 'kept')");
        sql.close();

        // A second launch in the same process, with the database file left in place.
        new AppHost().launch(main.class);
        sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        c = sql.rawQuery("SELECT Remarks FROM History", null);
        assertTrue(c.moveToFirst());
        assertEquals("kept", c.getString(0));
    }
}
