/*
 * Exercises the config module's static helpers against the app's SQLite database and main's global
 * fields. It covers login storage, history and notification rows, special dates, settings, ids,
 * role names, number and text parsing, Malay date text and column upgrades. Each test starts the
 * app afresh through a new AppHost, so config._sql is ready and no table holds rows from another
 * test. The helpers are called directly, and the tables are then read with raw queries to see what
 * they wrote.
 */
package my.solvilin.ihadir;

import android.database.Cursor;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * main's process BA; every config helper takes it as its first argument.
     */
    private BA ba;

    @Before
    public void startApp() throws Exception {
        // A new AppHost clears the modules' statics first, so launching main sets up the process
        // as it would on a fresh start.
        new AppHost().launch(main.class);
        ba = main.processBA;
    }

    /**
     * Returns the first column of the first row, or null when the query finds no rows.
     * try-with-resources closes the cursor.
     */
    private static String one(String query) {
        try (Cursor c = (Cursor) config._sql.ExecQuery(query)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static List<String> columns(String table) {
        List<String> out = new ArrayList<>();
        try (Cursor c = (Cursor) config._sql.ExecQuery("PRAGMA table_info(" + table + ")")) {
            while (c.moveToNext()) out.add(c.getString(1));
        }
        return out;
    }

    @Test
    public void loginIsStoredRestoredAndLoggedOut() throws Exception {
        // Every login global gets a distinct value, so a field that the round trip swaps or drops
        // shows up in the joined string.
        main._gloggedin = true;
        main._guser = "ali"; main._gusername = "Ali bin Abu"; main._gmobile = "0123"; main._grole = "Guru";
        main._guserid = "42"; main._gclientid = "null"; main._gtype = "3"; main._gschoolid = "S1";
        main._ggradelevel = "5"; main._gschoolname = "SMK Bonanza";
        config._setlogin(ba);
        // The globals are blanked so that the values checked after _getlogin can only come from
        // the table.
        main._gloggedin = false;
        main._guser = main._gusername = main._gmobile = main._grole = main._guserid = main._gclientid = "";
        main._gtype = main._gschoolid = main._ggradelevel = main._gschoolname = "";
        config._getlogin(ba);
        assertTrue(main._gloggedin);
        // _gclientid is left out of this join because it comes back changed and is checked on its
        // own line.
        assertEquals("ali|Ali bin Abu|0123|Guru|42|3|S1|5|SMK Bonanza", String.join("|", main._guser, main._gusername,
                main._gmobile, main._grole, main._guserid, main._gtype, main._gschoolid, main._ggradelevel, main._gschoolname));
        assertEquals("-", main._gclientid); // the text "null" shows as "-"
        assertEquals("YES", one("SELECT LoggedIn FROM Login"));

        // After logout the joined nine fields read "|-|-|-|||||": user, id, client id, type,
        // school and grade level are empty, and name, mobile and role show "-".
        config._setlogout(ba); config._getlogin(ba);
        assertFalse(main._gloggedin);
        assertEquals("|-|-|-|||||", String.join("|", main._guser, main._gusername, main._gmobile, main._grole,
                main._guserid, main._gclientid, main._gtype, main._gschoolid, main._ggradelevel));

        // logout leaves the row as _setlogin expects it, so a second login is stored too
        main._gloggedin = true; main._guser = "siti";
        // A row count of 1 after the second login shows that _setlogin updates the single Login
        // row instead of adding one.
        config._setlogin(ba); config._getlogin(ba);
        assertTrue(main._gloggedin && main._guser.equals("siti"));
        assertEquals("1", one("SELECT COUNT(*) FROM Login"));
    }

    @Test
    public void historyIsInsertedFoundAndUpdated() throws Exception {
        // The record is initialised before its fields are set.
        config._rechistory rec = new config._rechistory(); rec.Initialize();
        rec.h_Date = "2026-12-18 07:45:00"; rec.h_Remarks = "Masuk"; rec.h_Temp = "36.5"; rec.h_Synced = "0"; rec.h_Read = "0";
        config._savehistory(ba, rec);
        // The row is found by the exact date text that was saved.
        int id = config._gethistoryid(ba, "2026-12-18 07:45:00");
        assertTrue(id > 0);
        assertEquals(-1, config._gethistoryid(ba, "2026-12-18 07:45")); // Date must match exactly
        assertTrue(config._existhistory(ba, String.valueOf(id)));
        assertFalse(config._existhistory(ba, String.valueOf(id + 100)));

        // With h_ID set to a stored ID, _savehistory updates that row; the count stays at 1.
        rec.h_ID = id; rec.h_Remarks = "Keluar";
        config._savehistory(ba, rec);
        assertEquals("1", one("SELECT COUNT(*) FROM History"));
        assertEquals("Keluar", one("SELECT Remarks FROM History WHERE ID=" + id));

        // "-1" means leave the field as it is. The first call only sets Read to 1. The second sets
        // Temp to 37.0 and Synced to 1 while Read stays 1.
        config._updatehistory(ba, id, "-1", "1", "-1");
        assertEquals("36.5|1|0", one("SELECT Temp||'|'||Read||'|'||Synced FROM History WHERE ID=" + id));
        config._updatehistory(ba, id, "37.0", "-1", "1");
        assertEquals("37.0|1|1", one("SELECT Temp||'|'||Read||'|'||Synced FROM History WHERE ID=" + id));

        rec.h_ID = id + 100; // an ID that is not stored inserts a new row
        config._savehistory(ba, rec);
        // The count rises to 2 only because the unknown ID caused an insert.
        assertEquals("2", one("SELECT COUNT(*) FROM History"));
    }

    @Test
    public void notificationsAreKeyedByRefId() throws Exception {
        config._recnotification rec = new config._recnotification(); rec.Initialize();
        rec.n_RefID = 77; rec.n_Date = "2026-12-18 08:00:00"; rec.n_Type = "Info"; rec.n_TypeID = "3";
        rec.n_Topic = "Outing"; rec.n_Message = "Lulus"; rec.n_Module = "outing"; rec.n_Link = "http://x/1";
        rec.n_Action = "open"; rec.n_Read = "0";
        // _existnotification returns the text "-1" when no row has that RefID, and otherwise the
        // row's local ID as text.
        assertEquals("-1", config._existnotification(ba, "77"));
        config._savenotifications(ba, rec);
        String id = config._existnotification(ba, "77");
        assertNotEquals("-1", id);

        // The expected string ends in an empty n_Module, so _getnotification leaves that field
        // unfilled even though the table holds "outing".
        config._recnotification got = config._getnotification(ba, id);
        assertEquals(Integer.parseInt(id), got.n_ID);
        assertEquals(77, got.n_RefID);
        assertEquals("2026-12-18 08:00:00|Info|3|Outing|Lulus|http://x/1|open|0|", String.join("|", got.n_Date,
                got.n_Type, got.n_TypeID, got.n_Topic, got.n_Message, got.n_Link, got.n_Action, got.n_Read, got.n_Module));
        assertEquals("outing", one("SELECT Module FROM Notifications"));

        rec.n_Message = "Ditolak"; rec.n_Read = "1";
        // Saving again with the same RefID updates the row. The ID returned and the count of 1
        // both stay the same.
        config._savenotifications(ba, rec);
        assertEquals(id, config._existnotification(ba, "77"));
        assertEquals("1", one("SELECT COUNT(*) FROM Notifications"));
        got = config._getnotification(ba, id);
        assertEquals("Ditolak|1", got.n_Message + "|" + got.n_Read);

        // An unknown ID gives back a record whose n_ID is -1 rather than null.
        assertEquals(-1, config._getnotification(ba, "999").n_ID);
    }

    @Test
    public void dinnerSettingAndEventType() throws Exception {
        // With no Dinner setting stored, _getdinnerevent clears the global to "".
        main._gdinnerdate = "stale"; config._getdinnerevent(ba);
        assertEquals("", main._gdinnerdate);
        // The dinner date is stored as a special-date setting. _eventtype reads it back and also
        // writes main._gdinnerdate, which is why the stale value is overwritten.
        config._setspecialdates(ba, "Dinner", "2026-12-18");
        main._gdinnerdate = "stale";
        assertEquals("BONANZA DINNER", config._eventtype(ba, "2026-12-18 19:05:00")); // 2026-12-18 is a Friday
        assertEquals("2026-12-18", main._gdinnerdate);
        // From 18:00 on that day, and still at 23:59:59 seven days later, the event is "BONANZA
        // DINNER". At 17:59:59 or in the morning it is "". The evening before gives "TEST DINNER",
        // and a date with no time gives "".
        assertEquals("BONANZA DINNER", config._eventtype(ba, "2026-12-18 18:00:00"));
        assertEquals("BONANZA DINNER", config._eventtype(ba, "2026-12-25 23:59:59"));
        assertEquals("", config._eventtype(ba, "2026-12-18 17:59:59"));
        assertEquals("", config._eventtype(ba, "2026-12-18 09:30:00"));
        assertEquals("TEST DINNER", config._eventtype(ba, "2026-12-17 19:00:00")); // Thursday
        assertEquals("", config._eventtype(ba, "2026-12-18"));
    }

    @Test
    public void versionAndSoundSettingsReachMainGlobals() throws Exception {
        // A fresh database reports version 1.0.
        config._getlocalversion(ba);
        assertEquals("1.0", main._glocalversion);
        main._glocalversion = "2.0"; config._setlocalversion(ba);
        main._glocalversion = ""; config._getlocalversion(ba);
        assertEquals("2.0", main._glocalversion);
        // Setting the version twice leaves a single row, so _setlocalversion updates the row
        // instead of inserting another.
        assertEquals("1", one("SELECT COUNT(*) FROM Settings WHERE Parameter='Version'"));

        // Before any Sound row exists, _getsound gives 0 with the not-registered sound file.
        main._gsound = 5; main._gsoundname = "";
        config._getsound(ba);
        assertEquals(0, main._gsound);
        assertEquals("result-not-registered.wav", main._gsoundname);
        // Sound is written through _setspecialdates. The value 2 reaches main._gsound as an int
        // and config._gsound as text.
        config._setspecialdates(ba, "Sound", "2");
        config._getsound(ba);
        assertEquals(2, main._gsound);
        assertEquals("2", config._gsound);
        // Once the stored row is deleted, the test expects 1, not the 0 it saw before any Sound
        // row existed.
        config._sql.ExecNonQuery("DELETE FROM Settings WHERE Parameter='Sound'");
        config._getsound(ba);
        assertEquals(1, main._gsound);
    }

    @Test
    public void uuids() throws Exception {
        // The id is 36 characters of lower-case hex grouped 8-4-4-4-12. A second call returns the
        // same value, and uuid.txt in the files directory holds exactly that text.
        String uuid = config._getuuid(ba);
        assertEquals(36, uuid.length());
        assertTrue(uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(uuid, config._getuuid(ba));
        File file = new File(AppHost.app().getFilesDir(), "uuid.txt");
        assertEquals(uuid, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // The short id is 20 characters from the URL-safe base64 alphabet, and each call gives a
        // new one.
        String shortId = config._getshortuuid(ba);
        assertTrue(shortId, shortId.matches("[A-Za-z0-9_-]{20}"));
        assertNotEquals(shortId, config._getshortuuid(ba));
    }

    @Test
    public void rolesAdminsAndOutingStatus() throws Exception {
        // roles and codes are index-aligned pairs. The first six roles, up to "Guru", count as
        // admins. For example, code (1, 2) is "HEM", while (1, 3) and (6, 0) are unknown and give
        // "".
        String[] roles = {"Administrator", "Pengetua", "Penolong Kanan", "HEM", "Guru Bertugas", "Guru", "Pengguna", "Pelajar", "Terminal"};
        int[][] codes = {{0, 0}, {1, 0}, {1, 1}, {1, 2}, {2, 0}, {3, 0}, {4, 0}, {5, 0}, {10, 0}};
        for (int i = 0; i < roles.length; i++) {
            assertEquals(roles[i], config._rolename(ba, codes[i][0], codes[i][1]));
            main._grole = roles[i];
            assertEquals(roles[i], i < 6, config._isadmin(ba));
        }
        assertEquals("", config._rolename(ba, 1, 3));
        assertEquals("", config._rolename(ba, 6, 0));
        // _isadmin compares case-sensitively: "Guru" is an admin but "guru" is not.
        main._grole = "guru";
        assertFalse(config._isadmin(ba));

        String[] statuses = {"Permohonan Baru", "Permohonan Telah Dihantar", "Permohonan Telah Diluluskan",
                "Permohonan Ditolak", "Permohonan Dibatalkan"};
        // Status codes -1 to 3 map to statuses[code + 1]; code 4 gives "".
        for (int code = -1; code <= 3; code++) assertEquals(statuses[code + 1], config._getoutingstatus(ba, code));
        assertEquals("", config._getoutingstatus(ba, 4));
    }

    @Test
    public void numbersAndNullText() throws Exception {
        // _cint drops thousands commas and truncates toward zero, so "1,234.9" gives 1234 and
        // "-2.7" gives -2. Text that is not a number gives 0, and _dbl behaves the same way.
        assertEquals(1234, config._cint(ba, "1,234.9"));
        assertEquals(-2, config._cint(ba, "-2.7"));
        assertEquals(0, config._cint(ba, "abc"));
        assertEquals(1234.5, config._dbl(ba, "1,234.50"), 0);
        assertEquals(0, config._dbl(ba, "x"), 0);
        // _nonull removes the whole word NULL in any case and closes up the spaces, but it keeps
        // "nullable" and only trims it. Null input gives "".
        assertEquals("A B", config._nonull(ba, "A NULL  B null"));
        assertEquals("nullable", config._nonull(ba, " nullable "));
        assertEquals("", config._nonull(ba, null));
    }

    @Test
    public void malayDateText() throws Exception {
        // The format is a two-digit day plus "hb.", the month in upper case, the weekday in
        // brackets, then a 12-hour time with a Malay period. For example, 19:05 becomes "7:05
        // petang", 12:30 "tengahari", 09:15 "pagi" and 21:10 "malam". A time of exactly 00:00:00,
        // or no time at all, drops the time part.
        assertEquals("18hb. DISEMBER 2026 (JUMAAT) - 7:05 petang", config._tarikhwaktu(ba, "2026-12-18 19:05:00"));
        assertEquals("18hb. DISEMBER 2026 (JUMAAT)", config._tarikhwaktu(ba, "2026-12-18 00:00:00"));
        assertEquals("05hb. JULAI 2026 (AHAD) - 12:30 tengahari", config._tarikhwaktu(ba, "2026-07-05 12:30"));
        assertEquals("01hb. JANUARI 2026 (KHAMIS) - 9:15 pagi", config._tarikhwaktu(ba, "2026-01-01 09:15:00"));
        assertEquals("19hb. DISEMBER 2026 (SABTU) - 9:10 malam", config._tarikhwaktu(ba, "2026-12-19 21:10:00"));
        assertEquals("19hb. DISEMBER 2026 (SABTU)", config._tarikhwaktu(ba, " 2026-12-19 "));
        assertEquals("", config._tarikhwaktu(ba, null));
        // Text that is not a date comes back unchanged.
        assertEquals("esok", config._tarikhwaktu(ba, "esok"));

        // _hari puts the time first with a leading space and writes the month in title case. 00:00
        // is "tengah malam" but 00:15 is "pagi". A double space, or an hour with no minutes,
        // leaves only the date, and blank input gives "".
        assertEquals(" 2:30 petang, 18 Disember 2026", config._hari(ba, "2026-12-18 14:30:00"));
        assertEquals(" 0:00 tengah malam, 05 Julai 2026", config._hari(ba, "2026-07-05 00:00:00"));
        assertEquals(" 0:15 pagi, 05 Julai 2026", config._hari(ba, "2026-07-05 00:15"));
        assertEquals(" 12:05 tengahari, 05 Julai 2026", config._hari(ba, "2026-07-05 12:05"));
        assertEquals(" 9:10 malam, 05 Julai 2026", config._hari(ba, "2026-07-05 21:10"));
        assertEquals("05 Julai 2026", config._hari(ba, "2026-07-05  14:30"));
        assertEquals("05 Julai 2026", config._hari(ba, "2026-07-05 14"));
        assertEquals("", config._hari(ba, "  "));

        String[] months = {"Januari", "Februari", "Mac", "April", "Mei", "Jun", "Julai", "Ogos", "September",
                "Oktober", "November", "Disember"};
        // _bulan accepts "7" as well as "07". 13 or non-numeric text gives "".
        for (int m = 1; m <= 12; m++) assertEquals(months[m - 1], config._bulan(ba, String.valueOf(m)));
        assertEquals("Julai", config._bulan(ba, "07"));
        assertEquals("", config._bulan(ba, "13"));
        assertEquals("", config._bulan(ba, "x"));

        String[] days = {"AHAD", "ISNIN", "SELASA", "RABU", "KHAMIS", "JUMAAT", "SABTU"};
        // Day 1 is AHAD, and the numbers run through SABTU at 7; 0 gives "".
        for (int d = 1; d <= 7; d++) assertEquals(days[d - 1], config._namahari(ba, d));
        assertEquals("", config._namahari(ba, 0));
    }

    @Test
    public void verifyColumnAddsOnlyMissingColumns() throws Exception {
        // the start's _verifydb added the columns _createdb leaves out
        assertTrue(columns("Notifications").containsAll(List.of("Module", "TypeID")));

        // A throwaway table with one row. Its "x|" result proves that the existing row gets empty
        // text in the new column B and not NULL, since || with NULL would return NULL.
        config._sql.ExecNonQuery("CREATE TABLE Extra (A TEXT)");
        config._sql.ExecNonQuery("INSERT INTO Extra (A) VALUES ('x')");
        config._verifycolumn(ba, "Extra", "B");
        assertEquals(List.of("A", "B"), columns("Extra"));
        assertEquals("x|", one("SELECT A||'|'||B FROM Extra"));

        // The last exception is cleared so that a failed ALTER in the next two calls would leave
        // one behind.
        ba.setLastException(null);
        config._verifycolumn(ba, "Extra", "A");
        config._verifycolumn(ba, "History", "Temp");
        assertNull(ba.getLastException()); // no ALTER was tried
        assertEquals(List.of("A", "B"), columns("Extra"));
    }
}
