/*
 * Shows the server's answer for the person named by a QR link, for an outing check-in, check-out,
 * attendance or RFID update, and reports the outcome back to the server. Creation starts two HTTP
 * jobs, Profile for the photo and Scan for the record, and both replies return through _jobdone,
 * which dispatches on the job name to a parse method. _parsecheckout fills the static p-fields and
 * labels and plays a sound; on success it sends an Update job, whose reply _parseupdate writes to
 * local history and the activity log. Whatever the outcome, it then arms a timer that closes the
 * screen. Process globals such as _gmode and the links keep their values between screens, while
 * view fields and per-scan fields are rebuilt by _globals on each create. The lower part is the
 * activity glue that builds the BA contexts, waits for the first layout and forwards lifecycle,
 * key, menu and permission events.
 */
package my.solvilin.ihadir;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each instance is one screen, but the event subs are static, so they reach the live screen's
 * views and activityBA through mostCurrent.
 */
public class checkout extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * sub dereferences it, so they assume a screen is current.
	 */
	public static checkout mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width; onCreate resets it to false for
	 * each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; passed to it as the
	 * FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context built by the first onCreate and kept across instances; HTTP jobs, the
	 * timer and resumable subs are tied to it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context built in afterFirstLayout; it is null before that, which onResume uses
	 * to skip posting a resume message.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Instance left behind by a pause that was not finishing; the next onCreate finishes it if it
     * is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Created once in _process_globals and shared by every instance; armed at the end of
     * _parsecheckout and stopped on its tick or when the user closes the screen.
     */
    public static anywheresoftware.b4a.objects.Timer _autoclosetimer;
    /**
     * Shown in lblrfid; _parsecheckout copies _id into it.
     */
    public static String _prfid = "";
    /**
     * Chooses the type=1 temperature URL in btnSave_Click; reset to false by _globals on each
     * create.
     */
    public static boolean _specialdates = false;
    /**
     * Counts from the CheckBackup reply, read by _parsebackup; a balance of one or more opens the
     * AllowBackupList dialog, whose message shows both numbers.
     */
    public static int _backuplistbalance = 0;
    public static int _backuplist = 0;
/**
 * Set to OUTING by activity_resume while scannfc._gcheckedout is false; btnSave_Click builds its
 * type=1 URL only for this value.
 */
public static String _eventtype = "";
/**
 * The p-fields through _pstatus are copied from the first object of the Scan or Checkout reply by
 * _parsecheckout; _pstatus picks the outcome branch there and later decides what a tap on
 * lblstatus does, and _ptable feeds the staff message.
 */
public static String _pid = "";
public static String _poutingid = "";
public static String _pname = "";
public static String _prole = "";
public static String _ptype = "";
public static String _prequester = "";
public static String _phpnumber = "";
public static String _pgrade = "";
public static String _pclass = "";
public static String _pday = "";
public static String _pstatus = "";
public static String _ptable = "";
/**
 * Time of the last resume in yyyy-MM-dd HH:mm:ss; sent with the temperature and used as the
 * history key by _savelog and gethistoryid.
 */
public static String _checkoutdate = "";
/**
 * Day number sent with CheckBackup and SaveBackup requests; reset only in _process_globals here.
 */
public static int _day = 0;
/**
 * Mode read at create and in each parse: 0, 1, 2 and 5 pick the title, the status wording and the
 * history description, and the value is sent as type by _updatecheckout.
 */
public static int _gmode = 0;
/**
 * Links downloaded by activity_create; they are only initialised to empty here, so they must hold
 * real links before the screen is created.
 */
public static String _gprofilelink = "";
public static String _gstudentid = "";
public static String _gqrlink = "";
/**
 * Id from the Scan reply; it names the saved photo file and is sent with SaveBackup.
 */
public static String _id = "";
public static String _idtype = "";
/**
 * One player reused for every result sound; each use re-initialises it and loads a new asset
 * before playing.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static String _checkoutid = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Used only by AllowBackupList, which initialises it against the activity root view each time the
 * dialog is shown.
 */
public b4xdialog _dialog = null;
/**
 * The view fields are created empty by _globals and bound to the layout's views by LoadLayout in
 * activity_create, which must run before any of them is set.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblid = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgrade = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblclass = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrfid = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblday = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgphoto = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttemp = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlinput = null;
/**
 * Module references used to reach other modules' globals and helpers, for example main._gdomain
 * and config._rolename.
 */
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public config _config = null;
public scanbarcode _scanbarcode = null;
public scannfc _scannfc = null;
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
 * Loads the layout, resets labels to placeholders, titles the screen from _gmode and starts the
 * Profile and Scan downloads; neither reply is awaited, both arrive later in _jobdone in whatever
 * order the server answers.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
my.solvilin.ihadir.httpjob _j = null;
// LoadLayout binds the view fields, so every setText below depends on it having run.
mostCurrent._activity.LoadLayout("frmCheckoutOuting",mostCurrent.activityBA);
mostCurrent._lblname.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblid.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblgrade.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblclass.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblrfid.setText(BA.ObjectToCharSequence("..."));
mostCurrent._lblday.setText(BA.ObjectToCharSequence("..."));
// The default reading of 36 passes the 25.0 check in _txttemp_focuschanged.
mostCurrent._txttemp.setText(BA.ObjectToCharSequence("36"));
 // title follows the scan mode: 0, 1, 2 or 5
switch (BA.switchObjectToInt(_gmode,(int) (0),(int) (1),(int) (2),(int) (5))) {
case 0:
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Check-in Outing"));
 break;
case 1:
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Check-out Outing"));
 break;
case 2:
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Ambil Kehadiran"));
 break;
case 3:
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Kemaskini RFID"));
 break;
}
;
// Adds the client id as another query parameter, so the stored link must already contain a
// question mark, e.g. a link ending in ?q=1 becomes ?q=1&by= followed by the id.
_gqrlink = _gqrlink+"&by="+mostCurrent._main._gclientid;
anywheresoftware.b4a.keywords.Common.LogImpl("57208995","QR Link: "+_gqrlink,0);
// The Profile job runs independently of the Scan job; _parseprofile names the photo after _id,
// which only the Scan reply sets.
_j = new my.solvilin.ihadir.httpjob();
_j._initialize(processBA,"Profile",checkout.getObject());
_j._download(_gprofilelink);
anywheresoftware.b4a.keywords.Common.LogImpl("57209001","Profile link: "+_gprofilelink,0);
// The variable is reused for the second job; the first job carries on under the name Profile and
// its reply still reaches _jobdone.
_j = new my.solvilin.ihadir.httpjob();
_j._initialize(processBA,"Scan",checkout.getObject());
_j._download(_gqrlink);
anywheresoftware.b4a.keywords.Common.LogImpl("57209011","Scan link: "+_gqrlink,0);
return "";
}
/**
 * UserClosed comes from onPause as isFinishing(), so it is true after Finish, including
 * cmdBack_Click and the timer tick.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The timer is static, so a screen closed before it ticks must stop it or it closes the next one.
if (_userclosed) { 
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Runs on the first show and after every return to the screen: captures the save time and, while
 * scannfc._gcheckedout is false, marks the event as OUTING.
 */
public static String  _activity_resume() throws Exception{
// DateFormat is one process-wide setting of DateTime, so each Date or DateParse call uses whatever
// format was set last, by any sub.
try { anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_checkoutdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
if (mostCurrent._scannfc._gcheckedout==anywheresoftware.b4a.keywords.Common.False) { 
// Leaves this display format set, so later Date calls, such as the failure time in _parsecheckout,
// use d-M-yyyy h:mm aaa until another sub changes it.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d-M-yyyy h:mm aaa");
_eventtype = "OUTING";
 };
 } 
       catch (Exception e15) {
			// Errors are only logged; the screen and _checkoutdate stay as far as they got.
			processBA.setLastException(e15); anywheresoftware.b4a.keywords.Common.LogImpl("57274640","CheckOut>Activity_Resume: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Starts the resumable sub, which runs until its first Wait For and then returns, so the caller
 * does not wait for the user's answer.
 */
public static void  _allowbackuplist() throws Exception{
ResumableSub_AllowBackupList rsub = new ResumableSub_AllowBackupList(null);
rsub.resume(processBA, null);
}
/**
 * State machine: state names the next block, catchState the block to jump to when an exception is
 * thrown, with 0 meaning rethrow; Wait For stores this object and returns, and the later event
 * calls resume with the result at the saved state.
 */
public static class ResumableSub_AllowBackupList extends BA.ResumableSub {
public ResumableSub_AllowBackupList(my.solvilin.ihadir.checkout parent) {
this.parent = parent;
}
my.solvilin.ihadir.checkout parent;
my.solvilin.ihadir.b4xlongtexttemplate _p = null;
b4a.example3.customlistview _customlistview1 = null;
int _result = 0;
my.solvilin.ihadir.httpjob _jsavebackup = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks out of the switch; the loop keeps going until a
    // return or state -1.
    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// Both are created before the try region so the catch block can still log the list size.
_p = new my.solvilin.ihadir.b4xlongtexttemplate();
_customlistview1 = new b4a.example3.customlistview();
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
// Both need the live screen's activityBA, so this only works while mostCurrent is set.
_p._initialize(checkout.mostCurrent.activityBA);
_customlistview1._initialize(checkout.mostCurrent.activityBA,_p,"");
_p._customlistview1._defaulttextbackgroundcolor = checkout.mostCurrent._xui.Color_Gray;
_p._customlistview1._defaulttextcolor = checkout.mostCurrent._xui.Color_White;
// Three leading line feeds push the message down; both counts come from _parsebackup, e.g. a list
// of 50 with 3 left shows 50 and 3.
_p._text = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SENARAI SIMPANAN ADALAH SERAMAI "+BA.NumberToString(checkout._backuplist)+" ORANG."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"BAKI SIMPANAN MASIH ADA "+BA.NumberToString(checkout._backuplistbalance)+" ORANG LAGI!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"BENARKAN JAMAAH INI MASUK?";
// The dialog is bound to the activity's root view each time it is shown.
checkout.mostCurrent._dialog._initialize(checkout.mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), checkout.mostCurrent._activity.getObject()));
checkout.mostCurrent._dialog._title = "SENARAI SIMPANAN";
// The empty middle label removes that button, leaving a positive and a cancel choice; the answer
// arrives as the complete event and resumes the sub at state 11.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(checkout.mostCurrent._dialog._showtemplate(_p,"YA","","TIDAK")));
this.state = 11;
return;
case 11:
//C
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
//if
this.state = 7;
// Any answer other than positive, including dismissing the dialog, sends nothing.
if (_result==checkout.mostCurrent._xui.DialogResponse_Positive) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
_jsavebackup = new my.solvilin.ihadir.httpjob();
_jsavebackup._initialize(processBA,"SaveBackup",checkout.getObject());
// Posts the current _id and _day as form fields; the reply goes to _parsesavebackup through
// _jobdone.
_jsavebackup._download2(checkout.mostCurrent._main._gdomain+checkout.mostCurrent._main._gsavebackuplist,new String[]{"id",_id,"day",BA.NumberToString(checkout._day)});
if (true) break;

case 7:
//C
this.state = 10;
;
if (true) break;

case 9:
//C
this.state = 10;
this.catchState = 0;
// LastException reads the error that the outer catch stored with setLastException before switching
// to this state.
anywheresoftware.b4a.keywords.Common.LogImpl("58192022",BA.NumberToString(_customlistview1._getsize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("58192023","CheckOut>AllowBackupList: "+anywheresoftware.b4a.keywords.Common.LastException(checkout.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
}
catch (Exception e0) {
// catchState 0 means no try region is active, so the error propagates; otherwise control moves to
// the catch state on the next loop pass.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
processBA.setLastException(e0);}
            }
        }
    }
}
/**
 * Disables the timer first so the close does not repeat, then finishes the current screen.
 */
public static String  _autoclosetimer_tick() throws Exception{
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
}
/**
 * Hides the keyboard and shows the entered reading, then either sends it to the server and waits
 * for the reply, or, when offline, writes it straight into local history.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(my.solvilin.ihadir.checkout parent) {
this.parent = parent;
}
my.solvilin.ihadir.checkout parent;
String _url = "";
anywheresoftware.b4a.objects.IME _p = null;
my.solvilin.ihadir.httpjob _jupdate = null;
int _historyid = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 26;
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 25;
_url = "";
_p = new anywheresoftware.b4a.objects.IME();
_p.Initialize("");
_p.HideKeyboard(checkout.mostCurrent.activityBA);
// lblday now shows the reading with a degree suffix, e.g. 36 becomes 36°C.
checkout.mostCurrent._lblday.setText(BA.ObjectToCharSequence(checkout.mostCurrent._txttemp.getText()+"°C"));
if (true) break;

case 4:
//if
this.state = 23;
// main._gonlinestatus decides between the server round trip and the local-only update.
if (BA.ObjectToBoolean(checkout.mostCurrent._main._gonlinestatus)) { 
this.state = 6;
}else {
this.state = 22;
}if (true) break;

case 6:
//C
this.state = 7;
_jupdate = new my.solvilin.ihadir.httpjob();
if (true) break;

case 7:
//if
this.state = 16;
// With special dates the URL carries type=1 and scanbarcode's event day; otherwise type=0 and no
// day.
if (checkout._specialdates) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//select
this.state = 13;
// switchObjectToInt gives 0 only for the text OUTING; any other event type skips state 12.
switch (BA.switchObjectToInt(checkout._eventtype,"OUTING")) {
case 0: {
this.state = 12;
if (true) break;
}
}
if (true) break;

case 12:
//C
this.state = 13;
// Identifies the user by main._guserid and sends the reading exactly as typed in txttemp.
_url = checkout.mostCurrent._main._gdomain+checkout.mostCurrent._main._gcheckoutupdate+"?type=1&id="+checkout.mostCurrent._main._guserid+"&time="+checkout._checkoutdate+"&temp="+checkout.mostCurrent._txttemp.getText()+"&d="+BA.NumberToString(checkout.mostCurrent._scanbarcode._eventday);
if (true) break;

case 13:
//C
this.state = 16;
;
 if (true) break;

case 15:
//C
this.state = 16;
_url = checkout.mostCurrent._main._gdomain+checkout.mostCurrent._main._gcheckoutupdate+"?type=0&id="+checkout.mostCurrent._main._guserid+"&time="+checkout._checkoutdate+"&temp="+checkout.mostCurrent._txttemp.getText();
 if (true) break;

case 16:
//C
this.state = 17;
;
anywheresoftware.b4a.keywords.Common.LogImpl("58126490",_url,0);
anywheresoftware.b4a.keywords.Common.LogImpl("58126491","Updating temperature reading...",0);
// The download is started before Wait For registers; the completion event is only raised after
// this sub has yielded.
_jupdate._initialize(processBA,"Update",checkout.getObject());
_jupdate._download(_url);
// The filter object is the job itself, so only this job's completion resumes here, at state 27.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_jupdate));
this.state = 27;
return;
case 27:
//C
this.state = 17;
_jupdate = (my.solvilin.ihadir.httpjob) result[0];
;
if (true) break;

case 17:
//if
this.state = 20;
// On failure local history is left unchanged; the job is still released at state 20.
if (_jupdate._success) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
anywheresoftware.b4a.keywords.Common.LogImpl("58126496",_jupdate._getstring(),0);
// Looks up the history row by _checkoutdate, the resume time, and writes the reading into it.
_historyid = checkout.mostCurrent._config._gethistoryid(checkout.mostCurrent.activityBA,checkout._checkoutdate);
checkout.mostCurrent._config._updatehistory(checkout.mostCurrent.activityBA,_historyid,checkout.mostCurrent._txttemp.getText(),"-1","-1");
if (true) break;

case 20:
//C
this.state = 23;
;
// Wait For takes the job's JobDone, where it would be released.
_jupdate._release();
 if (true) break;

case 22:
//C
this.state = 23;
// The offline path does the same local update without contacting the server.
_historyid = checkout.mostCurrent._config._gethistoryid(checkout.mostCurrent.activityBA,checkout._checkoutdate);
checkout.mostCurrent._config._updatehistory(checkout.mostCurrent.activityBA,_historyid,checkout.mostCurrent._txttemp.getText(),"-1","-1");
if (true) break;

case 23:
//C
this.state = 26;
;
if (true) break;

case 25:
//C
this.state = 26;
this.catchState = 0;
// Any error in the try region lands here and is only logged.
anywheresoftware.b4a.keywords.Common.LogImpl("58126507","CheckOut>btnSave_Click: "+anywheresoftware.b4a.keywords.Common.LastException(checkout.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 26:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
}
catch (Exception e0) {
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
processBA.setLastException(e0);}
            }
        }
    }
}
/**
 * Finishing makes activity_pause see UserClosed as true, which stops the close timer.
 */
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Empty handler; the dialog's complete event is taken by the Wait For in AllowBackupList.
 */
public static void  _complete(int _result) throws Exception{
}
/**
 * Runs on every create through initializeGlobals: it makes fresh view wrappers for LoadLayout and
 * clears the per-scan fields and counters, so a new screen starts without the previous person's
 * data.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._dialog = new b4xdialog();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblid = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgrade = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblclass = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblrfid = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblday = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgphoto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txttemp = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlinput = new anywheresoftware.b4a.objects.PanelWrapper();
_backuplist = 0;
_backuplistbalance = 0;
_eventtype = "";
_specialdates = false;
_prfid = "";
_pid = "";
_poutingid = "";
_pname = "";
_prole = "";
_ptype = "";
_prequester = "";
_phpnumber = "";
_pgrade = "";
_pclass = "";
_pday = "";
_pstatus = "";
_ptable = "";
return "";
}
/**
 * Routes a finished job by name; switchObjectToInt gives its index in the list, so Scan and
 * Checkout share _parsecheckout, OtherFunction is accepted and ignored, and a name not in the list
 * matches no case.
 */
public static String  _jobdone(my.solvilin.ihadir.httpjob _j) throws Exception{
try { anywheresoftware.b4a.keywords.Common.LogImpl("57340034","JobName = "+_j._jobname+", Success = "+BA.ObjectToString(_j._success),0);
if (_j._success) { 
switch (BA.switchObjectToInt(_j._jobname,"Scan","Profile","Checkout","Update","SaveActivity","CheckBackup","SaveBackup","OtherFunction")) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("57340038",_j._getstring(),0);
_parsecheckout(_j._getstring());
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("57340041",_j._getstring(),0);
// The Profile reply is read as a stream because _parseprofile saves it as an image file.
_parseprofile(_j._getinputstream());
 break;
case 2:
anywheresoftware.b4a.keywords.Common.LogImpl("57340044",_j._getstring(),0);
_parsecheckout(_j._getstring());
 break;
case 3:
anywheresoftware.b4a.keywords.Common.LogImpl("57340047",_j._getstring(),0);
_parseupdate(_j._getstring());
 break;
case 4:
anywheresoftware.b4a.keywords.Common.LogImpl("57340050",_j._getstring(),0);
_parsesaveactivity(_j._getstring());
 break;
case 5:
anywheresoftware.b4a.keywords.Common.LogImpl("57340053",_j._getstring(),0);
_parsebackup(_j._getstring());
 break;
case 6:
anywheresoftware.b4a.keywords.Common.LogImpl("57340056",_j._getstring(),0);
_parsesavebackup(_j._getstring());
 break;
case 7:
 break;
}
;
 }else {
// A failed job only reports its error; no parse runs, so after a failed Scan the labels keep their
// placeholders and the close timer is not armed.
anywheresoftware.b4a.keywords.Common.LogImpl("57340062","Error: "+_j._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat:  "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
// Released after handling, for successful and failed jobs alike.
_j._release();
 } 
       catch (Exception e54) {
			processBA.setLastException(e54); anywheresoftware.b4a.keywords.Common.LogImpl("57340067","CheckOut>JobDone: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Acts on the last status: 1 or 10 ignore the tap, 0 asks the server for the backup counts for
 * _day, and anything else closes the screen; after a SUCCESS reply, for example, a tap finishes.
 */
public static String  _lblstatus_click() throws Exception{
my.solvilin.ihadir.httpjob _j = null;
try { if ((_pstatus).equals(BA.NumberToString(1)) || (_pstatus).equals(BA.NumberToString(10))) { 
 }else 
{ if ((_pstatus).equals(BA.NumberToString(0))) { 
_j = new my.solvilin.ihadir.httpjob();
_j._initialize(processBA,"CheckBackup",checkout.getObject());
_j._download2(mostCurrent._main._gdomain+mostCurrent._main._gcheckbackuplist,new String[]{"d",BA.NumberToString(_day)});
 }else {
mostCurrent._activity.Finish();
 }};
 } 
       catch (Exception e14) {
			processBA.setLastException(e14); anywheresoftware.b4a.keywords.Common.LogImpl("57995407","CheckOut>lblStatus_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Expects a JSON array whose first element has backup_list and backup_list_balance; a balance of 2
 * opens the dialog, a balance of 0 does nothing visible.
 */
public static String  _parsebackup(String _d) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _cl = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_cl = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
try { _jp.Initialize(_d);
_cl = _jp.NextArray();
// Only the first element is read; an empty array throws and is logged below.
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_cl.Get((int) (0)))));
_backuplist = (int) (BA.ObjectToNumber(_m.Get((Object)("backup_list"))));
_backuplistbalance = (int) (BA.ObjectToNumber(_m.Get((Object)("backup_list_balance"))));
if (_backuplistbalance>=1) { 
_allowbackuplist();};
 } 
       catch (Exception e15) {
			processBA.setLastException(e15); anywheresoftware.b4a.keywords.Common.LogImpl("57798799","CheckOut>ParseBackup: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Handles the Scan or Checkout reply: stores the fields, fills the labels, then shows a mode- and
 * status-specific message with colours and a sound. Successful and status 10 replies also send the
 * Update job. A second try region then always arms the close timer, even when parsing failed.
 */
public static String  _parsecheckout(String _d) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _cl = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _daydate = "";
long _daytime = 0L;
String _rujukan = "";
String[] _dayparts = null;
int _interval = 0;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_cl = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
// The reply must be a JSON array; its first object supplies every field below.
try { _jp.Initialize(_d);
_cl = _jp.NextArray();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_cl.Get((int) (0)))));
_id = BA.ObjectToString(_m.Get((Object)("id")));
_pday = BA.ObjectToString(_m.Get((Object)("day")));
_pname = BA.ObjectToString(_m.Get((Object)("name")));
_pid = BA.ObjectToString(_m.Get((Object)("student_id")));
_poutingid = BA.ObjectToString(_m.Get((Object)("outing_id")));
_prequester = BA.ObjectToString(_m.Get((Object)("requester")));
_phpnumber = BA.ObjectToString(_m.Get((Object)("hp_number")));
_prole = BA.ObjectToString(_m.Get((Object)("role")));
_ptype = BA.ObjectToString(_m.Get((Object)("type")));
_pgrade = BA.ObjectToString(_m.Get((Object)("student_grade")));
_pclass = BA.ObjectToString(_m.Get((Object)("student_class")));
_pstatus = BA.ObjectToString(_m.Get((Object)("status")));
// The RFID label shows the reply id.
_prfid = _id;
_gstudentid = BA.ObjectToString(_m.Get((Object)("student_rec_id")));
anywheresoftware.b4a.keywords.Common.LogImpl("57405596",_pname,0);
// A non-empty day is parsed as yyyy-MM-dd HH:mm:ss and redisplayed as d-M-yyyy h:mm aaa; an empty
// day shows the current time in the first format instead.
if ((_pday).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_daytime = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_pday);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d-M-yyyy h:mm aaa");
_daydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_daytime);
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_daydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_pname.toUpperCase()));
mostCurrent._lblid.setText(BA.ObjectToCharSequence(_pid));
mostCurrent._lblgrade.setText(BA.ObjectToCharSequence(_pgrade));
mostCurrent._lblclass.setText(BA.ObjectToCharSequence(_pclass));
mostCurrent._lblrfid.setText(BA.ObjectToCharSequence(_prfid));
mostCurrent._lblday.setText(BA.ObjectToCharSequence(_daydate));
// Index mapping: SUCCESS 0, FAILED 1, NOT APPROVED 2, NOT ALLOWED 3, REJECTED 4, the text 10 is 5
// and -1 is 6; anything else, including an empty status, takes the default branch.
switch (BA.switchObjectToInt(_pstatus,"SUCCESS","FAILED","NOT APPROVED","NOT ALLOWED","REJECTED",BA.NumberToString(10),BA.NumberToString(-1))) {
case 0:
// Only modes 0, 1, 2 and 5 write a message; another mode keeps the old status text but still gets
// the colours, sound and update.
if (_gmode==0) { 
// rolename turns the numeric role and type into a label, and the label Pengguna is replaced by a
// fixed alternative wording.
_rujukan = mostCurrent._config._rolename(mostCurrent.activityBA,mostCurrent._config._cint(mostCurrent.activityBA,_prole),mostCurrent._config._cint(mostCurrent.activityBA,_ptype));
if (_rujukan.equals("Pengguna")) { 
_rujukan = "Ibubapa/Penjaga";};
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("CHECK-IN OUTING PELAJAR"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"RUJUKAN "+_rujukan.toUpperCase()+": "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_prequester.toUpperCase()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_phpnumber+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"REKOD TELAH DIKEMASKINIKAN."));
 }else 
{ if (_gmode==1) { 
_rujukan = mostCurrent._config._rolename(mostCurrent.activityBA,mostCurrent._config._cint(mostCurrent.activityBA,_prole),mostCurrent._config._cint(mostCurrent.activityBA,_ptype));
if (_rujukan.equals("Pengguna")) { 
_rujukan = "Ibubapa/Penjaga";};
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PELAJAR DIBENARKAN OUTING"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"RUJUKAN "+_rujukan.toUpperCase()+": "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_prequester.toUpperCase()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_phpnumber+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"REKOD TELAH DIKEMASKINIKAN."));
 }else 
{ if (_gmode==2) { 
_rujukan = mostCurrent._config._rolename(mostCurrent.activityBA,mostCurrent._config._cint(mostCurrent.activityBA,_prole),mostCurrent._config._cint(mostCurrent.activityBA,_ptype));
if (_rujukan.equals("Pengguna")) { 
_rujukan = "Ibubapa/Penjaga";};
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("KEHADIRAN PELAJAR"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"RUJUKAN "+_rujukan.toUpperCase()+": "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_prequester.toUpperCase()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_phpnumber+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"REKOD TELAH DIKEMASKINIKAN."));
 }else 
{ if (_gmode==5) { 
_rujukan = mostCurrent._config._rolename(mostCurrent.activityBA,mostCurrent._config._cint(mostCurrent.activityBA,_prole),mostCurrent._config._cint(mostCurrent.activityBA,_ptype));
if (_rujukan.equals("Pengguna")) { 
_rujukan = "Ibubapa/Penjaga";};
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("KEMASKINI RFID"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"RUJUKAN "+_rujukan.toUpperCase()+": "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_prequester.toUpperCase()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_phpnumber+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"REKOD TELAH DIKEMASKINIKAN."));
// Mode 5 marks the NFC flow as done, so activity_resume no longer sets the OUTING event type.
mostCurrent._scannfc._gcheckedout = anywheresoftware.b4a.keywords.Common.True;
 }}}}
;
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._lblrfid.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblrfid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblday.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
// Sounds come from the app assets; the player is re-initialised before each load.
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-success.wav");
_mp.Play();
// Sends the Update job, whose reply reaches _parseupdate and writes the history and activity
// records.
_updatecheckout();
 break;
case 1:
if (_gmode==0) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PELAJAR TIDAK CHECK-OUT!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
 }else 
{ if (_gmode==1) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PELAJAR TIDAK DIBENARKAN OUTING!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
 }else 
{ if (_gmode==2) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIDAK BERJAYA MENGAKSES MAKLUMAT PELAJAR!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN HEM."));
 }else 
{ if (_gmode==5) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIDAK BERJAYA MENGAKSES MAKLUMAT PELAJAR!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN HEM."));
mostCurrent._scannfc._gcheckedout = anywheresoftware.b4a.keywords.Common.True;
 }}}}
;
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblrfid.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblrfid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// The current time is shown in whatever format DateTime holds at this moment.
mostCurrent._lblday.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
mostCurrent._lblday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblday.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
case 2:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("STATUS OUTING PELAJAR BELUM DILULUSKAN!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblrfid.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblrfid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblday.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
case 3:
// config._hari turns the day value into comma-separated text, and the part before the first comma
// is shown; text without a comma is shown whole.
_dayparts = anywheresoftware.b4a.keywords.Common.Regex.Split(",",mostCurrent._config._hari(mostCurrent.activityBA,_pday));
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PELAJAR BELUM DIBENARKAN OUTING SEBELUM"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"PUKUL: "+_dayparts[(int) (0)].trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblrfid.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblrfid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblday.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
case 4:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("STATUS OUTING PELAJAR TELAH DITOLAK!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblrfid.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblrfid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblday.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
// Status 10 marks the person as staff, shows _ptable and still sends the update.
case 5:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("Kakitangan iHadir! "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"MEJA: "+_ptable+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"PENDAFTARANT TELAH DIKEMASKINIKAN."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblrfid.setText(BA.ObjectToCharSequence("iHadir"));
mostCurrent._lblrfid.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblrfid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblday.setText(BA.ObjectToCharSequence("STAFF"));
mostCurrent._lblday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblday.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-committee.wav");
_mp.Play();
_updatecheckout();
 break;
case 6:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PENGGUNA TIDAK BERDAFTAR! "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MINTA PENGGUNA MENDAFTAR DENGAN iHadir."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblrfid.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblrfid.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblday.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
// Unknown statuses only get a message and a sound; colours stay as before.
default:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIADA MAKLUMAT DITEMUKAN!"));
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
}
;
 } 
       catch (Exception e50) {
			// Any exception while parsing or showing gives a generic failure message, the
			// not-registered sound and a toast with the error text.
			processBA.setLastException(e50); mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIDAK DAPAT MENGAKSES MAKLUMAT PELAJAR! SILA CUBA LAGI."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat:  "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("57405845","CheckOut>ParseCheckOut: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 // terminals close the screen sooner than other roles
try { if ((mostCurrent._main._grole).equals("Terminal")) { 
// A Terminal role closes after 5000 ms and any other role after 30000 ms.
_interval = (int) (5000);}
else {
_interval = (int) (30000);};
// Initialize resets the interval and event target each time; the tick is handled by
// _autoclosetimer_tick.
_autoclosetimer.Initialize(processBA,"autoCloseTimer",_interval);
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e68) {
			processBA.setLastException(e68); anywheresoftware.b4a.keywords.Common.LogImpl("57405856","CheckOut>ParseCheckOut>Timer: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Copies the downloaded stream to a png named after _id in the internal folder, opened without
 * append so an older file of that name is replaced, closes it, then loads it into imgphoto.
 */
public static String  _parseprofile(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inputstream) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _imgid = "";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// _id is set by the Scan reply; if the Profile reply is handled first, the name uses whatever _id
// held before.
_imgid = _id+"."+"png";
try { anywheresoftware.b4a.keywords.Common.LogImpl("57602179","Saving student profile photo to "+anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_imgid,0);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_imgid,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_inputstream.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
mostCurrent._config._loadimage(mostCurrent.activityBA,mostCurrent._imgphoto,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_imgid);
 } 
       catch (Exception e11) {
			processBA.setLastException(e11); anywheresoftware.b4a.keywords.Common.LogImpl("57602187","CheckOut>ParseProfile: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Only logs whether the first object's status is OK; nothing on screen changes.
 */
public static String  _parsesaveactivity(String _d) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _cl = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_cl = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
try { anywheresoftware.b4a.keywords.Common.LogImpl("57733254",_d,0);
_jp.Initialize(_d);
_cl = _jp.NextArray();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_cl.Get((int) (0)))));
// The map value is compared as an object, so only a string OK counts as success.
if ((_m.Get((Object)("status"))).equals((Object)("OK"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("57733259","Activity Log has been created.",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("57733261","Error creating Activity Log!",0);
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); anywheresoftware.b4a.keywords.Common.LogImpl("57733264","CheckOut>ParseSaveActivity: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Handles the SaveBackup reply in two steps: any status other than 1 ends quietly, a parse error
 * shows a toast and ends, and only a status of 1 shows the admitted message with the success
 * sound.
 */
public static String  _parsesavebackup(String _d) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _cl = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_cl = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
try { _jp.Initialize(_d);
_cl = _jp.NextArray();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_cl.Get((int) (0)))));
// The status is compared as text, so a numeric 1 in the reply also matches.
if ((BA.ObjectToString(_m.Get((Object)("status")))).equals("1") == false) { 
if (true) return "";
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tidak dapat menyimpan rekod ini!"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("57864335","CheckOut>ParseSaveBackup>Status: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
if (true) return "";
 };
// The second try region runs only when the status check above returned nothing early.
try { mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PENGGUNA DIBENARKAN MEMASUKI MAJLIS INI!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"PENDAFTARAN MAJLIS TELAH DIKEMASKINIKAN."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-success.wav");
_mp.Play();
 } 
       catch (Exception e16) {
			processBA.setLastException(e16); anywheresoftware.b4a.keywords.Common.LogImpl("57864349","CheckOut>ParseSaveBackup>Saved: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Handles the Update reply. The description starts as check-in for mode 0 and check-out otherwise,
 * then modes 2 and 5 override it, so mode 1 ends as Check-out and mode 5 as Kemaskini RFID. On OK
 * it writes a history row and an activity record; otherwise it clears scannfc._gcheckedout.
 */
public static String  _parseupdate(String _d) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _cl = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _time = "";
String _log = "";
String _chdesc = "";
String _rujukan = "";
my.solvilin.ihadir.config._recactivity _rec = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_cl = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
if (_gmode==0) { 
_chdesc = "Check-in Pelajar";}
else {
_chdesc = "Check-out Pelajar";};
if (_gmode==2) { 
_chdesc = "Kehadiran Pelajar";};
if (_gmode==5) { 
_chdesc = "Kemaskini RFID";};
try { _jp.Initialize(_d);
_cl = _jp.NextArray();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_cl.Get((int) (0)))));
_time = BA.ObjectToString(_m.Get((Object)("time")));
// The first object's status must be OK; its time value is quoted in the log text.
if (BA.ObjectToBoolean(_m.Get((Object)("status")).equals((Object)("OK")))) { 
_rujukan = mostCurrent._config._rolename(mostCurrent.activityBA,mostCurrent._config._cint(mostCurrent.activityBA,_prole),mostCurrent._config._cint(mostCurrent.activityBA,_ptype));
if (_rujukan.equals("Pengguna")) { 
_rujukan = "Ibubapa/Penjaga";};
_log = _chdesc+": "+_pname.toUpperCase()+" ("+_pid+") "+"Waktu: "+_time+" Rujukan "+_rujukan+": "+_prequester.toUpperCase()+"("+_phpnumber+")";
// History gets temp 0, read 1 and synced 1, following _savelog's order of remarks, temp, read,
// synced.
_savelog(_log,"0","1","1");
_su = new anywheresoftware.b4a.objects.StringUtils();
_rec = new my.solvilin.ihadir.config._recactivity();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_rec.Initialize();
// The activity time is the current time, unlike the history row, which uses _checkoutdate.
_rec.log_time /*String*/  = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_rec.log_type /*int*/  = _gmode;
_rec.recipientId /*int*/  = mostCurrent._config._cint(mostCurrent.activityBA,_gstudentid);
// Remarks are URL-encoded as UTF-8 before saving, and the record starts unsynced and unread.
_rec.remarks /*String*/  = _su.EncodeUrl(_log,"UTF8");
_rec.temp /*String*/  = "";
_rec.synced /*int*/  = (int) (0);
_rec.read /*int*/  = (int) (0);
_rec.createdBy /*int*/  = mostCurrent._config._cint(mostCurrent.activityBA,mostCurrent._main._guserid);
mostCurrent._config._saveactivity(mostCurrent.activityBA,_rec,checkout.getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_chdesc+" telah dikemaskini."),anywheresoftware.b4a.keywords.Common.True);
 }else {
// Clearing the flag lets the next activity_resume set the OUTING event type again.
mostCurrent._scannfc._gcheckedout = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_chdesc+" tidak dapat dikemaskini!"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17); anywheresoftware.b4a.keywords.Common.LogImpl("57667756","CheckOut>ParseUpdate: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Runs through initializeProcessGlobals before _globals; these values keep their state between
 * screens, and activity_create reads _gmode and both links from here.
 */
public static String  _process_globals() throws Exception{
_id = "";
_idtype = "1";
_day = (int) (0);
_gstudentid = "";
_gmode = (int) (0);
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_checkoutid = "";
_checkoutdate = "";
_gprofilelink = "";
_gqrlink = "";
_autoclosetimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Saves one history row dated _checkoutdate, the resume time, rather than the moment of saving;
 * the DateFormat set here also affects later Date calls elsewhere.
 */
public static String  _savelog(String _h_remarks,String _h_temp,String _h_read,String _h_synced) throws Exception{
my.solvilin.ihadir.config._rechistory _rec = null;
try { anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_rec = new my.solvilin.ihadir.config._rechistory();
_rec.Initialize();
_rec.h_Date /*String*/  = _checkoutdate;
_rec.h_Remarks /*String*/  = _h_remarks;
_rec.h_Temp /*String*/  = _h_temp;
_rec.h_Synced /*String*/  = _h_synced;
_rec.h_Read /*String*/  = _h_read;
mostCurrent._config._savehistory(mostCurrent.activityBA,_rec);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10); anywheresoftware.b4a.keywords.Common.LogImpl("57929870","CheckOut>SaveLog: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Runs on both gaining and losing focus; a value that config._dbl turns into 25.0 or less shows a
 * toast and pulls focus back, while the default 36 passes.
 */
public static String  _txttemp_focuschanged(boolean _hasfocus) throws Exception{
if (mostCurrent._config._dbl(mostCurrent.activityBA,mostCurrent._txttemp.getText())<=25.0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please enter temperature reading!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txttemp.RequestFocus();
 };
return "";
}
/**
 * Sends the outing id, _gmode as type, the current time, main._guuid as terminal, the student
 * record id and the user id as one GET query; the reply returns as Update and goes to
 * _parseupdate.
 */
public static String  _updatecheckout() throws Exception{
my.solvilin.ihadir.httpjob _j = null;
String _now = "";
_j = new my.solvilin.ihadir.httpjob();
// The time is taken now rather than from _checkoutdate.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_now = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
try { _j._initialize(processBA,"Update",checkout.getObject());
_j._download(mostCurrent._main._gdomain+mostCurrent._main._gcheckoutupdate+"?id="+_poutingid+"&type="+BA.NumberToString(_gmode)+"&time="+_now+"&terminal="+mostCurrent._main._guuid+"&student_id="+_gstudentid+"&by="+mostCurrent._main._guserid);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7); anywheresoftware.b4a.keywords.Common.LogImpl("57536648","CheckOut>UpdateCheckout: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}

/**
 * The first instance in a process builds processBA and records the screen density for layouts;
 * later instances instead finish a paused earlier instance held in previousOne.
 */
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mostCurrent = this;
	if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.checkout");
		processBA.loadHtSubs(this.getClass());
		float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		BALayout.setDeviceScale(deviceScale);
	}
	else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
			BA.LogInfo("Killing previous instance (checkout).");
			p.finish();
		}
	}
	// Stays marked paused until afterFirstLayout raises create and resume.
	processBA.setActivityPaused(true);
	processBA.runHook("oncreate", this, null);
	// The no-title and fullscreen flags have to be set before setContentView.
	getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
	processBA.sharedProcessBA.activityBA = null;
	layout = new BALayout(this);
	setContentView(layout);
	afterFirstLayout = false;
	// wl is handed to the starter helper; if that returns true it is posted here after 5 ms.
	WaitForLayout wl = new WaitForLayout();
	if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		BA.handler.postDelayed(wl, 5);
}
/**
 * Cached answers to whether the keypress and keyup subs exist; null means not checked yet.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
public boolean onKeyDown(int _keycode, android.view.KeyEvent _event) {
if (processBA.runHook("onkeydown", this, new Object[] {_keycode, _event}))
return true;
if (onKeySubExist == null)
onKeySubExist = processBA.subExists("activity_keypress");
if (onKeySubExist) {
// On API 18 and later the back key is consumed at once and activity_keypress is raised on a later
// message; other keys are raised directly and passed on if not handled.
if (_keycode == android.view.KeyEvent.KEYCODE_BACK &&
android.os.Build.VERSION.SDK_INT >= 18) {
HandleKeyDelayed hk = new HandleKeyDelayed();
hk.kc = _keycode;
BA.handler.post(hk);
return true;
}
else {
boolean res = new HandleKeyDelayed().runDirectly(_keycode);
if (res)
return true;
}
}
return super.onKeyDown(_keycode, _event);
}
@Override
public boolean onKeyUp(int _keycode, android.view.KeyEvent _event) {
if (processBA.runHook("onkeyup", this, new Object[] {_keycode, _event}))
return true;
if (onKeyUpSubExist == null)
onKeyUpSubExist = processBA.subExists("activity_keyup");
if (onKeyUpSubExist) {
// A null or true result from the sub consumes the key.
Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, _keycode);
if (res == null || res == true)
return true;
}
return super.onKeyUp(_keycode, _event);
}
/**
 * Raises activity_keypress; a null or true result consumes the key, a false result on back
 * finishes the activity, and false on any other key lets it go on.
 */
private class HandleKeyDelayed implements Runnable{
int kc;
public void run() {
runDirectly(kc);
}
public boolean runDirectly(int keyCode) {
Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
if (res == null || res == true)
return true;
else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
finish();
return true;
}
return false;
}
}
/**
 * Polls every 5 ms until the layout has a non-zero width, then fixes its size and runs
 * afterFirstLayout once; it stops early if the flag is already set or no instance is current.
 */
static class WaitForLayout implements Runnable {
public void run() {
if (afterFirstLayout)
return;
if (mostCurrent == null)
return;
if (mostCurrent.layout.getWidth() == 0) {
BA.handler.postDelayed(this, 5);
return;
}
// Fixes the layout's size to its first measured size before any layout file is loaded.
mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
afterFirstLayout = true;
mostCurrent.afterFirstLayout();
}
}
/**
 * Creates the activity context, then process globals, then globals, then raises create and resume;
 * the mostCurrent check after create stops resume if another instance took over during create.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
	return;
	activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.checkout");
    processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
    // View ids restart at 0 for each new screen.
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
	// In shell mode the create event goes to the shell runner and the activity wrapper is rebuilt
	// for it.
	if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.checkout", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
	}
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (checkout) Create " + (isFirst ? "(first time)" : "") + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (checkout) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
			// invalidateOptionsMenu is called by reflection so the menu is rebuilt after create;
			// failures are only printed.
			android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
/**
 * Menu items are collected here before onCreateOptionsMenu builds the menu; the list only grows.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * Adds each collected item with its icon, puts addToBar items in the action bar, and wires a
 * listener that raises the item's event name in lower case plus _click; returns false when no
 * items were added.
 */
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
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
		final android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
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
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; other items use their own listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
/**
 * Used as the event target class when jobs are initialised, so their events reach this module's
 * static subs.
 */
public static Class<?> getObject() {
		return checkout.class;
	}
	/**
	 * The new intent replaces the stored one so later getIntent calls see it.
	 */
	@Override 
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	 /**
	  * Raises activity_pause with isFinishing as UserClosed; unless dontPause is set it marks the
	  * process paused and clears mostCurrent, and an instance that is not finishing is remembered
	  * in previousOne.
	  */
	 @Override
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (checkout) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (checkout) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne whichever instance is destroyed.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * mostCurrent is restored before the resume message is posted, so the message's check finds
     * this instance.
     */
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);		
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs, checked before and after unpausing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            checkout current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (checkout) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        }
	/**
	 * Raises the globals event, which runs _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per requested permission, each carrying its name and a
     * granted flag.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
			Object[] o;
            // Every result other than granted is reported as false.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
            else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Delegates to main's initializeProcessGlobals by reflection; any failure there is rethrown as a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    

}
}
