/*
 * Runs the login screen as an Activity that forwards Android lifecycle, menu and key callbacks to
 * an event runtime held in processBA and activityBA, then handles the login and password recovery
 * flows. onCreate builds processBA once per process, and WaitForLayout waits until the layout has
 * been measured. afterFirstLayout then creates activityBA, runs the process globals and the
 * globals, and raises activity_create and activity_resume. _cmdlogin_click posts the user and
 * password as an httpjob named "doLogin"; _jobdone routes each reply by job name to _parselogin,
 * which fills the shared session fields in main, or to _parserecovery. Password recovery runs as
 * resumable state machines that suspend on a dialog or message box and continue when its result
 * arrives.
 */
package my.solvilin.ihadir;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class login extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; the static
	 * event handlers below reach views through it, so they expect a live instance.
	 */
	public static login mostCurrent;
	/**
	 * Static flag that stops WaitForLayout from running afterFirstLayout a second time; each
	 * onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process, and passed to it as
	 * the firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime built by the first onCreate and reused by later instances; the static
	 * handlers raise events and record exceptions through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to the layout; it stays null until afterFirstLayout, and onResume
     * relies on that to tell whether creation is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of the handler-exists checks; null means not yet checked, so each lookup runs
     * at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so that only one login instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps mostCurrent and leaves processBA
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Returns the class itself, which httpjob and config._posturl receive as the event target so
     * that _jobdone is raised here.
     */
    public static Class<?> getObject() {
		return login.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA, loads the handler subs and sets
        // the device scale; later instances instead finish a stale previous instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.login");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;    
            BALayout.setDeviceScale(deviceScale);
            
        } else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (login).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout completes creation, so no event is delivered as if
        // the activity were already resumed.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must run before setContentView on the following lines, or Android throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		// Drops the previous instance's activity runtime until afterFirstLayout installs a new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is scheduled here only when startFromActivity returns true; wl is also
        // handed to the helper itself.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, pins the measured size into its
	 * layout params, then calls afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the view is not yet measured: for example, the first poll at 5 ms
			// sees 0 and reposts, and a later poll sees the real width and continues.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezes both dimensions at their measured values before any views are loaded.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance that a newer one replaced while it was waiting does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.login");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view ids at zero for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only the first time, then CREATE with the runtime
        // objects, and then the wrapper is rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.login", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // _activity_create calls setTextColor on wrappers that _globals allocates, so the globals
        // must run before activity_create is raised.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (login) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, the resume steps below are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (login) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the options menu is rebuilt by reflection so that items added
        // during create appear; any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Created lazily when the first item is added; onCreateOptionsMenu treats null as having
		// no menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick handler
            // exists; onOptionsItemSelected maps android.R.id.home to that event.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item sits in the action bar
				        // when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, and the listener raises that name plus
            // "_click" with the item title as the sender.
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
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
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
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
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
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks get the first chance at every key; returning true consumes the key.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is posted to the handler instead of being raised inline,
            // and is always consumed here; runDirectly then finishes the activity if
            // activity_keypress returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                // Other keys are raised synchronously and are consumed only when runDirectly
                // returns true.
                if (hk.runDirectly())
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly();
        }
        public boolean runDirectly() {
            Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
            // A null or true result consumes the key. For example, if activity_keypress returns
            // false for KEYCODE_BACK, finish() runs and true is returned; if it returns false for
            // another key, Android handles it.
            if (res == null || res == true) {
                return true;
            }
            else if (kc == KeyEvent.KEYCODE_BACK) {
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
            // The same rule as key down: a null or true result from activity_keyup consumes the
            // key.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Makes later getIntent calls return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before creation has completed has nothing to report.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before activity_pause is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (login) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
            BA.LogInfo("** Activity (login) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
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
@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is delivered later through the handler, which lets ResumeMessage
        	// check that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume; it runs only when the instance it was built for is still mostCurrent,
     * then unpauses processBA and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            login current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (login) Resume **");
            // Checked again because mostCurrent can change before the event is raised.
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to processBA, and the hook receives only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission; both arrays are read at the same index.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // The boolean is true only for PERMISSION_GRANTED; any other result sends false.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Loads the main class by package name and calls its static initializeProcessGlobals; any
     * failure, including a missing class, is rethrown as a RuntimeException and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * View wrappers that _globals allocates before activity_create uses them.
 */
public EditTextWrapper _txtuser = null;
public EditTextWrapper _txtpass = null;
public ButtonWrapper _cmdlogin = null;
public LabelWrapper _lblversion = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _cmdback = null;
public dateutils _dateutils = null;
public main _main = null;
public config _config = null;
public scanbarcode _scanbarcode = null;
public scannfc _scannfc = null;
public checkout _checkout = null;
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
 * Empty handler with the same name as the "complete" event that the forgot-password flow waits on.
 */
public static void  _complete(int _result) throws Exception{
}
/**
 * Empty handler with the same name as the "msgbox_result" event that ParseRecovery waits on.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Loads frmLogin, colours the labels and fields, and fills the version label; any error is logged
 * and swallowed, so the screen stays open.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
try {
login.mostCurrent._activity.LoadLayout("frmLogin",login.mostCurrent.activityBA);
login.mostCurrent._label1.setTextColor(Colors.Blue);
login.mostCurrent._label2.setTextColor(Colors.Blue);
login.mostCurrent._txtuser.setTextColor(Colors.Blue);
login.mostCurrent._txtpass.setTextColor(Colors.Blue);
// Chr(10) is a newline, so the label shows the system name and version on the first line and the
// developer text on the second.
login.mostCurrent._lblversion.setText(BA.ObjectToCharSequence(main._gsystem+" v"+B4AApplication.getVersionName()+BA.ObjectToString(Common.Chr(10))+"Developed by: "+main._gdeveloper));
}
catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("58519691","Login>Activity_Create: "+Common.LastException(login.mostCurrent.activityBA).getMessage(),0);
};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _cmdback_click() throws Exception{
// Closes the login screen without changing any session field.
login.mostCurrent._activity.Finish();
return "";
}
public static String  _cmdlogin_click() throws Exception{
Common.LogImpl("58781825","Login entered...",0);
try {
// The keyboard is hidden before the request goes out.
IME _p = new IME();
_p.Initialize("");
_p.HideKeyboard(login.mostCurrent.activityBA);
httpjob _j = new httpjob();
// Job name "doLogin" selects case 0 in _jobdone when the reply arrives.
_j._initialize(processBA,"doLogin",login.getObject());
// The URL is main._gdomain followed by main._gloginpage; the array alternates name and value,
// sending "user" and "pass" from the two text fields.
_j._download2(main._gdomain+main._gloginpage,new String[]{"user",login.mostCurrent._txtuser.getText(),"pass",login.mostCurrent._txtpass.getText()});
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("58781839","Login>cmdLogin_Click: "+Common.LastException(login.mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Runs from initializeGlobals before activity_create, giving each view field a fresh wrapper.
 */
public static String  _globals() throws Exception{
login.mostCurrent._xui = new B4XViewWrapper.XUI();
login.mostCurrent._txtuser = new EditTextWrapper();
login.mostCurrent._txtpass = new EditTextWrapper();
login.mostCurrent._cmdlogin = new ButtonWrapper();
login.mostCurrent._lblversion = new LabelWrapper();
login.mostCurrent._label1 = new LabelWrapper();
login.mostCurrent._label2 = new LabelWrapper();
login.mostCurrent._cmdback = new LabelWrapper();
return "";
}
public static String  _jobdone(httpjob _j) throws Exception{
try {
Common.LogImpl("58847362","JobName = "+_j._jobname+", Success = "+BA.ObjectToString(_j._success),0);
if (_j._success) { 
// switchObjectToInt returns the index of the matching name: "doLogin" gives 0 and "Recover" gives
// 1. "OtherFunction" gives 2, which has no case, so that reply is only logged.
switch (BA.switchObjectToInt(_j._jobname,"doLogin","Recover","OtherFunction")) {
case 0: {
Common.LogImpl("58847367",_j._getstring(),0);
_parselogin(_j._getstring());
 break; }
case 1: {
Common.LogImpl("58847370",_j._getstring(),0);
_parserecovery(_j._getstring());
 break; }
}
;
 }else {
Common.LogImpl("58847376","Error: "+_j._errormessage,0);
// A failed job shows its error message as a toast, and the login screen stays open.
Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+_j._errormessage),true);
 };
// The job is released after its reply has been handled, whether it succeeded or failed, unless an
// exception skips this line.
_j._release();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("58847382","Login>JobDone: "+Common.LastException(login.mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static void  _lblforgotpassword_click() throws Exception{
// resume runs until the first WaitFor and then returns, so this click handler finishes while the
// dialog is still open.
ResumableSub_lblForgotPassword_Click rsub = new ResumableSub_lblForgotPassword_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the forgot-password dialog: state 3 shows the dialog and suspends, 13 reads
 * the answer, 4 branches, 6 sends the request, 8 only hides the keyboard, 11 handles errors and 12
 * ends.
 */
public static class ResumableSub_lblForgotPassword_Click extends BA.ResumableSub {
public ResumableSub_lblForgotPassword_Click(login parent) {
this.parent = parent;
}
login parent;
IME _p = null;
b4xdialog _dialog = null;
b4xinputtemplate _input = null;
int _result = 0;
String _res = "";
Map _data = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Leaving the switch lets the while loop run the next state immediately.
if (true) break;

case 1:
//try
this.state = 12;
this.catchState = 11;
// State 12 is overwritten right away; catchState 11 routes exceptions from states 3 to 9 to the
// error state.
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
_p = new IME();
_p.Initialize("");
_dialog = new b4xdialog();
_input = new b4xinputtemplate();
_dialog._initialize(login.mostCurrent.activityBA,(B4XViewWrapper)AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),(Object)(login.mostCurrent._activity.getObject())));
_dialog._title = ("Lupa Katalaluan");
_dialog._bordercornersradius = 10;
_input._initialize(login.mostCurrent.activityBA);
_input._lbltitle.setText(BA.ObjectToCharSequence("Masukkan E-mail/ID Pelajar:"));
_input._textfield1.setTextSize((float) (12));
// WaitFor registers this sub for the "complete" event of the dialog; the method returns, and
// resume is later called with result[0] set to the button's response code, which case 13 reads.
Common.WaitFor("complete", processBA, this, _dialog._showtemplate(_input,"OK","","Batal"));
this.state = 13;
return;
case 13:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 9;
// Only the positive response sends a request; any other button goes to state 8.
if (_result == login.mostCurrent._xui.DialogResponse_Positive) {
this.state = 6;
} else {
this.state = 8;
}
if (true) break;

case 6:
this.state = 9;
// The entered text is sent as user_id with recover set to yes.
_res = _input._text;
Common.LogImpl("59043985",_res,0);
_p.HideKeyboard(login.mostCurrent.activityBA);
// The progress dialog stays open until _parserecovery hides it.
Common.ProgressDialogShow(login.mostCurrent.activityBA,BA.ObjectToCharSequence("Mendapatkan Katalaluan..."));
Common.LogImpl("59043990","Recovering password...",0);
_data = new Map();
_data.Initialize();
_data.Put((Object)("recover"),(Object)("yes"));
_data.Put((Object)("user_id"),(Object)(_res));
// Job name "Recover" makes _jobdone pass the reply to _parserecovery.
config._posturl(login.mostCurrent.activityBA,"Recover",login.getObject(),main._gdomain+main._grecoverpassword,_data);
 if (true) break;

case 8:
this.state = 9;
_p.HideKeyboard(login.mostCurrent.activityBA);
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
// Shows the message of the exception that the catch below recorded with setLastException.
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(login.mostCurrent.activityBA).getMessage()),true);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            // catchState 0 means the exception was raised outside the try region, so it
            // propagates; otherwise control jumps to the catch state, and the exception is
            // recorded so LastException can read it.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _lblregister_click() throws Exception{
Common.StartActivity(processBA,(Object)(registerlink.getObject()));
return "";
}
/**
 * Expects a JSON array whose first element is an object; user_type selects the user branch, the
 * student branch, or a rejected login.
 */
public static String  _parselogin(String _result) throws Exception{
JSONParser _parser = null;
List _listofresult = null;
Map _recover = null;
String _rfid = "";
String _type = "";
String _emailaddress = "";
String _role = "";
_parser = new JSONParser();
_listofresult = new List();
_recover = new Map();
try {
_parser.Initialize(_result);
_listofresult = _parser.NextArray();
// An empty array or a first element that is not an object throws, which the catch below reports as
// a toast.
_recover = ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listofresult.Get((int) (0)))));
_type = BA.ObjectToString(_recover.Get((Object)("user_type")));
// An empty user_type shows a toast, moves focus back to the user field and leaves the screen open.
if (_type.equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("E-mail/ID atau Katalaluan tidak sah!"),true);
login.mostCurrent._txtuser.RequestFocus();
 }else {
if (_type.equals("user")) { 
_emailaddress = BA.ObjectToString(_recover.Get((Object)("emailAddress")));
_role = BA.ObjectToString(_recover.Get((Object)("role")));
// main._gtype is assigned here and assigned again below, where a missing "type" key gives "0".
main._gtype = BA.ObjectToString(_recover.Get((Object)("type")));
main._gloggedin = true;
main._guserid = BA.ObjectToString(_recover.Get((Object)("Id")));
main._guser = _emailaddress;
main._gusername = BA.ObjectToString(_recover.Get((Object)("name")));
main._gmobile = BA.ObjectToString(_recover.Get((Object)("phoneNo")));
// A missing Id gives "-" as the client id.
if (_recover.Get((Object)("Id"))== null) { 
main._gclientid = "-";
 }else {
main._gclientid = BA.ObjectToString(_recover.Get((Object)("Id")));
 };
if (_recover.Get((Object)("type"))== null) { 
main._gtype = "0";
 }else {
main._gtype = BA.ObjectToString(_recover.Get((Object)("type")));
 };
main._gschoolid = BA.ObjectToString(_recover.Get((Object)("schoolId")));
main._ggradelevel = BA.ObjectToString(_recover.Get((Object)("gradeLevel")));
main._gschoolname = BA.ObjectToString(_recover.Get((Object)("schoolName")));
// The role is parsed as a double and truncated; for example "3" and "3.0" both give 3. A
// non-numeric role throws into the catch after the session fields above are already set.
int _roleid = (int) Double.parseDouble(_role);
main._grole = config._rolename(login.mostCurrent.activityBA,_roleid,(int) Double.parseDouble(main._gtype));
// Both branches call setlogin after all the main session fields are filled.
config._setlogin(login.mostCurrent.activityBA);
Common.ToastMessageShow(BA.ObjectToCharSequence("Log Masuk berjaya!"),true);
 };
// The student branch fixes the type at -1 and the role at 5, uses RFID as the user, joins
// firstName and lastName as the name, and stores studentId in gmobile.
if (_type.equals("student")) { 
_rfid = BA.ObjectToString(_recover.Get((Object)("RFID")));
main._gtype = "-1";
main._gloggedin = true;
main._guserid = BA.ObjectToString(_recover.Get((Object)("Id")));
main._guser = _rfid;
main._gusername = BA.ObjectToString(_recover.Get((Object)("firstName")))+" "+BA.ObjectToString(_recover.Get((Object)("lastName")));
main._gmobile = BA.ObjectToString(_recover.Get((Object)("studentId")));
if (_recover.Get((Object)("Id"))== null) { 
main._gclientid = "-";
 }else {
main._gclientid = BA.ObjectToString(_recover.Get((Object)("Id")));
 };
main._gschoolid = BA.ObjectToString(_recover.Get((Object)("schoolId")));
main._ggradelevel = BA.ObjectToString(_recover.Get((Object)("gradeLevel")));
main._gschoolname = BA.ObjectToString(_recover.Get((Object)("schoolName")));
int _roleid = (int) Double.parseDouble("5");
main._grole = config._rolename(login.mostCurrent.activityBA,_roleid,(int) Double.parseDouble(main._gtype));
config._setlogin(login.mostCurrent.activityBA);
Common.ToastMessageShow(BA.ObjectToCharSequence("Log Masuk berjaya!"),true);
 };
// Any non-empty user_type closes the screen, including values that match neither branch, which
// change no session fields.
login.mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Parse errors show the exception text as a toast and are logged; the screen stays open.
Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+BA.ObjectToString(Common.LastException(login.mostCurrent.activityBA))),true);
Common.LogImpl("58912986","Login>ParseLogin: "+Common.LastException(login.mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static void  _parserecovery(String _result) throws Exception{
// resume runs up to the first message box and returns.
ResumableSub_ParseRecovery rsub = new ResumableSub_ParseRecovery(null,_result);
rsub.resume(processBA, null);
}
/**
 * State machine for the recovery reply: state 3 parses and hides the keyboard and progress dialog,
 * 4 branches on status, 6 and 8 show a message box and suspend, 11 handles errors and 12 ends.
 */
public static class ResumableSub_ParseRecovery extends BA.ResumableSub {
public ResumableSub_ParseRecovery(login parent,String _result) {
this.parent = parent;
this._result = _result;
}
login parent;
String _result;
JSONParser _parser = null;
List _listofresult = null;
Map _recover = null;
String _status = "";
String _msg = "";
IME _p = null;
int _ok = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_parser = new JSONParser();
_listofresult = new List();
_recover = new Map();
_status = "";
_msg = "";
if (true) break;

case 1:
//try
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
_parser.Initialize(_result);
_listofresult = _parser.NextArray();
_recover = ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listofresult.Get((int) (0)))));
_status = BA.ObjectToString(_recover.Get((Object)("status")));
_msg = BA.ObjectToString(_recover.Get((Object)("message")));
Common.LogImpl("58978446",_msg,0);
_p = new IME();
_p.Initialize("");
_p.HideKeyboard(login.mostCurrent.activityBA);
Common.ProgressDialogHide();
if (true) break;

case 4:
this.state = 9;
// After trimming, a status of "-1" means failure, for example " -1 " matches, and the server
// message is shown below fixed text; any other status shows the server message alone.
if ((_status.trim().equals("-1"))) { 
this.state = 6;
} else {
this.state = 8;
}
if (true) break;

case 6:
this.state = 9;
Common.MsgboxAsync(BA.ObjectToCharSequence("Tidak berjaya set semula Katalaluan anda buat masa ini!"+BA.ObjectToString(Common.Chr((int) (10)))+"Sila cuba lagi kemudian."+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"Keterangan:"+BA.ObjectToString(Common.Chr((int) (10)))+_msg),BA.ObjectToCharSequence("Lupa Katalaluan"),processBA);
// Suspends until the message box closes; case 13 stores the pressed button's code in _ok.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 9;
_ok = (Integer) result[0];
 if (true) break;

case 8:
this.state = 9;
Common.MsgboxAsync(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Lupa Katalaluan"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 14;
return;
case 14:
this.state = 9;
_ok = (Integer) result[0];
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

// On any exception, hides the progress dialog and keyboard, shows a connectivity message, waits
// for it to close, and then logs the exception in state 15.
case 11:
this.state = 12;
this.catchState = 0;
Common.ProgressDialogHide();
Common.LogImpl("58978464",Common.LastException(login.mostCurrent.activityBA).getMessage(),0);
Common.ProgressDialogHide();
_p = new IME();
_p.Initialize("");
_p.HideKeyboard(login.mostCurrent.activityBA);
Common.MsgboxAsync(BA.ObjectToCharSequence("Tidak berjaya set semula Katalaluan anda buat masa ini!"+BA.ObjectToString(Common.Chr((int) (10)))+"Pastikan anda mempunyai sambungan yang stabil ke Internet kemudian cuba lagi."),BA.ObjectToCharSequence("Lupa Katalaluan"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 12;
_ok = (Integer) result[0];
Common.LogImpl("58978473","Login>ParseRecovery: "+Common.LastException(login.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Enables the login button only when the new text is not empty: typing "a" enables it, and
 * clearing the field back to nothing disables it.
 */
public static String  _txtname_textchanged(String _old,String _new) throws Exception{
login.mostCurrent._cmdlogin.setEnabled(_new.length()>0);
return "";
}
}
