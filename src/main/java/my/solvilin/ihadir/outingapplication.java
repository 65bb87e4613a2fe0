/*
 * Runs a full-screen form for creating, viewing and resubmitting a student outing request. The
 * form uses date pickers, a fixed list of hourly times, a two-level reason choice and an optional
 * uploaded document. Static fields hold the chosen student, outing id, status and document names
 * across handlers. Every request is posted with this class as target, and _jobdone passes each
 * reply to a parse method by job name. Reasons and the outing record are requested together, so a
 * record that arrives before the reason lists is held and later applied by _parsereason.
 */
package my.solvilin.ihadir;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Event methods are static and reach views through mostCurrent. onCreate and onResume set
 * mostCurrent, and onPause clears it unless dontPause is true, so view updates need a resumed
 * instance. The try blocks around the handlers turn a failure into a log line or a toast.
 */
public class outingapplication extends Activity implements B4AActivity {
    public static outingapplication mostCurrent;
    /**
     * Reset in onCreate and set by WaitForLayout once the layout has a width. Creation events
     * therefore run only after the first real layout pass, and only once for each WaitForLayout
     * run.
     */
    static boolean afterFirstLayout;
    /**
     * Stays true until the first activity_create has been raised in this process. Its value is
     * passed as that event's first-time flag, and afterFirstLayout then clears it.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * older instance if it is still alive, and onDestroy drops the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause, but it leaves the process marked as running
     * and keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Cached on the first key event: whether activity_keypress and activity_keyup handlers exist.
     * Later key events skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Created in _process_globals and initialized with event prefix "cc" in _activity_create, so
     * the chooser's answer is delivered to _cc_result. Being static, it is shared by every
     * instance.
     */
    public static Phone.ContentChooser _cc = null;
    /**
     * Entry mode read by _activity_create. "1" and "2" choose specific title texts and any other
     * value gives the generic title; "4" also requests the latest outing of _gstudentid.
     */
    public static String _gmode = "";
    public static String _gstudentname = "";
    public static String _gstudentid = "";
    /**
     * Outing being edited; "-1" marks a new, unsaved request. _activity_create fetches a record
     * for any other value, the empty string included. A submission reply with status OK replaces
     * it with the server's id.
     */
    public static String _goutingid = "";
    /**
     * Server status code as text, kept next to _gstatus, which holds its display text from
     * config._getoutingstatus. _setstatus styles the form from this code. _cmdregister_click
     * treats "1", "2" and "3" as requests that the button resets instead of submitting.
     */
    public static String _goutingstatus = "";
    public static String _gstatus = "";
    /**
     * False until _parsereason has filled the reason spinners. _parseouting checks it to decide
     * whether to apply a record at once or park it in _pendingoutingrecord.
     */
    public static boolean _reasonsloaded = false;
    public static String _selectedfileuri = "";
    /**
     * Name sent as outing_docs: either the file_name returned by the upload reply or the document
     * name from a loaded record. _selectedoriginalfilename holds the user-facing name, which is
     * sent as outing_docs_alias.
     */
    public static String _selectedfilename = "";
    public static String _selectedoriginalfilename = "";
    /**
     * Upload limit in bytes, set by _globals to 10 * 1024 * 1024 = 10485760. _cc_result rejects a
     * copied file only when its size is strictly above this value.
     */
    public static long _maxsupportingdocbytes = 0L;
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public PanelWrapper _pnlmain = null;
    public EditTextWrapper _txtdatefrom = null;
    public SpinnerWrapper _timefrom = null;
    public EditTextWrapper _txtdateto = null;
    public SpinnerWrapper _timeto = null;
    public SpinnerWrapper _reasonmain = null;
    public SpinnerWrapper _reasondesc = null;
    public EditTextWrapper _txtreason = null;
    public ButtonWrapper _cmdsupportingdoc = null;
    public ButtonWrapper _cmdregister = null;
    public LabelWrapper _lbltitle = null;
    public LabelWrapper _lblstudent = null;
    public LabelWrapper _lblstatus = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label4 = null;
    public LabelWrapper _label5 = null;
    public LabelWrapper _lblversion = null;
    /**
     * Maps each stored "HH:mm" value to its label and is filled in insertion order. Position i in
     * this map matches item i in both time spinners, which _selecttimevalue relies on when it
     * selects by index.
     */
    public Map _timelistmap = null;
    public List _reasonlist = null;
    /**
     * Maps main reason id to description, for rows whose parent is "0". The spinner shows only
     * descriptions, so the id is recovered by searching the values. If two main reasons share a
     * description, the first key in map order wins.
     */
    public Map _mainreasonmap = null;
    /**
     * Raw sub-reason rows, each read through the keys id, parent and description.
     * _reasonmain_itemclick filters them by parent to fill the second spinner, and the two lookup
     * methods search them for ids or descriptions.
     */
    public List _reasondescall = null;
    public List _uploadlist = null;
    /**
     * Outing record that arrived before the reason lists. _parsereason applies it once this map is
     * initialized.
     */
    public Map _pendingoutingrecord = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public config _config = null;
    public scanbarcode _scanbarcode = null;
    public scannfc _scannfc = null;
    public checkout _checkout = null;
    public login _login = null;
    public outingstudentselection _outingstudentselection = null;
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
     * Loads the form layout, sets the title, fills both time spinners and starts the reason
     * request, then requests the outing record if one is wanted. Replies are asynchronous, so
     * nothing here can depend on reason or record data; _jobdone and the parse methods finish the
     * setup. Any exception is shown as a long toast and logged.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        try {
            mostCurrent._activity.LoadLayout("frmOuting", mostCurrent.activityBA);
            // switchObjectToInt returns the index of the matching string, so "1" gives case 0 and
            // "2" gives case 1. Any other mode, "4" included, uses the default title.
            switch (BA.switchObjectToInt(_gmode, "1", "2")) {
                case 0:
                    mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Mohon Outing Anak"));
                    break;
                case 1:
                    mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Mohon Outing"));
                    break;
                default:
                    mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Permohonan Outing"));
                    break;
            }
            mostCurrent._lblstudent.setText(BA.ObjectToCharSequence(_gstudentname));
            // Initialized on every create, so a recreated activity still routes the chooser result
            // to _cc_result.
            _cc.Initialize("cc");
            // stored value -> displayed label
            Map _timemap = new Map();
            _timemap.Initialize();
            _timemap.Put("08:00", "8:00 Pagi");
            _timemap.Put("09:00", "9:00 Pagi");
            _timemap.Put("10:00", "10:00 Pagi");
            _timemap.Put("11:00", "11:00 Pagi");
            _timemap.Put("12:00", "12:00 Tengahari");
            _timemap.Put("13:00", "1:00 Petang");
            _timemap.Put("14:00", "2:00 Petang");
            _timemap.Put("15:00", "3:00 Petang");
            _timemap.Put("16:00", "4:00 Petang");
            _timemap.Put("17:00", "5:00 Petang");
            _timemap.Put("18:00", "6:00 Petang");
            _timemap.Put("19:00", "7:00 Petang");
            _timemap.Put("20:00", "8:00 Malam");
            mostCurrent._timelistmap.Initialize();
            mostCurrent._timelistmap = _timemap;
            mostCurrent._timefrom.Clear();
            mostCurrent._timeto.Clear();
            // Spinner items are the labels in map key order, so the map and both spinners keep the
            // same positions. _getselectedtimevalue later maps a chosen label back to its key.
            BA.IterableList _keys = _timemap.Keys();
            int _count = _keys.getSize();
            for (int _i = 0; _i < _count; _i++) {
                String _time = BA.ObjectToString(_timemap.Get(BA.ObjectToString(_keys.Get(_i))));
                mostCurrent._timefrom.Add(_time);
                mostCurrent._timeto.Add(_time);
            }
            // Tracing the defaults: index 0 is the first key "08:00", shown as "8:00 Pagi". Index
            // 9 is the tenth key "17:00", shown as "5:00 Petang".
            mostCurrent._timefrom.setSelectedIndex(0);
            mostCurrent._timeto.setSelectedIndex(9);
            mostCurrent._txtreason.setVisible(false);
            // The reason request is sent before any outing request, but the replies may arrive in
            // either order. _parseouting and _parsereason handle both orders through
            // _reasonsloaded and _pendingoutingrecord.
            _fetchreason();
            _themecolor();
            // Both fetches use job name "Outing", so either reply is parsed the same way. In mode
            // "4" with an id other than "-1", two record requests are sent.
            if (!_goutingid.equals("-1")) {
                _fetchouting();
            }
            if (_gmode.equals(BA.NumberToString(4))) {
                _fetchoutingstudent();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("510092612", "OutingApplication>Activity_Create: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Copies a server record into the form and the static state. It must run after the reason
     * spinners are filled, because selecting reasons searches _mainreasonmap and _reasondescall.
     * Missing keys read as empty strings through _getmapvalue, and each selection method returns
     * quietly on an empty id or value.
     */
    public static String _applyoutingrecord(Map _recordmap) throws Exception {
        try {
            _goutingid = _getmapvalue(_recordmap, "outing_id");
            _gstudentid = _getmapvalue(_recordmap, "studentId");
            _gstudentname = _getmapvalue(_recordmap, "student_name");
            mostCurrent._lblstudent.setText(BA.ObjectToCharSequence(_gstudentname));
            mostCurrent._txtdatefrom.setText(BA.ObjectToCharSequence(_formatoutingdate(_getmapvalue(_recordmap, "outing_date_from"))));
            mostCurrent._txtdateto.setText(BA.ObjectToCharSequence(_formatoutingdate(_getmapvalue(_recordmap, "outing_date_to"))));
            _selecttimevalue(mostCurrent._timefrom, _getmapvalue(_recordmap, "timeFrom"));
            _selecttimevalue(mostCurrent._timeto, _getmapvalue(_recordmap, "timeTo"));
            String _reasonmainid = _getmapvalue(_recordmap, "reasonMainId");
            String _reasondescid = _getmapvalue(_recordmap, "reasonDescId");
            // The main reason is selected first because doing so runs _reasonmain_itemclick. That
            // call refills the sub-reason spinner which _selectreasondescbyid then searches.
            _selectmainreasonbyid(_reasonmainid);
            _selectreasondescbyid(_reasonmainid, _reasondescid);
            mostCurrent._txtreason.setText(BA.ObjectToCharSequence(_getmapvalue(_recordmap, "reasonComments")));
            // A stored comment forces the text box visible even when the chosen sub-reason is not
            // "Lain-lain", which would otherwise have hidden it.
            if (!mostCurrent._txtreason.getText().equals("")) {
                mostCurrent._txtreason.setVisible(true);
            }
            // The alias is preferred for display. The stored document name is used only when the
            // record has no alias or an empty one.
            _selectedfilename = _getmapvalue(_recordmap, "outing_docs_alias");
            if (_selectedfilename.equals("")) {
                _selectedfilename = _getmapvalue(_recordmap, "outing_docs");
            }
            if (!_selectedfilename.equals("")) {
                mostCurrent._label5.setText(BA.ObjectToCharSequence("Dokumen: " + _selectedfilename));
            } else {
                mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
            }
            // Both names take the same value here. A resubmission without a new upload therefore
            // sends it as both outing_docs and outing_docs_alias.
            _selectedoriginalfilename = _selectedfilename;
            String _statusvalue = _getmapvalue(_recordmap, "status");
            // Double.parseDouble accepts both "1" and "1.0". An empty or non-numeric status
            // throws, which skips the remaining steps, so the error is only logged.
            _gstatus = config._getoutingstatus(mostCurrent.activityBA, (int) Double.parseDouble(_statusvalue));
            _goutingstatus = _statusvalue;
            _setstatus(_statusvalue);
            mostCurrent._pendingoutingrecord.Initialize();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("510682404", "OutingApplication>ApplyOutingRecord: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Handles the content chooser's answer. It works out an allowed extension, copies the content
     * to internal storage under a generated name, checks the size and starts the upload.
     * _selectedfilename is not set here; it changes only when the upload reply reaches
     * _parseupload. Any exception shows a generic error toast.
     */
    public static String _cc_result(boolean _success, String _dir, String _filename) throws Exception {
        if (_success) {
            try {
                _selectedfileuri = _filename;
                String _displayname = _getcontentdisplayname(_filename);
                // The extension comes from the display name first. The content's MIME type is used
                // only when the name gives none, for example a display name without a dot.
                String _ext = _getallowedsupportingdocext(_displayname);
                if (_ext.equals("")) {
                    _ext = _getallowedsupportingdocmimeext(_filename);
                }
                if (_ext.equals("")) {
                    mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Format dokumen tidak dibenarkan. Sila pilih fail PDF, JPG, JPEG atau PNG."), true);
                    return "";
                }
                // The stored name is "outing_document_" plus the current time in milliseconds plus
                // the extension, for example "outing_document_<ms>.pdf". Picks made at different
                // milliseconds therefore get separate files.
                String _newfilename = "outing_document_" + BA.NumberToString(DateTime.getNow()) + "." + _ext;
                mostCurrent._label5.setText(BA.ObjectToCharSequence("Dokumen dipilih: " + _displayname));
                Common.LogImpl("510878991", "Selected file dir: " + _dir, 0);
                Common.LogImpl("510878992", "Selected file name: " + _filename, 0);
                Common.LogImpl("510878993", "Selected display name: " + _displayname, 0);
                Common.LogImpl("510878994", "Selected file extension: " + _ext, 0);
                Common.LogImpl("510878995", "Selected file URI: " + _selectedfileuri, 0);
                // copy the chosen content into internal storage before uploading
                File.InputStreamWrapper _in = File.OpenInput(_dir, _filename);
                try {
                    File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternal(), _newfilename, false);
                    try {
                        File.Copy2(_in.getObject(), _out.getObject());
                    } finally {
                        _out.Close();
                    }
                } finally {
                    _in.Close();
                }
                // The size is read from the copy in internal storage. A file of exactly 10485760
                // bytes passes; one byte more gets the copy deleted and the pick rejected.
                long _filesize = File.Size(File.getDirInternal(), _newfilename);
                Common.LogImpl("510879004", "Upload file size: " + BA.NumberToString(_filesize) + " bytes", 0);
                if (_filesize > _maxsupportingdocbytes) {
                    File.Delete(File.getDirInternal(), _newfilename);
                    mostCurrent._label5.setText(BA.ObjectToCharSequence(""));
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Saiz dokumen melebihi 10 MB. Sila pilih fail yang lebih kecil."), true);
                    return "";
                }
                // The display name becomes the alias before the upload starts, while the
                // server-side name arrives later through _parseupload.
                _selectedoriginalfilename = _displayname;
                _uploaddocument(_newfilename, _displayname);
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat semasa memilih fail!"), true);
                Common.LogImpl("510879017", "OutingApplication>cc_Result: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
            }
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Tiada fail dipilih!"), false);
        }
        return "";
    }

    public static String _cmdback_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Either resets a finished request to a new one, or validates and submits the form. For
     * statuses "1", "2" and "3" it only sets id and status to "-1" and restyles the button,
     * keeping the entered values so the next press submits them as a new request. Otherwise only
     * the two dates are checked; empty reason ids are sent as they are.
     */
    public static String _cmdregister_click() throws Exception {
        try {
            if (_goutingstatus.equals(BA.NumberToString(1)) || _goutingstatus.equals(BA.NumberToString(2)) || _goutingstatus.equals(BA.NumberToString(3))) {
                _gstatus = "Permohonan Baru";
                _goutingid = BA.NumberToString(-1);
                _goutingstatus = BA.NumberToString(-1);
                // _goutingid is "-1" at this point, so _setstatus applies the new-request style
                // together with the "Permohonan Baru" text just set.
                _setstatus(_goutingid);
            } else {
                if (mostCurrent._txtdatefrom.getText().trim().equals("")) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Sila pilih tarikh outing."), true);
                    return "";
                }
                if (mostCurrent._txtdateto.getText().trim().equals("")) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Sila pilih tarikh kembali."), true);
                    return "";
                }
                String _reasonmainid = _getselectedmainreasonid();
                String _reasondescid = _getselectedreasondescid(_reasonmainid);
                Map _outingmap = new Map();
                _outingmap.Initialize();
                // The same keys serve both create and update. The server receives outing_id "-1"
                // for a new request and the existing id when editing, and times go as stored
                // values such as "13:00", not as labels.
                _outingmap.Put("requester_id", main._guserid);
                _outingmap.Put("student_id", _gstudentid);
                _outingmap.Put("student_name", _gstudentname);
                _outingmap.Put("outing_id", _goutingid);
                _outingmap.Put("outing_status", _goutingstatus);
                _outingmap.Put("outing_date", mostCurrent._txtdatefrom.getText());
                _outingmap.Put("outing_time", _getselectedtimevalue(mostCurrent._timefrom));
                _outingmap.Put("outing_date_end", mostCurrent._txtdateto.getText());
                _outingmap.Put("outing_time_end", _getselectedtimevalue(mostCurrent._timeto));
                _outingmap.Put("outing_reason", _reasonmainid);
                _outingmap.Put("outing_reason_desc", _reasondescid);
                _outingmap.Put("outing_comments", mostCurrent._txtreason.getText());
                _outingmap.Put("outing_docs", _selectedfilename);
                _outingmap.Put("outing_docs_alias", _selectedoriginalfilename);
                // The reply comes back as job "Submission" and is handled by _parsesubmission.
                config._posturl(mostCurrent.activityBA, "Submission", getObject(), main._gdomain + main._goutingsubmission, _outingmap);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("512517419", "OutingApplication>cmdRegister_Click: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Starts document selection through _requeststoragepermission, whose body opens the chooser;
     * the result arrives in _cc_result.
     */
    public static String _cmdsupportingdoc_click() throws Exception {
        _requeststoragepermission();
        return "";
    }

    /**
     * Requests one outing by id under job name "Outing". _fetchoutingstudent calls the same
     * endpoint with a student key instead, and _parseouting reads both replies the same way.
     */
    public static String _fetchouting() throws Exception {
        try {
            Map _outingmap = new Map();
            _outingmap.Initialize();
            _outingmap.Put("outing_id", _goutingid);
            config._posturl(mostCurrent.activityBA, "Outing", getObject(), main._gdomain + main._goutingrecord, _outingmap);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("510289159", "OutingApplication>FetchOuting: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    public static String _fetchoutingstudent() throws Exception {
        try {
            Map _outingmap = new Map();
            _outingmap.Initialize();
            _outingmap.Put("student", _gstudentid);
            config._posturl(mostCurrent.activityBA, "Outing", getObject(), main._gdomain + main._goutingrecord, _outingmap);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("510354695", "OutingApplication>FetchOutingStudent: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Requests the reason rows for the school in main._gschoolid. The reply is handled by
     * _parsereason as job "Reason".
     */
    public static String _fetchreason() throws Exception {
        try {
            Map _reasonmap = new Map();
            _reasonmap.Initialize();
            _reasonmap.Put("school", main._gschoolid);
            config._posturl(mostCurrent.activityBA, "Reason", getObject(), main._gdomain + main._greasonlist, _reasonmap);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("510223623", "OutingApplication>FetchReason: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Converts a "yyyy-MM-dd" value into the form's "dd/MM/yyyy" text. DateTime's date format is
     * process-wide, so both paths end with "dd/MM/yyyy" set, the same format the date pickers use.
     * Empty input returns empty; an unparsable value is logged and returned unchanged.
     */
    public static String _formatoutingdate(String _dbdate) throws Exception {
        if (_dbdate.equals("")) {
            return "";
        }
        try {
            DateTime.setDateFormat("yyyy-MM-dd");
            long _datems = DateTime.DateParse(_dbdate);
            DateTime.setDateFormat("dd/MM/yyyy");
            return DateTime.Date(_datems);
        } catch (Exception e) {
            DateTime.setDateFormat("dd/MM/yyyy");
            processBA.setLastException(e);
            Common.LogImpl("511993096", "OutingApplication>FormatOutingDate: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return _dbdate;
    }

    /**
     * Returns the lower-case extension only when it is pdf, jpg, jpeg or png, and empty otherwise.
     * "Photo.JPEG" gives "jpeg", which is kept as is rather than turned into "jpg".
     */
    public static String _getallowedsupportingdocext(String _filename) throws Exception {
        String _ext = _getfileextension(_filename);
        switch (BA.switchObjectToInt(_ext, "pdf", "jpg", "jpeg", "png")) {
            case 0:
            case 1:
            case 2:
            case 3:
                return _ext;
        }
        return "";
    }

    public static String _getallowedsupportingdocmimeext(String _filename) throws Exception {
        try {
            if (_filename.startsWith("content://")) {
                JavaObject _uriclass = new JavaObject();
                _uriclass.InitializeStatic("android.net.Uri");
                Object _fileuri = _uriclass.RunMethod("parse", new Object[]{_filename});
                JavaObject _context = new JavaObject();
                _context.InitializeContext(processBA);
                JavaObject _contentresolver = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                        _context.RunMethod("getContentResolver", (Object[]) Common.Null));
                String _mimetype = BA.ObjectToString(_contentresolver.RunMethod("getType", new Object[]{_fileuri}));
                switch (BA.switchObjectToInt(_mimetype.toLowerCase(), "application/pdf", "image/jpeg", "image/png")) {
                    case 0:
                        return "pdf";
                    case 1:
                        return "jpg";
                    case 2:
                        return "png";
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("511075605", "OutingApplication>GetAllowedSupportingDocMimeExt: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    public static String _getcontentdisplayname(String _contenturi) throws Exception {
        try {
            if (_contenturi.startsWith("content://")) {
                JavaObject _uriclass = new JavaObject();
                _uriclass.InitializeStatic("android.net.Uri");
                Object _fileuri = _uriclass.RunMethod("parse", new Object[]{_contenturi});
                JavaObject _context = new JavaObject();
                _context.InitializeContext(processBA);
                JavaObject _contentresolver = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                        _context.RunMethod("getContentResolver", (Object[]) Common.Null));
                JavaObject _cursor = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                        _contentresolver.RunMethod("query",
                                new Object[]{_fileuri, new String[]{"_display_name"}, Common.Null, Common.Null, Common.Null}));
                if (_cursor.IsInitialized()) {
                    if (BA.ObjectToBoolean(_cursor.RunMethod("moveToFirst", (Object[]) Common.Null))) {
                        int _columnindex = (int) BA.ObjectToNumber(_cursor.RunMethod("getColumnIndex", new Object[]{"_display_name"}));
                        if (_columnindex > -1) {
                            String _name = BA.ObjectToString(_cursor.RunMethod("getString", new Object[]{_columnindex}));
                            _cursor.RunMethod("close", (Object[]) Common.Null);
                            if (!_name.equals("")) {
                                return _name;
                            }
                        }
                    }
                    _cursor.RunMethod("close", (Object[]) Common.Null);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("510944536", "OutingApplication>GetContentDisplayName: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        // fall back to the raw name
        return _contenturi;
    }

    /**
     * Lower-cases the name and takes the text after the last dot. "Scan.Final.PDF" gives "pdf",
     * while "README" and "notes." give empty because there is no dot or nothing follows it.
     */
    public static String _getfileextension(String _filename) throws Exception {
        String _lower = _filename.toLowerCase();
        int _pos = _lower.lastIndexOf(".");
        if (_pos == -1 || _pos == _lower.length() - 1) {
            return "";
        }
        return _lower.substring(_pos + 1);
    }

    /**
     * Reads a record field as text, giving empty for an absent key. Present values are passed
     * through config._nonull.
     */
    public static String _getmapvalue(Map _sourcemap, String _key) throws Exception {
        if (!_sourcemap.ContainsKey(_key)) {
            return "";
        }
        return config._nonull(mostCurrent.activityBA, _sourcemap.Get(_key));
    }

    /**
     * Maps the main spinner's label back to its id by scanning the _mainreasonmap values in key
     * order. An empty result means no match, an empty spinner, or an error that was already
     * toasted.
     */
    public static String _getselectedmainreasonid() throws Exception {
        try {
            String _selectedreason = mostCurrent._reasonmain.getSelectedItem();
            BA.IterableList _keys = mostCurrent._mainreasonmap.Keys();
            int _count = _keys.getSize();
            for (int _i = 0; _i < _count; _i++) {
                String _key = BA.ObjectToString(_keys.Get(_i));
                if (mostCurrent._mainreasonmap.Get(_key).equals(_selectedreason)) {
                    return _key;
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("511599880", "OutingApplication>GetSelectedMainReasonID : " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Finds the sub-reason whose parent equals the given main id and whose description equals the
     * spinner's label. Equal descriptions under different parents therefore stay apart. Returns
     * the id as text, or empty.
     */
    public static String _getselectedreasondescid(String _reasonmainid) throws Exception {
        try {
            String _selecteddesc = mostCurrent._reasondesc.getSelectedItem();
            BA.IterableList _rows = mostCurrent._reasondescall;
            int _count = _rows.getSize();
            for (int _i = 0; _i < _count; _i++) {
                Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rows.Get(_i));
                if (_row.Get("parent").equals(_reasonmainid) && _row.Get("description").equals(_selecteddesc)) {
                    return BA.ObjectToString(_row.Get("id"));
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("511665418", "OutingApplication>GetSelectedReasonDescID : " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Reverse lookup for a time spinner: "1:00 Petang" scans to key "13:00". When no label
     * matches, such as a raw value added by _selecttimevalue, the selected text itself is
     * returned, so that raw value round-trips unchanged.
     */
    public static String _getselectedtimevalue(SpinnerWrapper _spin) throws Exception {
        String _selecteddisplay = "";
        try {
            _selecteddisplay = _spin.getSelectedItem();
            int _last = mostCurrent._timelistmap.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                String _key = BA.ObjectToString(mostCurrent._timelistmap.GetKeyAt(_i));
                if (mostCurrent._timelistmap.Get(_key).equals(_selecteddisplay)) {
                    return _key;
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("511927562", "OutingApplication>GetSelectedTimeValue : " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        // fall back to the displayed text
        return _selecteddisplay;
    }

    /**
     * Resets the per-instance views and collections and the static file state on every activity
     * creation. initializeGlobals raises it before activity_create. The collections are new,
     * uninitialized wrappers, which is why _pendingoutingrecord starts uninitialized.
     */
    public static String _globals() throws Exception {
        mostCurrent._xui = new B4XViewWrapper.XUI();
        mostCurrent._pnlmain = new PanelWrapper();
        mostCurrent._txtdatefrom = new EditTextWrapper();
        mostCurrent._timefrom = new SpinnerWrapper();
        mostCurrent._txtdateto = new EditTextWrapper();
        mostCurrent._timeto = new SpinnerWrapper();
        mostCurrent._reasonmain = new SpinnerWrapper();
        mostCurrent._reasondesc = new SpinnerWrapper();
        mostCurrent._txtreason = new EditTextWrapper();
        mostCurrent._cmdsupportingdoc = new ButtonWrapper();
        mostCurrent._cmdregister = new ButtonWrapper();
        mostCurrent._lbltitle = new LabelWrapper();
        mostCurrent._lblstudent = new LabelWrapper();
        mostCurrent._lblstatus = new LabelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._label2 = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._label4 = new LabelWrapper();
        mostCurrent._label5 = new LabelWrapper();
        mostCurrent._lblversion = new LabelWrapper();
        mostCurrent._timelistmap = new Map();
        mostCurrent._reasonlist = new List();
        mostCurrent._mainreasonmap = new Map();
        mostCurrent._reasondescall = new List();
        mostCurrent._uploadlist = new List();
        mostCurrent._pendingoutingrecord = new Map();
        _reasonsloaded = false;
        _selectedfileuri = "";
        _selectedfilename = "";
        _selectedoriginalfilename = "";
        _maxsupportingdocbytes = (long) (10 * 1024 * 1024);
        return "";
    }

    /**
     * Starts the resumable date picker for the outing start date. The click returns as soon as the
     * dialog is shown, and the chosen date is written later when the dialog completes.
     */
    public static void _icondatefrom_click() throws Exception {
        ResumableSub_iconDateFrom_Click rsub = new ResumableSub_iconDateFrom_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * State machine for a handler that waits on a dialog. resume runs until the WaitFor and
     * returns, and the runtime calls resume again with the dialog result. catchState 9 sends any
     * exception raised before completion to the logging state, and state 10 ends the run.
     */
    public static class ResumableSub_iconDateFrom_Click extends BA.ResumableSub {
        public ResumableSub_iconDateFrom_Click(outingapplication parent) {
            this.parent = parent;
        }

        outingapplication parent;
        IME _p = null;
        float _originalelevation = 0f;
        b4xdialog _dialog = null;
        b4xdatetemplate _datetemplate = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 9;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 9;
                                _p = new IME();
                                _p.Initialize("");
                                // The panel's elevation is set to 1 dip while the dialog shows.
                                // State 7 restores the saved value whether the user pressed OK or
                                // Batal.
                                _originalelevation = mostCurrent._pnlmain.getElevation();
                                mostCurrent._pnlmain.setElevation(Common.DipToCurrent(1));
                                _dialog = new b4xdialog();
                                _datetemplate = new b4xdatetemplate();
                                _datetemplate._initialize(mostCurrent.activityBA);
                                _datetemplate._minyear = 2025;
                                _datetemplate._maxyear = 2030;
                                _dialog._initialize(mostCurrent.activityBA,
                                        (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
                                _dialog._title = "Pilih Tarikh Outing";
                                _dialog._bordercornersradius = 10;
                                _p.HideKeyboard(mostCurrent.activityBA);
                                // WaitFor registers this sub for the dialog's "complete" event.
                                // resume continues at state 11, which reads the result integer
                                // from result[0] and moves to state 4.
                                Common.WaitFor("complete", processBA, this, _dialog._showtemplate(_datetemplate, "OK", "", "Batal"));
                                state = 11;
                                return;
                            case 4:
                                state = 7;
                                // -1 is the positive dialog response
                                if (_result == -1) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                // The format is set right before formatting because DateTime's
                                // format is shared across the process. The field ends as
                                // "dd/MM/yyyy" text, matching what _formatoutingdate writes.
                                DateTime.setDateFormat("dd/MM/yyyy");
                                mostCurrent._txtdatefrom.setText(BA.ObjectToCharSequence(DateTime.Date(_datetemplate._getdate())));
                                continue;
                            case 7:
                                state = 10;
                                mostCurrent._pnlmain.setElevation(_originalelevation);
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                Common.LogImpl("511337758", "OutingApplication>iconDateFrom_Click: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 4;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Same flow as _icondatefrom_click, but the dialog is titled for the return date and the
     * result goes into txtDateTo.
     */
    public static void _icondateto_click() throws Exception {
        ResumableSub_iconDateTo_Click rsub = new ResumableSub_iconDateTo_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_iconDateTo_Click extends BA.ResumableSub {
        public ResumableSub_iconDateTo_Click(outingapplication parent) {
            this.parent = parent;
        }

        outingapplication parent;
        IME _p = null;
        float _originalelevation = 0f;
        b4xdialog _dialog = null;
        b4xdatetemplate _datetemplate = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 9;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 9;
                                _p = new IME();
                                _p.Initialize("");
                                _originalelevation = mostCurrent._pnlmain.getElevation();
                                mostCurrent._pnlmain.setElevation(Common.DipToCurrent(1));
                                _dialog = new b4xdialog();
                                _datetemplate = new b4xdatetemplate();
                                _datetemplate._initialize(mostCurrent.activityBA);
                                _datetemplate._minyear = 2025;
                                _datetemplate._maxyear = 2030;
                                _dialog._initialize(mostCurrent.activityBA,
                                        (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
                                _dialog._title = "Pilih Tarikh Kembali";
                                _dialog._bordercornersradius = 10;
                                _p.HideKeyboard(mostCurrent.activityBA);
                                Common.WaitFor("complete", processBA, this, _dialog._showtemplate(_datetemplate, "OK", "", "Batal"));
                                state = 11;
                                return;
                            case 4:
                                state = 7;
                                // -1 is the positive dialog response
                                if (_result == -1) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                DateTime.setDateFormat("dd/MM/yyyy");
                                mostCurrent._txtdateto.setText(BA.ObjectToCharSequence(DateTime.Date(_datetemplate._getdate())));
                                continue;
                            case 7:
                                state = 10;
                                mostCurrent._pnlmain.setElevation(_originalelevation);
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                Common.LogImpl("511403294", "OutingApplication>iconDateTo_Click: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 4;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Only moves focus to the spinner; it does not open the list.
     */
    public static String _icontimefrom_click() throws Exception {
        mostCurrent._timefrom.RequestFocus();
        return "";
    }

    public static String _icontimeto_click() throws Exception {
        mostCurrent._timeto.RequestFocus();
        return "";
    }

    /**
     * Single completion point for the HTTP jobs started with this class as target. Each known job
     * name goes to its parser, and every branch except "Reason" first hides the progress dialog.
     * "OtherFunction" and unknown names are ignored. A failed job hides the dialog and toasts the
     * error text.
     */
    public static String _jobdone(httpjob _job) throws Exception {
        try {
            Common.LogImpl("510420226", "JobName = " + _job._jobname + ", Success = " + BA.ObjectToString(_job._success), 0);
            if (_job._success) {
                switch (BA.switchObjectToInt(_job._jobname, "Reason", "Upload", "Outing", "Submission", "OtherFunction")) {
                    case 0:
                        Common.LogImpl("510420231", _job._getstring(), 0);
                        _parsereason(_job._getstring());
                        break;
                    case 1:
                        Common.ProgressDialogHide();
                        Common.LogImpl("510420235", _job._getstring(), 0);
                        _parseupload(_job._getstring());
                        break;
                    case 2:
                        Common.ProgressDialogHide();
                        Common.LogImpl("510420239", _job._getstring(), 0);
                        _parseouting(_job._getstring());
                        break;
                    case 3:
                        Common.ProgressDialogHide();
                        Common.LogImpl("510420243", _job._getstring(), 0);
                        _parsesubmission(_job._getstring());
                        break;
                }
            } else {
                Common.ProgressDialogHide();
                Common.LogImpl("510420250", "Ralat: " + _job._errormessage, 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + _job._errormessage), true);
            }
            _job._release();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("510420255", "OutingApplication>JobDone: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Accepts a JSON array and takes the first element that either carries a "list" array, whose
     * first item is used, or has an outing_id itself. An empty array, an empty "list", or an array
     * matching neither shape leaves the map uninitialized, so the method returns without changes.
     */
    public static String _parseouting(String _json) throws Exception {
        try {
            JSONParser _parser = new JSONParser();
            _parser.Initialize(_json);
            List _recordlist = _parser.NextArray();
            if (_recordlist.getSize() == 0) {
                return "";
            }
            Map _outingentry = new Map();
            int _count = _recordlist.getSize();
            for (int _i = 0; _i < _count; _i++) {
                Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _recordlist.Get(_i));
                if (_item.ContainsKey("list")) {
                    List _nestedlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _item.Get("list"));
                    if (_nestedlist.IsInitialized() && _nestedlist.getSize() > 0) {
                        _outingentry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _nestedlist.Get(0));
                    }
                    break;
                }
                if (_item.ContainsKey("outing_id")) {
                    _outingentry = _item;
                    break;
                }
            }
            if (!_outingentry.IsInitialized()) {
                return "";
            }
            if (_reasonsloaded) {
                _applyoutingrecord(_outingentry);
                return "";
            }
            // applied once the reason spinners are filled
            mostCurrent._pendingoutingrecord = _outingentry;
            return "";
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("510616864", "OutingApplication>ParseOuting: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Splits the reason rows into main reasons and sub-reasons, then refills the main spinner and
     * selects its first item. It then calls _reasonmain_itemclick directly so the sub-reason
     * spinner matches that first main reason.
     */
    public static String _parsereason(String _json) throws Exception {
        try {
            JSONParser _parser = new JSONParser();
            _parser.Initialize(_json);
            mostCurrent._reasonlist = _parser.NextArray();
            mostCurrent._mainreasonmap.Initialize();
            mostCurrent._reasondescall.Initialize();
            BA.IterableList _reasons = mostCurrent._reasonlist;
            int _count = _reasons.getSize();
            for (int _i = 0; _i < _count; _i++) {
                Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _reasons.Get(_i));
                String _id = BA.ObjectToString(_item.Get("id"));
                String _desc = BA.ObjectToString(_item.Get("description"));
                // parent "0" marks a main reason; the rest are sub-reasons
                if (BA.ObjectToString(_item.Get("parent")).equals("0")) {
                    mostCurrent._mainreasonmap.Put(_id, _desc);
                } else {
                    mostCurrent._reasondescall.Add(_item.getObject());
                }
            }
            mostCurrent._reasonmain.Clear();
            BA.IterableList _keys = mostCurrent._mainreasonmap.Keys();
            int _keycount = _keys.getSize();
            for (int _i = 0; _i < _keycount; _i++) {
                String _key = BA.ObjectToString(_keys.Get(_i));
                mostCurrent._reasonmain.Add(BA.ObjectToString(mostCurrent._mainreasonmap.Get(_key)));
            }
            if (mostCurrent._reasonmain.getSize() > 0) {
                mostCurrent._reasonmain.setSelectedIndex(0);
            }
            _reasonmain_itemclick(mostCurrent._reasonmain.getSelectedIndex(), mostCurrent._reasonmain.getSelectedItem());
            // Set only after both spinners are filled, so any _parseouting reply that arrives
            // later is applied at once.
            _reasonsloaded = true;
            // A record parked by _parseouting is applied now that its reason ids can be resolved.
            if (mostCurrent._pendingoutingrecord.IsInitialized()) {
                _applyoutingrecord(mostCurrent._pendingoutingrecord);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("510485797", "OutingApplication>ParseReason: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Reads the submission reply using the same element search as _parseouting. Only status "OK"
     * updates the id, status code and label, but the server message is toasted whatever the
     * status. An unusable reply shows a processing error toast instead.
     */
    public static String _parsesubmission(String _json) throws Exception {
        try {
            JSONParser _parser = new JSONParser();
            _parser.Initialize(_json);
            List _recordlist = _parser.NextArray();
            if (_recordlist.getSize() == 0) {
                return "";
            }
            Map _row = new Map();
            int _count = _recordlist.getSize();
            for (int _i = 0; _i < _count; _i++) {
                Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _recordlist.Get(_i));
                if (_item.ContainsKey("list")) {
                    List _nestedlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _item.Get("list"));
                    if (_nestedlist.IsInitialized() && _nestedlist.getSize() > 0) {
                        _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _nestedlist.Get(0));
                    }
                    break;
                }
                if (_item.ContainsKey("outing_id")) {
                    _row = _item;
                    break;
                }
            }
            if (!_row.IsInitialized()) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: Tidak dapat memproses data permohonan!"), true);
                return "";
            }
            String _id = BA.ObjectToString(_row.Get("id"));
            String _status = BA.ObjectToString(_row.Get("status"));
            String _message = BA.ObjectToString(_row.Get("message"));
            String _outingstatus = BA.ObjectToString(_row.Get("outing_status"));
            if (_status.equals("OK")) {
                _goutingid = _id;
                _goutingstatus = _outingstatus;
                _gstatus = config._getoutingstatus(mostCurrent.activityBA, (int) Double.parseDouble(_outingstatus));
                _setstatus(_outingstatus);
            }
            Common.ToastMessageShow(BA.ObjectToCharSequence(_message), true);
            return "";
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("510813483", "OutingApplication>ParseSubmission: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Takes the first element of the reply array; an empty array throws on Get(0) and ends in the
     * error toast. Status "1" means success, and the failure toast appends the server message
     * directly.
     */
    public static String _parseupload(String _json) throws Exception {
        try {
            JSONParser _parser = new JSONParser();
            _parser.Initialize(_json);
            mostCurrent._uploadlist = _parser.NextArray();
            Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) mostCurrent._uploadlist.Get(0));
            String _status = BA.ObjectToString(_data.Get("status"));
            String _message = BA.ObjectToString(_data.Get("message"));
            // The server's file name is kept whatever the status, and _cmdregister_click later
            // sends it as outing_docs.
            _selectedfilename = BA.ObjectToString(_data.Get("file_name"));
            Common.ProgressDialogHide();
            if (_status.equals("1")) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Muat naik berjaya!"), false);
            } else {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Muat naik gagal!" + _message), false);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("510551318", "OutingApplication>ParseUpload: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Empties the shared request state and creates the chooser object that _activity_create
     * initializes.
     */
    public static String _process_globals() throws Exception {
        _gmode = "";
        _gstudentname = "";
        _gstudentid = "";
        _goutingid = "";
        _goutingstatus = "";
        _gstatus = "";
        _cc = new Phone.ContentChooser();
        return "";
    }

    /**
     * Shows the free-text reason box only for the sub-reason labelled "Lain-lain". Any other
     * choice hides the box without clearing its text.
     */
    public static String _reasondesc_itemclick(int _position, Object _value) throws Exception {
        try {
            if (BA.ObjectToString(_value).equals("Lain-lain")) {
                mostCurrent._txtreason.setVisible(true);
            } else {
                mostCurrent._txtreason.setVisible(false);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("511534346", "OutingApplication>reasonDesc_ItemClick : " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Finds the id of the chosen main reason by its description, then lists the descriptions of
     * sub-reasons whose parent equals that id, selecting the first one if any. When no description
     * matches, the id stays empty and rows are compared against that empty id.
     */
    public static String _reasonmain_itemclick(int _position, Object _value) throws Exception {
        try {
            String _selectedmain = BA.ObjectToString(_value);
            String _mainid = "";
            BA.IterableList _keys = mostCurrent._mainreasonmap.Keys();
            int _count = _keys.getSize();
            for (int _i = 0; _i < _count; _i++) {
                String _key = BA.ObjectToString(_keys.Get(_i));
                if (mostCurrent._mainreasonmap.Get(_key).equals(_selectedmain)) {
                    _mainid = _key;
                    break;
                }
            }
            mostCurrent._reasondesc.Clear();
            BA.IterableList _rows = mostCurrent._reasondescall;
            int _rowcount = _rows.getSize();
            for (int _i = 0; _i < _rowcount; _i++) {
                Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rows.Get(_i));
                if (_item.Get("parent").equals(_mainid)) {
                    mostCurrent._reasondesc.Add(BA.ObjectToString(_item.Get("description")));
                }
            }
            if (mostCurrent._reasondesc.getSize() > 0) {
                mostCurrent._reasondesc.setSelectedIndex(0);
            }
            return "";
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("511468826", "OutingApplication>reasonMain_ItemClick: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Opens the system content chooser for any MIME type, titled "Pilih Dokumen". Show returns
     * before the user picks, so the elevation is restored straight away; the choice arrives later
     * in _cc_result.
     */
    public static String _requeststoragepermission() throws Exception {
        float _originalelevation = mostCurrent._pnlmain.getElevation();
        mostCurrent._pnlmain.setElevation(Common.DipToCurrent(1));
        _cc.Show(processBA, "*/*", "Pilih Dokumen");
        mostCurrent._pnlmain.setElevation(_originalelevation);
        return "";
    }

    /**
     * Selects the main reason with the given id by finding its description among the spinner
     * items. It then calls _reasonmain_itemclick so the sub-reason list follows. An empty or
     * unknown id leaves the selection as it was.
     */
    public static String _selectmainreasonbyid(String _reasonid) throws Exception {
        try {
            if (_reasonid.equals("")) {
                return "";
            }
            if (!mostCurrent._mainreasonmap.ContainsKey(_reasonid)) {
                return "";
            }
            String _reasonname = BA.ObjectToString(mostCurrent._mainreasonmap.Get(_reasonid));
            int _last = mostCurrent._reasonmain.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                if (mostCurrent._reasonmain.GetItem(_i).equals(_reasonname)) {
                    mostCurrent._reasonmain.setSelectedIndex(_i);
                    _reasonmain_itemclick(_i, _reasonname);
                    return "";
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("511730960", "OutingApplication>SelectMainReasonByID : " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Looks up the description of the sub-reason with this id under the given parent and selects
     * the matching spinner item. It then runs _reasondesc_itemclick to set the comment box
     * visibility. _selectmainreasonbyid must already have filled the sub-reason spinner for that
     * parent.
     */
    public static String _selectreasondescbyid(String _parentid, String _reasonid) throws Exception {
        try {
            if (_reasonid.equals("")) {
                return "";
            }
            String _reasondesc = "";
            BA.IterableList _rows = mostCurrent._reasondescall;
            int _count = _rows.getSize();
            for (int _i = 0; _i < _count; _i++) {
                Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rows.Get(_i));
                if (_row.Get("parent").equals(_parentid) && _row.Get("id").equals(_reasonid)) {
                    _reasondesc = BA.ObjectToString(_row.Get("description"));
                    break;
                }
            }
            if (_reasondesc.equals("")) {
                return "";
            }
            int _last = mostCurrent._reasondesc.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                if (mostCurrent._reasondesc.GetItem(_i).equals(_reasondesc)) {
                    mostCurrent._reasondesc.setSelectedIndex(_i);
                    _reasondesc_itemclick(_i, _reasondesc);
                    return "";
                }
            }
            return "";
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("511796503", "OutingApplication>SelectReasonDescByID : " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Selects a stored time in a spinner by its position in _timelistmap. For example, "13:00" is
     * key index 5, which selects "1:00 Petang". Empty input changes nothing.
     */
    public static String _selecttimevalue(SpinnerWrapper _spin, String _dbvalue) throws Exception {
        try {
            if (_dbvalue.equals("")) {
                return "";
            }
            int _last = mostCurrent._timelistmap.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                if (BA.ObjectToString(mostCurrent._timelistmap.GetKeyAt(_i)).equals(_dbvalue)) {
                    _spin.setSelectedIndex(_i);
                    return "";
                }
            }
            // value not in the list: add it so it can still be shown
            _spin.Add(_dbvalue);
            _spin.setSelectedIndex(_spin.getSize() - 1);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("511862033", "OutingApplication>SelectTimeValue : " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Writes _gstatus into the status label, then colours the label and rebuilds the register
     * button from the code. "-1" gives light grey with "MOHON", "0" gives blue with "KEMASKINI",
     * and "1", "2", "3" give green, red and dark grey with "MOHON BARU". Any other code leaves
     * colour and button untouched.
     */
    public static String _setstatus(String _value) throws Exception {
        try {
            CSBuilder _cs = new CSBuilder();
            TypefaceWrapper _material = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                    TypefaceWrapper.getMATERIALICONS());
            _cs.Initialize();
            mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_gstatus));
            switch (BA.switchObjectToInt(_value, "-1", "0", "1", "2", "3")) {
                case 0:
                    mostCurrent._lblstatus.setTextColor(Common.Colors.LightGray);
                    // The button text is a character in the Material Icons typeface at size 22,
                    // followed by a size 14 caption; PopAll closes both styles.
                    _cs.Typeface(_material.getObject()).Size(22).Append(BA.ObjectToCharSequence(Common.Chr(59490)))
                            .Size(14).Append(BA.ObjectToCharSequence("     MOHON")).PopAll();
                    mostCurrent._cmdregister.setText(BA.ObjectToCharSequence(_cs.getObject()));
                    break;
                case 1:
                    mostCurrent._lblstatus.setTextColor(Common.Colors.Blue);
                    _cs.Typeface(_material.getObject()).Size(22).Append(BA.ObjectToCharSequence(Common.Chr(59486)))
                            .Size(14).Append(BA.ObjectToCharSequence("     KEMASKINI")).PopAll();
                    mostCurrent._cmdregister.setText(BA.ObjectToCharSequence(_cs.getObject()));
                    break;
                case 2:
                    mostCurrent._lblstatus.setTextColor(Common.Colors.Green);
                    _cs.Typeface(_material.getObject()).Size(22).Append(BA.ObjectToCharSequence(Common.Chr(59485)))
                            .Size(14).Append(BA.ObjectToCharSequence("     MOHON BARU")).PopAll();
                    mostCurrent._cmdregister.setText(BA.ObjectToCharSequence(_cs.getObject()));
                    break;
                case 3:
                    mostCurrent._lblstatus.setTextColor(Common.Colors.Red);
                    _cs.Typeface(_material.getObject()).Size(22).Append(BA.ObjectToCharSequence(Common.Chr(59485)))
                            .Size(14).Append(BA.ObjectToCharSequence("     MOHON BARU")).PopAll();
                    mostCurrent._cmdregister.setText(BA.ObjectToCharSequence(_cs.getObject()));
                    break;
                case 4:
                    mostCurrent._lblstatus.setTextColor(Common.Colors.DarkGray);
                    _cs.Typeface(_material.getObject()).Size(22).Append(BA.ObjectToCharSequence(Common.Chr(59485)))
                            .Size(14).Append(BA.ObjectToCharSequence("     MOHON BARU")).PopAll();
                    mostCurrent._cmdregister.setText(BA.ObjectToCharSequence(_cs.getObject()));
                    break;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: " + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            Common.LogImpl("510747936", "OutingApplication>SetStatus: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    public static String _themecolor() throws Exception {
        return "";
    }

    /**
     * Gaining focus on the date field opens the same picker as its icon; losing focus does
     * nothing.
     */
    public static String _txtdatefrom_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _icondatefrom_click();
        }
        return "";
    }

    public static String _txtdateto_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _icondateto_click();
        }
        return "";
    }

    /**
     * Posts the copied file from internal storage as job "Upload". The display name goes
     * URL-encoded in UTF-8 as the filename query value, so "my report.pdf" becomes
     * "my+report.pdf". The progress dialog is hidden again in _jobdone or _parseupload.
     */
    public static String _uploaddocument(String _filename, String _displayname) throws Exception {
        try {
            httpjob _job = new httpjob();
            _job._initialize(processBA, "Upload", getObject());
            String _url = main._gdomain + main._goutingdoc + "?filename=" + java.net.URLEncoder.encode(_displayname, "UTF-8");
            _job._postfile(_url, File.getDirInternal(), _filename);
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Memuat naik dokumen..."));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Gagal memulakan muat naik!"), true);
            Common.LogImpl("511206667", "OutingApplication>UploadDocument: " + Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    public static void _complete(int result) throws Exception {
    }

    /**
     * Creates the process BA on first use. Otherwise it finishes an older paused instance still
     * held in previousOne. It then sets up the window and installs an empty BALayout.
     * WaitForLayout is posted now when startFromActivity returns true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.outingapplication");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (outingapplication).");
                previous.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    /**
     * Polls every 5 ms until the layout has a non-zero width, pins its size, then runs
     * afterFirstLayout. It stops if that has already happened or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity BA and wrapper, then runs process globals, _globals, activity_create
     * with the isFirst flag, and finally activity_resume. The second mostCurrent check skips the
     * resume when another instance became current during activity_create.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.outingapplication");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.outingapplication", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (outingapplication) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (outingapplication) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * A hook may consume the key first. With an activity_keypress handler, the back key on API 18
     * and later is handled on a later message and reported as consumed at once, while other keys
     * are raised directly. Without a handler the platform default runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist)
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raises activity_keypress, and a true or null answer consumes the key. A false answer
     * finishes the activity for the back key; for other keys it returns false so the default
     * handling runs.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Ignored for instances that never finished creation or are no longer current. Unless
     * dontPause is set, the process is marked paused and mostCurrent cleared, so static handlers
     * touching views fail until the next resume. A pause that is not finishing is remembered in
     * previousOne.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (outingapplication) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (outingapplication) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again. If creation has already finished, it posts a
     * ResumeMessage so activity_resume runs after the current message.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Holds the resumed instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs. A pause or a newer instance in between cancels it.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (outingapplication) Resume **");
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    /**
     * Collects menu items before the menu is built; onCreateOptionsMenu turns each one into a
     * platform item.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Enables the action bar home button when an activity_actionbarhomeclick handler exists. It
     * then adds each collected item with its icon, shows it as an action when addToBar is set, and
     * routes clicks to the item's lower-cased event name plus "_click". Returns false when no
     * items were added, so no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    /**
     * Raises activity_permissionresult once per permission, with its name and whether it was
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Runs the main class's initializeProcessGlobals by reflection; any failure is rethrown
     * unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Passed as the target of every HTTP job started here, so their completion reaches _jobdone in
     * this class.
     */
    public static Class<?> getObject() {
        return outingapplication.class;
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }
}
