/*
 * Runs a full-screen, untitled Android screen that downloads an invitation message from the
 * server. It shows that message in a status label after a description and message held by main,
 * with main's phone number in a second label. Lifecycle callbacks are passed on as named BA events
 * through processBA: onCreate installs an empty BALayout, WaitForLayout waits for it to be
 * measured, and afterFirstLayout builds activityBA and raises globals, activity_create and
 * activity_resume. Every resume starts an HTTP job whose reply arrives in _jobdone, which reads
 * the first object of a JSON array. The static mostCurrent pointer ties the callbacks to the
 * views.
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
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class invitation extends Activity implements B4AActivity{
	/**
	 * Instance whose events are live. It is set by onCreate and onResume and cleared by onPause
	 * unless dontPause is set; posted runnables check it and do nothing for a stale instance.
	 */
	public static invitation mostCurrent;
	/**
	 * Reset by each onCreate and set once by WaitForLayout, so creation finishes only once per
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process; it is passed to that event as its
	 * flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built on the first onCreate and reused by later instances.
	 */
	public static BA processBA;
    /**
     * Stays null until afterFirstLayout, which lets onResume tell the first resume from later
     * ones.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Null until activity_keypress is looked up; after that the lookup result is reused for this
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing; the next onCreate finishes it and
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises activity_pause but leaves mostCurrent set and processBA unpaused.
     */
    public static boolean dontPause;
    public static Class<?> getObject() {
		return invitation.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation builds processBA, loads this class's sub table and records the
        // display density. Later creations finish the older instance held in previousOne, unless
        // that instance is this one.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.invitation");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;    
            BALayout.setDeviceScale(deviceScale);
            
        } else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (invitation).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout or ResumeMessage clears it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView, hence this order.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		// Unlinks the previous screen's BA until afterFirstLayout sets the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The rest of creation needs measured sizes, so it waits in WaitForLayout. It is posted
        // here only when startFromActivity returns true, and wl is also handed to that helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Checks every 5 ms until the layout has a width, pins its layout params to the measured size
	 * and calls afterFirstLayout on mostCurrent. It stops at once if creation already ran or no
	 * instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds activityBA, publishes it weakly, wraps the activity, runs the process globals and
	 * then this screen's globals, and raises activity_create followed by activity_resume. Because
	 * activity_resume triggers _fetchinfo, the first download starts here. It exits if another
	 * instance became current during the wait.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.invitation");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for this screen's views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises SHELL (first time only) and CREATE with this screen's objects, then
        // reinitializes the wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.invitation", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (invitation) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create made another instance current, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (invitation) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the menu, through reflection and only on API 11 or later; a failure is only
        // printed.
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the home button by reflection only if activity_actionbarhomeclick exists. A hook
	 * that returns true takes over the menu. Otherwise each added item becomes an entry with an
	 * optional icon and, when addToBar is set, is shown in the bar. Its click raises the
	 * lowercased event name plus _click, so "MnuHelp" raises mnuhelp_click. Returns false when no
	 * items were added.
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
		for (B4AMenuItem bmi : menuItems) {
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
    // Only the home button is handled here; added items have their own click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    // Returns true whatever the hook did.
    super.onPrepareOptionsMenu(menu);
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Passes the clicked item's title as the event sender and always consumes the click.
	 */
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
	/**
	 * A hook that returns true consumes the key. If activity_keypress exists, Back on API 18 or
	 * later is posted and consumed at once, while other keys are raised immediately and consumed
	 * when the sub says so. Otherwise the platform handles the key.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                if (hk.runDirectly())
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress with kc. A null or true result consumes the key. A false result for
     * Back finishes the screen directly, since Back is reported as consumed on both paths. A false
     * result for any other key returns false, so onKeyDown hands it to the platform.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly();
        }
        public boolean runDirectly() {
            Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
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
	/**
	 * Raises activity_keyup without posting; a null or true result consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Later getIntent calls return this newer intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before creation finishes or for an instance that is no longer current. It
     * dismisses any open message box and raises activity_pause with the finishing flag. Unless
     * dontPause is set, it marks processBA paused and clears mostCurrent. A screen that is not
     * finishing is remembered in previousOne.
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
            BA.LogInfo("** Activity (invitation) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
            BA.LogInfo("** Activity (invitation) Pause event (activity is not paused). **");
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
		// Cleared no matter which instance it held.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
/**
 * The first resume is raised by afterFirstLayout, because activityBA is still null here; later
 * resumes are posted through ResumeMessage and run after this callback.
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
    /**
     * Holds the instance weakly and raises activity_resume only while that instance is still
     * mostCurrent; the check is repeated after processBA is unpaused.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            invitation current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (invitation) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The hook receives only the two codes; the intent data goes to processBA alone.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising globals gives this screen fresh label wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one event per permission with its name and whether it was granted, pairing the
        // arrays by index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls the static initializeProcessGlobals of the class named package + ".main"; any
            // failure is rethrown unchecked and stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Only the two labels are filled, by _globals and the layout; the module-typed fields are only
 * declared.
 */
public Common __c = null;
public LabelWrapper _lblnohp = null;
public LabelWrapper _lblstatus = null;
public dateutils _dateutils = null;
public main _main = null;
public config _config = null;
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
public registerlink _registerlink = null;
public logout _logout = null;
public notifications _notifications = null;
public pointsandtickets _pointsandtickets = null;
public profile _profile = null;
public register _register = null;
public rfidtopup _rfidtopup = null;
public settings _settings = null;
public starter _starter = null;
public test _test = null;
public usermaintenance _usermaintenance = null;
public verification _verification = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads frmInvitation on every creation; the first-time flag is not used.
invitation.mostCurrent._activity.LoadLayout("frmInvitation",invitation.mostCurrent.activityBA);
return "";
}
/**
 * Shows the message whenever the screen opens, as from its notification.
 */
public static String  _activity_resume() throws Exception{
// Every resume starts a new download, so the labels are refilled each time the screen comes back.
_fetchinfo();
return "";
}
/**
 * Fetches the school's invitation message, shown with the one that came by push.
 */
public static String  _fetchinfo() throws Exception{
// A new job is made per call, named Message and tied to this class. The URL is main's domain with
// the message path appended as plain text, so any separator between the two must already be part
// of one of them.
httpjob _j = new httpjob();
_j._initialize(processBA,"Message",invitation.getObject());
_j._download(main._gdomain+main._ginvitationmessage);
return "";
}
public static String  _globals() throws Exception{
// Runs before the layout loads and gives each instance new label wrappers.
invitation.mostCurrent._lblnohp = new LabelWrapper();
invitation.mostCurrent._lblstatus = new LabelWrapper();
return "";
}
/**
 * Handles the finished job. On success the body must be a JSON array whose first element is an
 * object. Its invitation_msg value is put after main's description and message, with a blank line
 * (two CRLFs) between each. For description D, message M and invitation I, the label reads D, a
 * blank line, M, a blank line, I. The second label shows "No. HP: " followed by main's mobile
 * number. On failure, a long toast shows "Ralat: " followed by the job's error message.
 */
public static String  _jobdone(httpjob _j) throws Exception{
JSONParser _parser = null;
Map _m = null;
try {
if (_j._success) { 
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
// NextArray reads the whole body as an array and Get(0) takes its first element, so an empty array
// or a non-object element throws into the catch below.
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_parser.NextArray().Get((int) (0))));
invitation.mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(main._gmessagedesc+Common.CRLF+Common.CRLF+main._gmessage+Common.CRLF+Common.CRLF+BA.ObjectToString(_m.Get((Object)("invitation_msg")))));
invitation.mostCurrent._lblnohp.setText(BA.ObjectToCharSequence("No. HP: "+main._gmobile));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+_j._errormessage),Common.True);
 };
// Reached on both the success path and the failure path, as long as nothing above threw.
_j._release();
 } 
       catch (Exception e) {
			// The exception is stored so that LastException can read its message for the log line;
			// the labels keep their old text.
			processBA.setLastException(e);
Common.LogImpl("58000001","Invitation>JobDone: "+Common.LastException(invitation.mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
