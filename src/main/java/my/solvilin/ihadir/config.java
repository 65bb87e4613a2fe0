/*
 * Keeps the app's local SQLite state and shared helpers as static functions over one connection,
 * _sql, opened on the file named by _checkdb in the internal directory. _process_globals must run
 * first to build _sql and the shared maps and lists. _servicecreate then opens the file; when the
 * file is absent or holds no stored version, _createdb deletes and rebuilds it with Login,
 * History, Notifications and Settings tables and seeds the Login and Settings rows. Readers such
 * as _getlogin, _getlocalversion, _getsound and _getdinnerevent copy rows into fields of
 * mostCurrent._main, and _setlogin, _setlogout and _setlocalversion write those fields back. The
 * rest turn numbers and date-time strings into display text and send JSON posts through httpjob.
 */
package my.solvilin.ihadir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class config {
    /**
     * Single instance through which every static method reaches the module references below. Those
     * references start as null, so _main and _dbutils have to be assigned before any method that
     * uses them runs. Otherwise the call fails with a NullPointerException, which the methods with
     * a try block catch and log.
     */
    private static config mostCurrent = new config();
    public static String _gversion = "";
    /**
     * Text copy of mostCurrent._main._gsound, written at the end of _getsound. _setupsettings
     * stores its current value as the Sound setting, so the stored value is the empty string if
     * the database is built before _getsound has set it.
     */
    public static String _gsound = "";
    /**
     * The one connection that every query and update here goes through. _process_globals only
     * constructs it; it becomes usable after _servicecreate or _createdb has called Initialize on
     * it.
     */
    public static SQL _sql = null;
    /**
     * Collects one map per barcode through _setbarcodelist; _initializebarcodes empties it
     * together with _recbarcode.
     */
    public static anywheresoftware.b4a.objects.collections.List _listofbarcodes = null;
    public static anywheresoftware.b4a.objects.collections.Map _recbarcode = null;
    /**
     * Scratch list and map for building Settings rows. _setupsettings fills the list, and
     * _recsetting is re-initialized before each row or update, so a fresh map goes in each time.
     */
    public static anywheresoftware.b4a.objects.collections.List _listofsettings = null;
    public static anywheresoftware.b4a.objects.collections.Map _recsetting = null;
    /**
     * Scratch list and map for the Login row. _setuplogin inserts it, and _setlogin and _setlogout
     * reuse _reclogin as the column map of their updates.
     */
    public static anywheresoftware.b4a.objects.collections.List _listoflogin = null;
    public static anywheresoftware.b4a.objects.collections.Map _reclogin = null;
    /**
     * File name joined to the internal directory for every open, delete and exists check of the
     * database; set in _process_globals.
     */
    public static String _checkdb = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
    public dateutils _dateutils = null;
    /**
     * Of these module references, the code here uses only _main and _dbutils. _main holds the
     * global fields that the readers and writers share, and _dbutils does table creation, inserts
     * and updates.
     */
    public main _main = null;
    public scanbarcode _scanbarcode = null;
    public scannfc _scannfc = null;
    public checkout _checkout = null;
    public login _login = null;
    public outingstudentselection _outingstudentselection = null;
    public outingapplication _outingapplication = null;
    public checkinslist _checkinslist = null;
    public announcement _announcement = null;
    public outingapproval _outingapproval = null;
    public checkinequipment _checkinequipment = null;
    public checkoutequipment _checkoutequipment = null;
    public dbutils _dbutils = null;
    public downline _downline = null;
    public findqr _findqr = null;
    public firebasemessaging _firebasemessaging = null;
    public frm_main _frm_main = null;
    public global _global = null;
    public history _history = null;
    public invitation _invitation = null;
    public logout _logout = null;
    public notifications _notifications = null;
    public pointsandtickets _pointsandtickets = null;
    public profile _profile = null;
    public register _register = null;
    public registerlink _registerlink = null;
    public rfidtopup _rfidtopup = null;
    public settings _settings = null;
    public starter _starter = null;
    public test _test = null;
    public usermaintenance _usermaintenance = null;
    public verification _verification = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Always throws, because the module has no instance object to hand out.
     */
    public static Object getObject() {
        throw (new RuntimeException("Code module does not support this method."));
    }

    /**
     * Maps a month number given as text to its name, going through _cint, so "3", "03" and "3.0"
     * all give "Mac". Any value outside 1 to 12 gives the empty string, and so does any
     * non-number, which _cint turns into 0.
     */
    public static String  _bulan(anywheresoftware.b4a.BA ba,String _bulan1) throws Exception{
        // switchObjectToInt returns the position of the matching value in the list, so month 1 is
        // case 0 and month 12 is case 11. No match gives -1, which falls to default.
        switch (BA.switchObjectToInt(_cint(ba,_bulan1),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12))) {
            case 0:
                return "Januari";
            case 1:
                return "Februari";
            case 2:
                return "Mac";
            case 3:
                return "April";
            case 4:
                return "Mei";
            case 5:
                return "Jun";
            case 6:
                return "Julai";
            case 7:
                return "Ogos";
            case 8:
                return "September";
            case 9:
                return "Oktober";
            case 10:
                return "November";
            case 11:
                return "Disember";
            default:
                return "";
        }
    }
    /**
     * Converts text to an int without throwing on bad input. Commas are removed as thousands
     * separators, then a value that IsNumber accepts is parsed as a double and truncated toward
     * zero. For example "1,234.9" becomes "1234.9" and then 1234, and "-2.7" gives -2, while "",
     * "abc" or "12a" give 0. A null argument throws from replace before any check is made.
     */
    public static int  _cint(anywheresoftware.b4a.BA ba,String _number) throws Exception{
        int _value_number = 0;
        _value_number = 0;
        _number = _number.replace(",","");
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_number)) {
            // Parsing as a double first lets decimal text through. A value beyond the int range is
            // clamped by the cast to Integer.MAX_VALUE or Integer.MIN_VALUE.
            _value_number = (int) (Double.parseDouble(_number));
        };
        return _value_number;
    }
    /**
     * Builds a new database from nothing: it deletes any existing file, opens a fresh one, creates
     * the four tables and seeds Login and Settings. Everything runs in one try block, so the first
     * failure is logged and every later table and seed is skipped, leaving a partial database.
     */
    public static String  _createdb(anywheresoftware.b4a.BA ba) throws Exception{
        try {
            // The rebuild starts from an empty file, so any earlier Login, History, Notifications
            // or Settings data is discarded.
            anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_checkdb);
            // The third argument lets SQL create the file, which has just been removed.
            _sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_checkdb,anywheresoftware.b4a.keywords.Common.True);
            // Login columns are all text and no primary key is given. LoggedIn holds "YES" or
            // "NO", and that is the value _setlogin and _setlogout match to find the single row.
            mostCurrent._dbutils._createtable(ba,_sql,"Login",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("LoggedIn"),(Object)(mostCurrent._dbutils._db_text),(Object)("UserName"),(Object)(mostCurrent._dbutils._db_text),(Object)("FullName"),(Object)(mostCurrent._dbutils._db_text),(Object)("Mobile"),(Object)(mostCurrent._dbutils._db_text),(Object)("UserID"),(Object)(mostCurrent._dbutils._db_text),(Object)("ClientID"),(Object)(mostCurrent._dbutils._db_text),(Object)("Role"),(Object)(mostCurrent._dbutils._db_text),(Object)("Type"),(Object)(mostCurrent._dbutils._db_text),(Object)("SchoolID"),(Object)(mostCurrent._dbutils._db_text),(Object)("GradeLevel"),(Object)(mostCurrent._dbutils._db_text),(Object)("SchoolName"),(Object)(mostCurrent._dbutils._db_text)}),"");
            // Must follow the Login table creation, because it inserts the one row that _getlogin
            // reads and that the login updates match.
            _setuplogin(ba);
            // History and Notifications both use an integer ID as primary key. Notifications rows
            // are matched by RefID in _existnotification and _savenotifications, not by ID.
            mostCurrent._dbutils._createtable(ba,_sql,"History",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("ID"),(Object)(mostCurrent._dbutils._db_integer),(Object)("Date"),(Object)(mostCurrent._dbutils._db_text),(Object)("Remarks"),(Object)(mostCurrent._dbutils._db_text),(Object)("Temp"),(Object)(mostCurrent._dbutils._db_text),(Object)("Synced"),(Object)(mostCurrent._dbutils._db_text),(Object)("Read"),(Object)(mostCurrent._dbutils._db_text)}),"ID");
            // This column list has no TypeID or Module column, yet _getnotification reads TypeID
            // and _savenotifications writes both. Both names are in the list that _verifydb passes
            // to _verifycolumn, which adds a missing column.
            mostCurrent._dbutils._createtable(ba,_sql,"Notifications",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("ID"),(Object)(mostCurrent._dbutils._db_integer),(Object)("RefID"),(Object)(mostCurrent._dbutils._db_text),(Object)("Date"),(Object)(mostCurrent._dbutils._db_text),(Object)("Type"),(Object)(mostCurrent._dbutils._db_text),(Object)("Topic"),(Object)(mostCurrent._dbutils._db_text),(Object)("Message"),(Object)(mostCurrent._dbutils._db_text),(Object)("Link"),(Object)(mostCurrent._dbutils._db_text),(Object)("Action"),(Object)(mostCurrent._dbutils._db_text),(Object)("Read"),(Object)(mostCurrent._dbutils._db_text)}),"ID");
            // Parameter is the key of Settings. Readers do SELECT * and take column 1 as Value,
            // which relies on this column order.
            mostCurrent._dbutils._createtable(ba,_sql,"Settings",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Parameter"),(Object)(mostCurrent._dbutils._db_text),(Object)("Value"),(Object)(mostCurrent._dbutils._db_text)}),"Parameter");
            // Seeds the Version row. _servicecreate treats a Settings table without a non-empty
            // Version as a database to rebuild.
            _setupsettings(ba);
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52359352","Config>CreateDB: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Same parsing as _cint but keeps the fraction: "1,234.9" gives 1234.9, and text that IsNumber
     * rejects gives 0.0.
     */
    public static double  _dbl(anywheresoftware.b4a.BA ba,String _number) throws Exception{
        double _value_number = 0;
        _value_number = 0;
        _number = _number.replace(",","");
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_number)) {
            _value_number = Double.parseDouble(_number);
        };
        return _value_number;
    }
    /**
     * Classifies a "yyyy-MM-dd HH:mm:ss" timestamp. On day 6 of the week it returns "BONANZA
     * DINNER" when the time lies from 18:00:00 through 23:59:59 of that date, and the empty string
     * otherwise. On any other day it returns "TEST DINNER". Text that does not split into a date
     * and a time, or that does not parse, is caught and gives the empty string.
     */
    public static String  _eventtype(anywheresoftware.b4a.BA ba,String _datestring) throws Exception{
        boolean _isdinner = false;
        String _startdinner = "";
        String _senddinner = "";
        boolean _checkforothertime = false;
        String _typeofevent = "";
        String[] _date = null;
        String[] _time = null;
        dateutils._period _p = null;
        try {
            _isdinner = false;
            _checkforothertime = false;
            _typeofevent = "";
            _date = new String[(int) (0)];
            java.util.Arrays.fill(_date,"");
            _time = new String[(int) (0)];
            java.util.Arrays.fill(_time,"");
            _p = new dateutils._period();
            _typeofevent = "";
            // Refreshes mostCurrent._main._gdinnerdate from the Dinner setting; the classification
            // below does not read that field.
            _getdinnerevent(ba);
            // _date[0] is the date and _date[1] the time. Input without a space makes _date[1]
            // throw, and the catch turns that into an empty result.
            _date = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_datestring);
            _time = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_date[(int) (1)]);
            _p.Hours = (int) (Double.parseDouble("-"+_time[(int) (0)]));
            _p.Minutes = (int) (Double.parseDouble("-"+_time[(int) (1)]));
            // The DateTime format is shared across the app. Setting it here makes the DateParse
            // calls below read the full timestamp, and it also changes the format that any later
            // DateTime call sees until another caller sets its own.
            anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
            // Dinner runs on day 6 of the week from 18:00 until the end of the day
            if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_datestring))==6) {
                // Both window bounds are built from the same date part, so both ends fall on the
                // input's own day. An input time of 18:00:00 passes because the lower bound is
                // inclusive, while 17:59:59 fails.
                _startdinner = _date[(int) (0)]+" 18:00:00";
                _senddinner = _date[(int) (0)]+" 23:59:59";
                if ((anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_datestring)>=anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_startdinner)) && (anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_datestring)<=anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_senddinner))) {
                    _checkforothertime = anywheresoftware.b4a.keywords.Common.False;
                    _isdinner = anywheresoftware.b4a.keywords.Common.True;
                    _typeofevent = "BONANZA DINNER";
                }else {
                    _isdinner = anywheresoftware.b4a.keywords.Common.False;
                    _checkforothertime = anywheresoftware.b4a.keywords.Common.True;
                };
            }else {
                // On days other than 6 the time is not checked at all.
                _checkforothertime = anywheresoftware.b4a.keywords.Common.False;
                _isdinner = anywheresoftware.b4a.keywords.Common.False;
                _typeofevent = "TEST DINNER";
            };
            anywheresoftware.b4a.keywords.Common.LogImpl("53932198","Config>isDinner: "+BA.ObjectToString(_isdinner),0);
            anywheresoftware.b4a.keywords.Common.LogImpl("53932199","Config>checkForOtherTime: "+BA.ObjectToString(_checkforothertime),0);
            anywheresoftware.b4a.keywords.Common.LogImpl("53932200","Config>typeOfEvent: "+_typeofevent,0);
            if (true) return _typeofevent;
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53932207","Config>EventType: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        // Reached only after the catch, so it returns the label as it stood before the failure,
        // which is the empty string when the split or a parse fails.
        return _typeofevent;
    }
    /**
     * True when a History row with this ID exists. A failed query is logged and reported as false,
     * the same as not found.
     */
    public static boolean  _existhistory(anywheresoftware.b4a.BA ba,String _id) throws Exception{
        boolean _exist = false;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT Date FROM History WHERE ID=?",new String[]{_id})));
            if (_c.getRowCount()>0) {
                _exist = anywheresoftware.b4a.keywords.Common.True;
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53080201","Config>ExistHistory: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        if (true) return _exist;
        return false;
    }
    /**
     * Looks up a notification by its RefID and returns the local ID of the first matching row as
     * text. It returns "-1" when no row matches or the query fails, and _savenotifications relies
     * on that "-1" to choose an insert over an update.
     */
    public static String  _existnotification(anywheresoftware.b4a.BA ba,String _id) throws Exception{
        String _notificationid = "-1";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT ID FROM Notifications WHERE RefID=?",new String[]{_id})));
            if (_c.getRowCount()>0) {
                _c.setPosition((int) (0));
                _notificationid = _c.GetString2((int) (0));
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52883594","Config>ExistNotification: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        if (true) return _notificationid;
        return "";
    }
    /**
     * Copies the Value of the Dinner setting into mostCurrent._main._gdinnerdate, or the empty
     * string when the row is missing. On a query failure the field keeps its old value.
     */
    public static String  _getdinnerevent(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT * FROM Settings WHERE Parameter = 'Dinner'")));
            if (_c.getRowCount()>0) {
                _c.setPosition((int) (0));
                // Column 1 of SELECT * is Value because _createdb creates Settings with Parameter
                // first, then Value.
                mostCurrent._main._gdinnerdate = _c.GetString2((int) (1));
            }else {
                mostCurrent._main._gdinnerdate = "";
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53670026","Config>GetDinnerEvent: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Finds the History row whose Date text equals the argument exactly and returns its ID, taking
     * the first if several match; -1 means no match or a failed query. The text must match what
     * _savehistory stored, including its format and seconds.
     */
    public static int  _gethistoryid(anywheresoftware.b4a.BA ba,String _currentdatetime) throws Exception{
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        int _historyid = -1;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT ID FROM History WHERE Date=?",new String[]{_currentdatetime})));
            if (_c.getRowCount()>0) {
                _c.setPosition((int) (0));
                _historyid = _c.GetInt2((int) (0));
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53211274","Config>GetHistory: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        if (true) return _historyid;
        return 0;
    }
    /**
     * Loads the stored Version value into mostCurrent._main._glocalversion. A missing row gives
     * the empty string, which _servicecreate reads as a need to rebuild, while a query failure
     * leaves the field unchanged.
     */
    public static String  _getlocalversion(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT * FROM Settings WHERE Parameter = 'Version'")));
            if (_c.getRowCount()>0) {
                _c.setPosition((int) (0));
                mostCurrent._main._glocalversion = _c.GetString2((int) (1));
            }else {
                mostCurrent._main._glocalversion = "";
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52424842","Config>GetLocalVersion: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Loads the Login row into the user fields of mostCurrent._main, reading only the first row.
     * The column indexes follow the SELECT list, not the table's column order, so Role is index 4
     * and UserID is index 5.
     */
    public static String  _getlogin(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT LoggedIn, UserName, FullName, Mobile, Role, UserID, ClientID, Type, SchoolID, GradeLevel, SchoolName FROM Login")));
            if (_c.getRowCount()>0) {
                _c.setPosition((int) (0));
                // Only the exact text "NO" counts as logged out. "YES", an empty string or any
                // other value sets the flag to true.
                if ((_c.GetString2((int) (0))).equals("NO")) {
                    mostCurrent._main._gloggedin = anywheresoftware.b4a.keywords.Common.False;
                }else {
                    mostCurrent._main._gloggedin = anywheresoftware.b4a.keywords.Common.True;
                };
                mostCurrent._main._guser = _c.GetString2((int) (1));
                mostCurrent._main._gusername = _c.GetString2((int) (2));
                mostCurrent._main._gmobile = _c.GetString2((int) (3));
                mostCurrent._main._grole = _c.GetString2((int) (4));
                mostCurrent._main._guserid = _c.GetString2((int) (5));
                // A ClientID stored as the four-letter text "null" becomes "-"; other values are
                // copied as they are.
                if ((_c.GetString2((int) (6))).equals("null")) {
                    mostCurrent._main._gclientid = "-";
                }else {
                    mostCurrent._main._gclientid = _c.GetString2((int) (6));
                };
                mostCurrent._main._gtype = _c.GetString2((int) (7));
                mostCurrent._main._gschoolid = _c.GetString2((int) (8));
                mostCurrent._main._ggradelevel = _c.GetString2((int) (9));
                mostCurrent._main._gschoolname = _c.GetString2((int) (10));
            }else {
                // With no Login row, every field is cleared and the flag is set to false, the same
                // outcome as for a logged-out user.
                mostCurrent._main._gloggedin = anywheresoftware.b4a.keywords.Common.False;
                mostCurrent._main._guser = "";
                mostCurrent._main._gusername = "";
                mostCurrent._main._gmobile = "";
                mostCurrent._main._grole = "";
                mostCurrent._main._guserid = "";
                mostCurrent._main._gclientid = "";
                mostCurrent._main._gtype = "";
                mostCurrent._main._gschoolid = "";
                mostCurrent._main._ggradelevel = "";
                mostCurrent._main._gschoolname = "";
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52752551","Config>GetLogin: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Reads one Notifications row by local ID into a new record, and n_ID is -1 when no row
     * matches. If the query throws, the record comes back with the defaults from Initialize (n_ID
     * 0) or with only the fields filled before the failure. n_Module is not selected and stays
     * empty.
     */
    public static config._recnotification  _getnotification(anywheresoftware.b4a.BA ba,String _id) throws Exception{
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        config._recnotification _rec = null;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _rec = new config._recnotification();
            _rec.Initialize();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT ID, RefID, Date, Type, Topic, Message, Link, Action, Read, TypeID FROM Notifications WHERE ID=?",new String[]{_id})));
            if (_c.getRowCount()>0) {
                _c.setPosition((int) (0));
                _rec.n_ID = _c.GetInt2((int) (0));
                _rec.n_RefID = _c.GetInt2((int) (1));
                _rec.n_Date = _c.GetString2((int) (2));
                _rec.n_Type = _c.GetString2((int) (3));
                // TypeID is the tenth selected column, index 9, so it is read out of SELECT order.
                _rec.n_TypeID = _c.GetString2((int) (9));
                _rec.n_Topic = _c.GetString2((int) (4));
                _rec.n_Message = _c.GetString2((int) (5));
                _rec.n_Link = _c.GetString2((int) (6));
                _rec.n_Action = _c.GetString2((int) (7));
                _rec.n_Read = _c.GetString2((int) (8));
            }else {
                _rec.n_ID = (int) (-1);
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53014678","Config>GetNotification: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        if (true) return _rec;
        return null;
    }
    /**
     * Turns an outing status code into a label. The codes -1, 0, 1, 2 and 3 give the five labels
     * in that order, and any other code gives the empty string. For example, 2 is position 3 in
     * the list, so it lands in case 3 and gives "Permohonan Ditolak".
     */
    public static String  _getoutingstatus(anywheresoftware.b4a.BA ba,int _statuscode) throws Exception{
        String _status = "";
        try {
            _status = "";
            switch (BA.switchObjectToInt(_statuscode,(int) (-1),(int) (0),(int) (1),(int) (2),(int) (3))) {
                case 0: {
                    _status = "Permohonan Baru";
                    break; }
                case 1: {
                    _status = "Permohonan Telah Dihantar";
                    break; }
                case 2: {
                    _status = "Permohonan Telah Diluluskan";
                    break; }
                case 3: {
                    _status = "Permohonan Ditolak";
                    break; }
                case 4: {
                    _status = "Permohonan Dibatalkan";
                    break; }
            }
;
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("54718608","Config>GetOutingStatus: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        if (true) return _status;
        return "";
    }
    /**
     * Makes a random 20-character ID from a new UUID. The two 64-bit halves become 16 bytes, and
     * URL-safe Base64 turns those 16 bytes into 24 characters ending in "==". Removing the padding
     * leaves 22, and the first 20 are kept. The result uses only letters, digits, "-" and "_",
     * carries 120 of the UUID's bits, and is not stored, so every call gives a new value.
     */
    public static String  _getshortuuid(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
        byte[] _uuidbytes = null;
        long _mostsigbits = 0L;
        long _leastsigbits = 0L;
        anywheresoftware.b4j.object.JavaObject _juuid = null;
        anywheresoftware.b4j.object.JavaObject _jbase64 = null;
        anywheresoftware.b4j.object.JavaObject _jencoder = null;
        _juuid = new anywheresoftware.b4j.object.JavaObject();
        _juuid.InitializeStatic("java.util.UUID");
        _juuid = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _juuid.RunMethod("randomUUID",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
        _mostsigbits = BA.ObjectToLongNumber(_juuid.RunMethod("getMostSignificantBits",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
        _leastsigbits = BA.ObjectToLongNumber(_juuid.RunMethod("getLeastSignificantBits",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
        _bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
        // LongsToBytes joins the two longs into one 16-byte array, with the most significant half
        // first as the array order here sets.
        _uuidbytes = _bc.LongsToBytes(new long[]{_mostsigbits,_leastsigbits});
        _jbase64 = new anywheresoftware.b4j.object.JavaObject();
        _jbase64.InitializeStatic("java.util.Base64");
        _jencoder = _jbase64.RunMethodJO("getUrlEncoder",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
        // URL-safe Base64 of the 16 UUID bytes, without padding, cut to 20 characters
        return BA.ObjectToString(_jencoder.RunMethod("encodeToString",new Object[]{(Object)(_uuidbytes)})).replace("=","").substring((int) (0),(int) (20));
    }
    /**
     * Loads the Sound setting into mostCurrent._main._gsound through _cint and mirrors it as text
     * in _gsound. A missing row or a failed query gives 1. A row holding the empty string, which a
     * database built while _gsound was still empty contains, gives 0. _gsoundname is set to the
     * same file name on every path.
     */
    public static String  _getsound(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT * FROM Settings WHERE Parameter = 'Sound'")));
            if (_c.getRowCount()>0) {
                _c.setPosition((int) (0));
                mostCurrent._main._gsound = _cint(ba,_c.GetString2((int) (1)));
                mostCurrent._main._gsoundname = "result-not-registered.wav";
            }else {
                mostCurrent._main._gsound = (int) (1);
                mostCurrent._main._gsoundname = "result-not-registered.wav";
                anywheresoftware.b4a.keywords.Common.LogImpl("53604490","Sound file not in database!",0);
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            mostCurrent._main._gsound = (int) (1);
            mostCurrent._main._gsoundname = "result-not-registered.wav";
            anywheresoftware.b4a.keywords.Common.LogImpl("53604495","Could not read sound file from database!",0);
        };
        // Runs after both the normal path and the catch path, so _gsound matches the number in
        // main, for example "1" after a failure.
        _gsound = BA.NumberToString(mostCurrent._main._gsound);
        return "";
    }
    /**
     * Returns an ID that persists across launches. The first call creates a random UUID in its
     * 36-character text form and writes it to uuid.txt in the internal directory, and later calls
     * read that file back. Removing the file yields a new ID on the next call. File errors are not
     * caught here and reach the caller.
     */
    public static String  _getuuid(anywheresoftware.b4a.BA ba) throws Exception{
        String _vuuid = "";
        anywheresoftware.b4j.object.JavaObject _juuid = null;
        if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"uuid.txt")) {
            _vuuid = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"uuid.txt");
        }else {
            _juuid = new anywheresoftware.b4j.object.JavaObject();
            _juuid.InitializeStatic("java.util.UUID");
            _juuid = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _juuid.RunMethod("randomUUID",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
            _vuuid = BA.ObjectToString(_juuid.RunMethod("toString",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
            anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"uuid.txt",_vuuid);
        };
        return _vuuid;
    }
    /**
     * Formats "yyyy-MM-dd[ HH:mm[:ss]]" as " H:mm <part of day>, " followed by the day, month name
     * and year, leaving out the time part when it is absent. Null or blank input gives "". A date
     * part without three dash-separated fields comes back trimmed but otherwise unchanged, and a
     * failure returns the date text built so far. Seconds are ignored and minutes are copied as
     * written.
     */
    public static String  _hari(anywheresoftware.b4a.BA ba,String _tarikhwaktu) throws Exception{
        String[] _arr1 = null;
        String[] _date = null;
        String[] _time = null;
        String _masa = "";
        String _tarikh = "";
        try {
            _arr1 = new String[(int) (0)];
            java.util.Arrays.fill(_arr1,"");
            _date = new String[(int) (0)];
            java.util.Arrays.fill(_date,"");
            _time = new String[(int) (0)];
            java.util.Arrays.fill(_time,"");
            _masa = "";
            _tarikh = "";
            if (_tarikhwaktu== null) {
                if (true) return "";
            };
            _tarikhwaktu = _tarikhwaktu.trim();
            if (_tarikhwaktu.equals("")) {
                if (true) return "";
            };
            _arr1 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_tarikhwaktu);
            // Splitting the first token on "-" yields year, month and day, so _date[2] is the day
            // and _date[1] goes through _bulan. A month such as "13" becomes the empty string in
            // the output.
            _date = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_arr1[(int) (0)]);
            if (_date.length<3) {
                if (true) return _tarikhwaktu;
            };
            _tarikh = _date[(int) (2)]+" "+_bulan(ba,_date[(int) (1)])+" "+_date[(int) (0)];
            // A second token is needed for a time. Two spaces between the date and the time make
            // that token empty, and then only the date is returned.
            if (_arr1.length>1) {
                if (_arr1[(int) (1)].equals("")) {
                }
                else {
                    _time = new String[(int) (0)];
                    java.util.Arrays.fill(_time,"");
                    String _t = "";
                    _time = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_arr1[(int) (1)]);
                    // A time without a colon is dropped rather than causing a failure.
                    if (_time.length<2) {
                        if (true) return _tarikh;
                    };
                    // The part of day comes from the hour: 12 is "tengahari", exactly 00:00 is
                    // "tengah malam", 00:01 to 11:59 are "pagi", 13 to 19 are "petang", and 20 to
                    // 23 are "malam". For example, "14:05" has hour 14 and so gives "petang".
                    if (_cint(ba,_time[(int) (0)])==12) {
                        _t = " tengahari, ";
                    }else if((_cint(ba,_time[(int) (0)])==0) && (_cint(ba,_time[(int) (1)])==0)) {
                        _t = " tengah malam, ";
                    }else if((_cint(ba,_time[(int) (0)])==0) && (_cint(ba,_time[(int) (1)])!=0) || (_cint(ba,_time[(int) (0)])>=1) && (_cint(ba,_time[(int) (0)])<12)) {
                        _t = " pagi, ";
                    }else if((_cint(ba,_time[(int) (0)])>=13) && (_cint(ba,_time[(int) (0)])<=19)) {
                        _t = " petang, ";
                    }else {
                        _t = " malam, ";
                    };
                    // 12-hour clock
                    _masa = " "+(_cint(ba,_time[(int) (0)])==12 ? "12" : _cint(ba,_time[(int) (0)])>12 ? BA.NumberToString(_cint(ba,_time[(int) (0)])-12) : BA.NumberToString(_cint(ba,_time[(int) (0)])))+":"+_time[(int) (1)]+_t;
                };
            };
            // The time comes first and the date last, with a leading space, so "14:05" gives "
            // 2:05 petang, " followed by the date. Hours above 12 lose 12, hour 12 stays 12 and
            // hour 0 prints as "0", so "00:30" gives " 0:30 pagi, ".
            if (true) return _masa+_tarikh;
        } 
        catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("54456494",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        // Reached only from the catch. _tarikh is still empty if _bulan or the split failed before
        // it was set.
        return _tarikh;
    }
    /**
     * Re-initializes the barcode map and list, dropping every barcode collected by
     * _setbarcodelist.
     */
    public static String  _initializebarcodes(anywheresoftware.b4a.BA ba) throws Exception{
        try {
            _recbarcode.Initialize();
            _listofbarcodes.Initialize();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53473414","Config>InitializeBarcodes: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * True for the roles that _rolename gives to types 0 to 3, including Administrator and the
     * three subtypes of type 1. "Pengguna", "Pelajar", "Terminal", the empty string and any other
     * text give false. The match is exact and case-sensitive, on the text stored in
     * mostCurrent._main._grole.
     */
    public static boolean  _isadmin(anywheresoftware.b4a.BA ba) throws Exception{
        if ((mostCurrent._main._grole).equals("Administrator") || (mostCurrent._main._grole).equals("Pengetua") || (mostCurrent._main._grole).equals("Penolong Kanan") || (mostCurrent._main._grole).equals("HEM") || (mostCurrent._main._grole).equals("Guru Bertugas") || (mostCurrent._main._grole).equals("Guru")) {
            if (true) return anywheresoftware.b4a.keywords.Common.True;
        }else {
            if (true) return anywheresoftware.b4a.keywords.Common.False;
        };
        return false;
    }
    /**
     * Loads a bitmap into an ImageView, shrinks the view along one axis so it has the bitmap's
     * aspect ratio while keeping the view's centre, then stretches the bitmap with FILL gravity to
     * fit. Because the view's own size changes, a second call on the same view starts from the
     * shrunk size. Any failure, including one after the bitmap has loaded, is logged and deletes
     * the file at _path and _filename.
     */
    public static String  _loadimage(anywheresoftware.b4a.BA ba,anywheresoftware.b4a.objects.ImageViewWrapper _iv,String _path,String _filename) throws Exception{
        anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
        double _ratio = 0;
        double _scaledratio = 0;
        int _size = 0;
        double _offset = 0;
        try {
            _bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
            _bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(_path,_filename);
            _ratio = (double) (_bmp.getWidth()/(double)_bmp.getHeight());
            _scaledratio = (double) (_iv.getWidth()/(double)_iv.getHeight());
            // Shrink the view to the bitmap's aspect ratio and keep it centred
            if (_ratio>_scaledratio) {
                // When the bitmap is wider than the view, the width stays and the height shrinks.
                // For a 400x200 bitmap in a 300x300 view, the ratio 2.0 exceeds 1.0, size =
                // 200/400 x 300 = 150 and the offset is 150, so the height becomes 150 and the top
                // moves down 75.
                _size = (int) ((_bmp.getHeight()/(double)_bmp.getWidth())*_iv.getWidth());
                _offset = _iv.getHeight()-_size;
                _iv.setHeight(_size);
                _iv.setTop(_iv.getTop()+(int) (_offset/2.0));
            }else {
                // When the bitmap is as wide as the view or narrower, the height stays. A 200x400
                // bitmap in the same 300x300 view gives size = 0.5 x 300 = 150, so the width
                // becomes 150 and the left edge moves right 75. Equal ratios land here with an
                // offset of 0, apart from rounding.
                _size = (int) ((_bmp.getWidth()/(double)_bmp.getHeight())*_iv.getHeight());
                _offset = _iv.getWidth()-_size;
                _iv.setWidth(_size);
                _iv.setLeft(_iv.getLeft()+(int) (_offset/2.0));
            };
            _iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
            _iv.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52555923","Config>LoadImage: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
            // The delete runs only on the failure path, and only when the file is present.
            if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,_filename)) {
                anywheresoftware.b4a.keywords.Common.File.Delete(_path,_filename);
            };
        };
        return "";
    }
    /**
     * Gives the day name for 1 to 7 in the numbering that DateTime.GetDayOfWeek returns and
     * _tarikhwaktu passes in. 6 is "JUMAAT", the same day number that _eventtype checks for. Any
     * other number gives the empty string.
     */
    public static String  _namahari(anywheresoftware.b4a.BA ba,int _sayarw) throws Exception{
        switch (_sayarw) {
            case 1:
                return "AHAD";
            case 2:
                return "ISNIN";
            case 3:
                return "SELASA";
            case 4:
                return "RABU";
            case 5:
                return "KHAMIS";
            case 6:
                return "JUMAAT";
            case 7:
                return "SABTU";
            default:
                return "";
        }
    }
    /**
     * Turns any object into display text without the word null. A Java null gives "", and each
     * whole word "null" in any case is removed. Runs of spaces then shrink to one and the ends are
     * trimmed. For example "A null B" becomes "A  B" and then "A B", and "NULL" alone gives "",
     * while "nullable" is kept because the pattern needs word boundaries.
     */
    public static String  _nonull(anywheresoftware.b4a.BA ba,Object _text) throws Exception{
        String _newtext = "";
        if ((_text)== null) {
            if (true) return "";
        };
        _newtext = BA.ObjectToString(_text);
        _newtext = anywheresoftware.b4a.keywords.Common.Regex.Replace("(?i)\\bnull\\b",_newtext,"");
        // Each pass roughly halves runs of spaces, so the loop repeats until no double space is
        // left. Tabs and other whitespace are not merged.
        while (_newtext.contains("  ")) {
            _newtext = _newtext.replace("  "," ");
        }
        ;
        if (true) return _newtext.trim();
        return "";
    }
    /**
     * Starts an authenticated JSON POST and returns at once. The map is serialised to JSON and
     * posted to _url through an httpjob named _urljob, whose completion goes to _target, so the
     * response has to be handled there. The bearer token is read from
     * mostCurrent._main._gauthtoken at call time. A failure while building the job is logged, not
     * thrown.
     */
    public static String  _posturl(anywheresoftware.b4a.BA ba,String _urljob,Object _target,String _url,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
        my.solvilin.ihadir.httpjob _job = null;
        anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
        String _json = "";
        try {
            _job = new my.solvilin.ihadir.httpjob();
            // The job is bound to processBA when it is set, and otherwise to ba itself.
            _job._initialize(ba.processBA == null ? ba : ba.processBA,_urljob,_target);
            _jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
            _jsong.Initialize(_map);
            _json = _jsong.ToString();
            anywheresoftware.b4a.keywords.Common.LogImpl("54390922","Fetching "+_url+BA.ObjectToString(_map),0);
            _job._poststring(_url,_json);
            // GetRequest returns the request that PostString just built, so the content type and
            // the Authorization header can only be set after that call.
            _job._getrequest().SetContentType("application/json");
            _job._getrequest().SetHeader("Authorization","Bearer "+mostCurrent._main._gauthtoken);
        } 
        catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("54390927","Config>PostURL: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Runs once per process before anything else here. It sets _gversion from the app's version
     * name, builds the shared collections and an uninitialised SQL object, and names the database
     * file.
     */
    public static String  _process_globals() throws Exception{
        _gversion = anywheresoftware.b4a.keywords.Common.Application.getVersionName();
        _gsound = "";
        _sql = new anywheresoftware.b4a.sql.SQL();
        _listofbarcodes = new anywheresoftware.b4a.objects.collections.List();
        _recbarcode = new anywheresoftware.b4a.objects.collections.Map();
        _listofsettings = new anywheresoftware.b4a.objects.collections.List();
        _recsetting = new anywheresoftware.b4a.objects.collections.Map();
        _listoflogin = new anywheresoftware.b4a.objects.collections.List();
        _reclogin = new anywheresoftware.b4a.objects.collections.Map();
        // Joined to File.getDirInternal in every file call, so the database lives in the app's
        // internal directory.
        _checkdb = "/bonanza.db";
        return "";
    }
    /**
     * Turns a role type, plus a subtype for type 1, into the role name that _isadmin later tests.
     * Types 0 to 5 and 10 are known; type 10 is position 6 in the list and gives "Terminal". Any
     * other type, or type 1 with a subtype other than 0, 1 or 2, gives the empty string.
     */
    public static String  _rolename(anywheresoftware.b4a.BA ba,int _type,int _subtype) throws Exception{
        String _namerole = "";
        try {
            _namerole = "";
            switch (BA.switchObjectToInt(_type,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (10))) {
                case 0: {
                    _namerole = "Administrator";
                    break; }
                case 1: {
                    switch (BA.switchObjectToInt(_subtype,(int) (0),(int) (1),(int) (2))) {
                        case 0: {
                            _namerole = "Pengetua";
                            break; }
                        case 1: {
                            _namerole = "Penolong Kanan";
                            break; }
                        case 2: {
                            _namerole = "HEM";
                            break; }
                    }
;
                    break; }
                case 2: {
                    _namerole = "Guru Bertugas";
                    break; }
                case 3: {
                    _namerole = "Guru";
                    break; }
                case 4: {
                    _namerole = "Pengguna";
                    break; }
                case 5: {
                    _namerole = "Pelajar";
                    break; }
                case 6: {
                    _namerole = "Terminal";
                    break; }
            }
;
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("54063259","Config>RoleName: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        if (true) return _namerole;
        return "";
    }
    /**
     * Posts one activity record as JSON to mostCurrent._main._gdomain joined to _gsaveactivity,
     * under the job name "SaveActivity", and completion goes to _target. The JSON keys are written
     * out here to match the field names of _recactivity, so renaming a field there does not change
     * the payload unless this code changes too.
     */
    public static String  _saveactivity(anywheresoftware.b4a.BA ba,config._recactivity _a,Object _target) throws Exception{
        my.solvilin.ihadir.httpjob _job = null;
        anywheresoftware.b4a.objects.collections.Map _map = null;
        anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
        String _json = "";
        try {
            _job = new my.solvilin.ihadir.httpjob();
            _job._initialize(ba.processBA == null ? ba : ba.processBA,"SaveActivity",_target);
            _map = new anywheresoftware.b4a.objects.collections.Map();
            _map.Initialize();
            _map.Put((Object)("log_time"),(Object)(_a.log_time));
            _map.Put((Object)("log_type"),(Object)(_a.log_type));
            _map.Put((Object)("recipientId"),(Object)(_a.recipientId));
            _map.Put((Object)("remarks"),(Object)(_a.remarks));
            _map.Put((Object)("temp"),(Object)(_a.temp));
            _map.Put((Object)("synced"),(Object)(_a.synced));
            _map.Put((Object)("read"),(Object)(_a.read));
            _map.Put((Object)("createdBy"),(Object)(_a.createdBy));
            _map.Put((Object)("updatedDate"),(Object)(_a.updatedDate));
            _map.Put((Object)("updatedBy"),(Object)(_a.updatedBy));
            _jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
            _jsong.Initialize(_map);
            _json = _jsong.ToString();
            _job._poststring(mostCurrent._main._gdomain+mostCurrent._main._gsaveactivity,_json);
            _job._getrequest().SetContentType("application/json");
        } 
        catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53342362","Config>SaveActivity: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Writes a History record. When h_ID is non-zero and a row with that ID exists, that row's
     * Date, Remarks, Temp, Synced and Read are updated; otherwise a new row is inserted from the
     * same map. The ID is not in the map, so an insert does not carry h_ID, and a non-zero ID with
     * no matching row is treated like a new record.
     */
    public static String  _savehistory(anywheresoftware.b4a.BA ba,config._rechistory _rec) throws Exception{
        anywheresoftware.b4a.objects.collections.List _mylist = null;
        anywheresoftware.b4a.objects.collections.Map _mymap = null;
        anywheresoftware.b4a.objects.collections.Map _recordmap = null;
        try {
            _mylist = new anywheresoftware.b4a.objects.collections.List();
            _mymap = new anywheresoftware.b4a.objects.collections.Map();
            _mylist.Initialize();
            _mymap.Initialize();
            _mymap.Put((Object)("Date"),(Object)(_rec.h_Date));
            _mymap.Put((Object)("Remarks"),(Object)(_rec.h_Remarks));
            _mymap.Put((Object)("Temp"),(Object)(_rec.h_Temp));
            _mymap.Put((Object)("Synced"),(Object)(_rec.h_Synced));
            _mymap.Put((Object)("Read"),(Object)(_rec.h_Read));
            // _insertmaps takes a list of maps, so the single map is wrapped here; the update path
            // uses the map directly.
            _mylist.Add((Object)(_mymap.getObject()));
            // Update the existing row when the ID is known, otherwise insert
            if (_rec.h_ID!=0 && _existhistory(ba,BA.NumberToString(_rec.h_ID))) {
                _recordmap = new anywheresoftware.b4a.objects.collections.Map();
                _recordmap.Initialize();
                _recordmap.Put((Object)("ID"),(Object)(_rec.h_ID));
                mostCurrent._dbutils._updaterecord2(ba,_sql,"History",(anywheresoftware.b4a.objects.collections.Map)(_mymap),(anywheresoftware.b4a.objects.collections.Map)(_recordmap));
            }else {
                mostCurrent._dbutils._insertmaps(ba,_sql,"History",_mylist);
            };
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53145756","Config>SaveHistory: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Inserts or updates a Notifications row keyed by n_RefID rather than n_ID. _existnotification
     * finds any row with the same RefID, and that row's ID becomes the update condition. n_ID is
     * not written, and a lookup failure returns "-1", which leads to an insert.
     */
    public static String  _savenotifications(anywheresoftware.b4a.BA ba,config._recnotification _rec) throws Exception{
        anywheresoftware.b4a.objects.collections.List _mylist = null;
        anywheresoftware.b4a.objects.collections.Map _mymap = null;
        anywheresoftware.b4a.objects.collections.Map _recordmap = null;
        String _notificationid = "";
        try {
            _mylist = new anywheresoftware.b4a.objects.collections.List();
            _mymap = new anywheresoftware.b4a.objects.collections.Map();
            _mylist.Initialize();
            _mymap.Initialize();
            _mymap.Put((Object)("RefID"),(Object)(_rec.n_RefID));
            _mymap.Put((Object)("Date"),(Object)(_rec.n_Date));
            _mymap.Put((Object)("Type"),(Object)(_rec.n_Type));
            _mymap.Put((Object)("TypeID"),(Object)(_rec.n_TypeID));
            _mymap.Put((Object)("Topic"),(Object)(_rec.n_Topic));
            _mymap.Put((Object)("Message"),(Object)(_rec.n_Message));
            _mymap.Put((Object)("Module"),(Object)(_rec.n_Module));
            _mymap.Put((Object)("Link"),(Object)(_rec.n_Link));
            _mymap.Put((Object)("Action"),(Object)(_rec.n_Action));
            _mymap.Put((Object)("Read"),(Object)(_rec.n_Read));
            _mylist.Add((Object)(_mymap.getObject()));
            _notificationid = _existnotification(ba,BA.NumberToString(_rec.n_RefID));
            // NumberToString(-1) gives "-1", the value _existnotification returns when no row
            // matched.
            if ((_notificationid).equals(BA.NumberToString(-1)) == false) {
                _recordmap = new anywheresoftware.b4a.objects.collections.Map();
                _recordmap.Initialize();
                _recordmap.Put((Object)("ID"),(Object)(_notificationid));
                mostCurrent._dbutils._updaterecord2(ba,_sql,"Notifications",(anywheresoftware.b4a.objects.collections.Map)(_mymap),(anywheresoftware.b4a.objects.collections.Map)(_recordmap));
            }else {
                mostCurrent._dbutils._insertmaps(ba,_sql,"Notifications",_mylist);
            };
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52949154","Config>SaveNotifications: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Opens the database at start-up. When the file is missing, _createdb builds it. When the file
     * exists, it is opened and its Version setting is read, and an empty version closes the
     * connection and rebuilds the database.
     */
    public static String  _servicecreate(anywheresoftware.b4a.BA ba) throws Exception{
        try {
            anywheresoftware.b4a.keywords.Common.LogImpl("52293762",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+_checkdb,0);
            // On this path _createdb both creates the file and opens _sql.
            if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_checkdb)==anywheresoftware.b4a.keywords.Common.False) {
                _createdb(ba);
            }else {
                _sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_checkdb,anywheresoftware.b4a.keywords.Common.True);
                _getlocalversion(ba);
                // No stored version means the database has to be rebuilt
                if (mostCurrent._main._glocalversion.equals("")) {
                    // Closing first lets _createdb delete the file and open it again on the same
                    // _sql object.
                    _sql.Close();
                    _createdb(ba);
                };
            };
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52293776","Config>ServiceCreate: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Puts the barcode into a new _recbarcode map and appends that map to _listofbarcodes.
     */
    public static String  _setbarcodelist(anywheresoftware.b4a.BA ba,String _barcode) throws Exception{
        try {
            _recbarcode.Initialize();
            _recbarcode.Put((Object)("Barcode"),(Object)(_barcode));
            _listofbarcodes.Add((Object)(_recbarcode.getObject()));
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53538950","Config>SetBarcodeList: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Writes mostCurrent._main._glocalversion into the Version row of Settings. It only updates,
     * so a Settings table without a Version row is left unchanged.
     */
    public static String  _setlocalversion(anywheresoftware.b4a.BA ba) throws Exception{
        anywheresoftware.b4a.objects.collections.Map _rmap = null;
        try {
            _rmap = new anywheresoftware.b4a.objects.collections.Map();
            _recsetting.Initialize();
            _recsetting.Put((Object)("Value"),(Object)(mostCurrent._main._glocalversion));
            _rmap.Initialize();
            _rmap.Put((Object)("Parameter"),(Object)("Version"));
            mostCurrent._dbutils._updaterecord2(ba,_sql,"Settings",(anywheresoftware.b4a.objects.collections.Map)(_recsetting),(anywheresoftware.b4a.objects.collections.Map)(_rmap));
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52490381","Config>SetLocalVersion: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Saves the user fields of mostCurrent._main into the Login row, writing LoggedIn as "YES" or
     * "NO" from the flag. The update's condition is LoggedIn = "NO", so it changes the row only
     * while it is stored as logged out, which is the state _setuplogin and _setlogout leave it in.
     * A row already at "YES" is not matched.
     */
    public static String  _setlogin(anywheresoftware.b4a.BA ba) throws Exception{
        try {
            _reclogin.Initialize();
            if (mostCurrent._main._gloggedin) {
                _reclogin.Put((Object)("LoggedIn"),(Object)("YES"));
            }else {
                _reclogin.Put((Object)("LoggedIn"),(Object)("NO"));
            };
            _reclogin.Put((Object)("UserName"),(Object)(mostCurrent._main._guser));
            _reclogin.Put((Object)("FullName"),(Object)(mostCurrent._main._gusername));
            _reclogin.Put((Object)("Mobile"),(Object)(mostCurrent._main._gmobile));
            _reclogin.Put((Object)("Role"),(Object)(mostCurrent._main._grole));
            _reclogin.Put((Object)("UserID"),(Object)(mostCurrent._main._guserid));
            _reclogin.Put((Object)("ClientID"),(Object)(mostCurrent._main._gclientid));
            _reclogin.Put((Object)("Type"),(Object)(mostCurrent._main._gtype));
            _reclogin.Put((Object)("SchoolID"),(Object)(mostCurrent._main._gschoolid));
            _reclogin.Put((Object)("GradeLevel"),(Object)(mostCurrent._main._ggradelevel));
            _reclogin.Put((Object)("SchoolName"),(Object)(mostCurrent._main._gschoolname));
            mostCurrent._dbutils._updaterecord2(ba,_sql,"Login",(anywheresoftware.b4a.objects.collections.Map)(_reclogin),anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("LoggedIn"),(Object)("NO")}));
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52686997","Config>SetLogin: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Clears the stored user in the row currently at LoggedIn = "YES" and sets it to "NO".
     * FullName, Mobile and Role become "-", and the other fields become the empty string. A later
     * _getlogin therefore shows "-" for those three fields and a false login flag.
     */
    public static String  _setlogout(anywheresoftware.b4a.BA ba) throws Exception{
        try {
            _reclogin.Initialize();
            _reclogin.Put((Object)("LoggedIn"),(Object)("NO"));
            _reclogin.Put((Object)("UserName"),(Object)(""));
            _reclogin.Put((Object)("FullName"),(Object)("-"));
            _reclogin.Put((Object)("Mobile"),(Object)("-"));
            _reclogin.Put((Object)("Role"),(Object)("-"));
            _reclogin.Put((Object)("UserID"),(Object)(""));
            _reclogin.Put((Object)("ClientID"),(Object)(""));
            _reclogin.Put((Object)("Type"),(Object)(""));
            _reclogin.Put((Object)("SchoolID"),(Object)(""));
            _reclogin.Put((Object)("GradeLevel"),(Object)(""));
            _reclogin.Put((Object)("SchoolName"),(Object)(""));
            mostCurrent._dbutils._updaterecord2(ba,_sql,"Login",(anywheresoftware.b4a.objects.collections.Map)(_reclogin),anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("LoggedIn"),(Object)("YES")}));
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52818065","Config>SetLogout: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Sets the Value of the Settings row whose Parameter equals the first argument to the second
     * argument. Called with "Dinner", it changes the value that _getdinnerevent later copies into
     * mostCurrent._main._gdinnerdate. Only an update is issued, so a Parameter with no row is not
     * added.
     */
    public static String  _setspecialdates(anywheresoftware.b4a.BA ba,String _dinnerdate,String _feedback) throws Exception{
        anywheresoftware.b4a.objects.collections.Map _rmap = null;
        try {
            _rmap = new anywheresoftware.b4a.objects.collections.Map();
            _recsetting.Initialize();
            _recsetting.Put((Object)("Value"),(Object)(_feedback));
            _rmap.Initialize();
            _rmap.Put((Object)("Parameter"),(Object)(_dinnerdate));
            mostCurrent._dbutils._updaterecord2(ba,_sql,"Settings",(anywheresoftware.b4a.objects.collections.Map)(_recsetting),(anywheresoftware.b4a.objects.collections.Map)(_rmap));
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53735565","Config>SetSpecialDates: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Inserts the single Login row with LoggedIn "NO" and every other field empty. _createdb calls
     * it once, right after creating the table. Login has no key, so a second call would add a
     * second row, while _getlogin reads only the first.
     */
    public static String  _setuplogin(anywheresoftware.b4a.BA ba) throws Exception{
        try {
            _listoflogin.Initialize();
            _reclogin.Initialize();
            _reclogin.Put((Object)("LoggedIn"),(Object)("NO"));
            _reclogin.Put((Object)("UserName"),(Object)(""));
            _reclogin.Put((Object)("FullName"),(Object)(""));
            _reclogin.Put((Object)("Mobile"),(Object)(""));
            _reclogin.Put((Object)("Role"),(Object)(""));
            _reclogin.Put((Object)("UserID"),(Object)(""));
            _reclogin.Put((Object)("ClientID"),(Object)(""));
            _reclogin.Put((Object)("Type"),(Object)(""));
            _reclogin.Put((Object)("SchoolID"),(Object)(""));
            _reclogin.Put((Object)("GradeLevel"),(Object)(""));
            _reclogin.Put((Object)("SchoolName"),(Object)(""));
            _listoflogin.Add((Object)(_reclogin.getObject()));
            mostCurrent._dbutils._insertmaps(ba,_sql,"Login",_listoflogin);
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("52621459","Config>SetupLogin: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Seeds three Settings rows in one insert: Version with the app's version name, Sound with the
     * current _gsound text, and Dinner empty. An empty version name would make _servicecreate
     * rebuild the database on each start.
     */
    public static String  _setupsettings(anywheresoftware.b4a.BA ba) throws Exception{
        try {
            _listofsettings.Initialize();
            _recsetting.Initialize();
            _recsetting.Put((Object)("Parameter"),(Object)("Version"));
            _recsetting.Put((Object)("Value"),(Object)(_gversion));
            _listofsettings.Add((Object)(_recsetting.getObject()));
            _recsetting.Initialize();
            _recsetting.Put((Object)("Parameter"),(Object)("Sound"));
            _recsetting.Put((Object)("Value"),(Object)(_gsound));
            _listofsettings.Add((Object)(_recsetting.getObject()));
            _recsetting.Initialize();
            _recsetting.Put((Object)("Parameter"),(Object)("Dinner"));
            _recsetting.Put((Object)("Value"),(Object)(""));
            _listofsettings.Add((Object)(_recsetting.getObject()));
            mostCurrent._dbutils._insertmaps(ba,_sql,"Settings",_listofsettings);
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53407894","Config>SetupSettings: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Formats "yyyy-MM-dd[ HH:mm[:ss]]" as the day with "hb.", the month name in capitals, the
     * year and the day name in brackets. When a time other than 00:00 is given, " - H:mm <part of
     * day>" follows. Null or blank input gives "", and a date without three dash-separated fields
     * comes back trimmed and otherwise unchanged. A date that DateParse rejects is caught and
     * gives "".
     */
    public static String  _tarikhwaktu(anywheresoftware.b4a.BA ba,String _stringtarikh) throws Exception{
        String[] _arr1 = null;
        String[] _date = null;
        String[] _time = null;
        String _masa = "";
        String _tarikh = "";
        try {
            _arr1 = new String[(int) (0)];
            java.util.Arrays.fill(_arr1,"");
            _date = new String[(int) (0)];
            java.util.Arrays.fill(_date,"");
            _time = new String[(int) (0)];
            java.util.Arrays.fill(_time,"");
            _masa = "";
            _tarikh = "";
            if (_stringtarikh== null) {
                if (true) return "";
            };
            _stringtarikh = _stringtarikh.trim();
            if (_stringtarikh.equals("")) {
                if (true) return "";
            };
            _arr1 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_stringtarikh);
            _date = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_arr1[(int) (0)]);
            if (_date.length<3) {
                if (true) return _stringtarikh;
            };
            // Sets the shared DateTime format to the date-only pattern and leaves it there, so
            // later DateTime calls elsewhere see "yyyy-MM-dd" until they set their own format;
            // _eventtype does set its own.
            anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
            {
                // Only the first token is parsed, and the parsed value feeds just the day name
                // through GetDayOfWeek and _namahari.
                final long _mydate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_arr1[(int) (0)]);
            // For month "04" the month part reads "APRIL". The day is copied as text, so a leading
            // zero stays.
            _tarikh = _date[(int) (2)]+"hb. "+_bulan(ba,_date[(int) (1)]).toUpperCase()+" "+_date[(int) (0)]+" ("+_namahari(ba,anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_mydate))+")";
            }
            ;
            if (_arr1.length>1) {
                if (_arr1[(int) (1)].equals("")) {
                }
                else {
                    _time = new String[(int) (0)];
                    java.util.Arrays.fill(_time,"");
                    String _t = "";
                    _time = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_arr1[(int) (1)]);
                    if (_time.length<2) {
                        if (true) return _tarikh;
                    };
                    // Midnight shows no time
                    if (_cint(ba,_time[(int) (0)])==0 && _cint(ba,_time[(int) (1)])==0) {
                        _masa = "";
                    }else {
                        // The parts of day here differ from _hari at hour 0. Hour 12 is
                        // "tengahari", 1 to 11 are "pagi", 13 to 19 are "petang", and everything
                        // else is "malam", including 00:01 to 00:59 and 20 to 23. For "00:30" the
                        // suffix is " - 0:30 malam".
                        if (_cint(ba,_time[(int) (0)])==12) {
                            _t = "tengahari";
                        }else if(_cint(ba,_time[(int) (0)])>=1 && _cint(ba,_time[(int) (0)])<12) {
                            _t = "pagi";
                        }else if(_cint(ba,_time[(int) (0)])>=13 && _cint(ba,_time[(int) (0)])<=19) {
                            _t = "petang";
                        }else {
                            _t = "malam";
                        };
                        // Hour 14 prints as "2" and hour 12 as "12", so "14:05" gives " - 2:05
                        // petang", with the minutes copied as written.
                        _masa = " - "+(_cint(ba,_time[(int) (0)])==12 ? "12" : _cint(ba,_time[(int) (0)])>12 ? BA.NumberToString(_cint(ba,_time[(int) (0)])-12) : BA.NumberToString(_cint(ba,_time[(int) (0)])))+":"+_time[(int) (1)]+" "+_t;
                    };
                };
            };
            // The date comes first and the time after it, the reverse of _hari.
            if (true) return _tarikh+_masa;
        } 
        catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("54522031","Config>TarikhWaktu: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return _tarikh;
    }
    /**
     * Updates chosen columns of the History row with this ID. For example, (7, "-1", "1", "-1")
     * sets only Read to "1" on row 7. Any value other than "-1", including "", is written as
     * given.
     */
    public static String  _updatehistory(anywheresoftware.b4a.BA ba,int _id,String _temp,String _read,String _synced) throws Exception{
        anywheresoftware.b4a.objects.collections.List _mylist = null;
        anywheresoftware.b4a.objects.collections.Map _mymap = null;
        anywheresoftware.b4a.objects.collections.Map _whmap = null;
        try {
            _mylist = new anywheresoftware.b4a.objects.collections.List();
            _mymap = new anywheresoftware.b4a.objects.collections.Map();
            _whmap = new anywheresoftware.b4a.objects.collections.Map();
            _mylist.Initialize();
            _mymap.Initialize();
            // "-1" leaves the field unchanged
            if ((_temp).equals("-1") == false) {
                _mymap.Put((Object)("Temp"),(Object)(_temp));
            };
            if ((_read).equals("-1") == false) {
                _mymap.Put((Object)("Read"),(Object)(_read));
            };
            if ((_synced).equals("-1") == false) {
                _mymap.Put((Object)("Synced"),(Object)(_synced));
            };
            _mylist.Add((Object)(_mymap.getObject()));
            _whmap.Initialize();
            _whmap.Put((Object)("ID"),(Object)(_id));
            mostCurrent._dbutils._updaterecord2(ba,_sql,"History",(anywheresoftware.b4a.objects.collections.Map)(_mymap),(anywheresoftware.b4a.objects.collections.Map)(_whmap));
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53276817","Config>UpdateHistory: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * Probes for a column with a SELECT and adds the column when that SELECT fails. Any error from
     * the probe, not only a missing column, leads to ALTER TABLE. The new column has no declared
     * type and defaults to the empty string, so existing rows read "" in it. An empty table passes
     * the probe silently, because the row count check only controls the log line.
     */
    public static String  _verifycolumn(anywheresoftware.b4a.BA ba,String _tablename,String _columnname) throws Exception{
        anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
        try {
            _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            _c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT "+_columnname+" FROM "+_tablename)));
            if (_c.getRowCount()>0) {
                anywheresoftware.b4a.keywords.Common.LogImpl("53866628","Column "+_columnname+" exists.",0);
            };
            _c.Close();
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53866631",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
            // The select failed, so the column is missing: add it
            try {
                // A failed ALTER is logged by its own catch, so the method still returns normally.
                _sql.ExecNonQuery("ALTER TABLE "+_tablename+" ADD COLUMN "+_columnname+" DEFAULT ''");
                anywheresoftware.b4a.keywords.Common.LogImpl("53866634","Column "+_columnname+" created for table "+_tablename+".",0);
            } 
            catch (Exception alterError) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(alterError);
                anywheresoftware.b4a.keywords.Common.LogImpl("53866636","Failed to add column "+_columnname+": "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
            };
        };
        return "";
    }
    /**
     * Brings an older database up to the current columns by probing each name in turn. Each
     * _verifycolumn call catches its own errors, so one failure does not stop the rest. Running it
     * on an up-to-date database changes nothing.
     */
    public static String  _verifydb(anywheresoftware.b4a.BA ba) throws Exception{
        try {
            _verifycolumn(ba,"Login","UserID");
            _verifycolumn(ba,"Login","ClientID");
            _verifycolumn(ba,"History","Temp");
            _verifycolumn(ba,"History","Synced");
            _verifycolumn(ba,"Notifications","RefID");
            _verifycolumn(ba,"Notifications","Topic");
            _verifycolumn(ba,"Notifications","Module");
            _verifycolumn(ba,"Notifications","Link");
            _verifycolumn(ba,"Notifications","Action");
            _verifycolumn(ba,"Notifications","Read");
            _verifycolumn(ba,"Notifications","TypeID");
            _verifycolumn(ba,"Login","Type");
            _verifycolumn(ba,"Login","SchoolID");
            _verifycolumn(ba,"Login","GradeLevel");
            _verifycolumn(ba,"Login","SchoolName");
        } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.LogImpl("53801109","Config>VerifyDB: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
        };
        return "";
    }
    /**
     * One Notifications row, as read by _getnotification and written by _savenotifications.
     * Initialize sets n_ID and n_RefID to 0 and every text field to "", and _getnotification uses
     * an n_ID of -1 to mean not found.
     */
    public static class _recnotification{
        public boolean IsInitialized;
        public int n_ID;
        public int n_RefID;
        public String n_Date;
        public String n_Type;
        public String n_TypeID;
        public String n_Topic;
        public String n_Message;
        public String n_Module;
        public String n_Link;
        public String n_Action;
        public String n_Read;
        public void Initialize() {
            IsInitialized = true;
            n_ID = 0;
            n_RefID = 0;
            n_Date = "";
            n_Type = "";
            n_TypeID = "";
            n_Topic = "";
            n_Message = "";
            n_Module = "";
            n_Link = "";
            n_Action = "";
            n_Read = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    /**
     * Activity payload for _saveactivity, where each field becomes the JSON key of the same name.
     * Initialize sets the numbers to 0 and the text to "".
     */
    public static class _recactivity{
        public boolean IsInitialized;
        public String log_time;
        public int log_type;
        public int recipientId;
        public String remarks;
        public String temp;
        public int synced;
        public int read;
        public int createdBy;
        public String updatedDate;
        public int updatedBy;
        public void Initialize() {
            IsInitialized = true;
            log_time = "";
            log_type = 0;
            recipientId = 0;
            remarks = "";
            temp = "";
            synced = 0;
            read = 0;
            createdBy = 0;
            updatedDate = "";
            updatedBy = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    /**
     * One History row for _savehistory. An h_ID of 0, the value Initialize sets, makes
     * _savehistory insert rather than update.
     */
    public static class _rechistory{
        public boolean IsInitialized;
        public int h_ID;
        public String h_Date;
        public String h_Remarks;
        public String h_Temp;
        public String h_Synced;
        public String h_Read;
        public void Initialize() {
            IsInitialized = true;
            h_ID = 0;
            h_Date = "";
            h_Remarks = "";
            h_Temp = "";
            h_Synced = "";
            h_Read = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    public static class _moduleitem{
        public boolean IsInitialized;
        public String Title;
        public String IconFile;
        public String Menu;
        public void Initialize() {
            IsInitialized = true;
            Title = "";
            IconFile = "";
            Menu = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
}
