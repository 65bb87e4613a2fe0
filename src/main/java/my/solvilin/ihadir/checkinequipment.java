/*
 * Drives an Android screen that looks up a scanned student's equipment record, shows it and
 * records the equipment's return. The lifecycle methods feed the BA runtime: onCreate waits for
 * the first layout pass, then afterFirstLayout runs Globals and raises activity_create and
 * activity_resume. _activity_create downloads gQRLink as the Scan job, and _jobdone routes each
 * finished job by name to a parser. Scan leads to _parsecheckin, which fills the static p fields
 * and labels, starts the Profile photo download and, on SUCCESS, sends the Update job handled by
 * _parseupdate. Handlers share state through static fields and mostCurrent, and _autoclosetimer
 * finishes the screen a few seconds after a result is shown.
 */
package my.solvilin.ihadir;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity for one screen. Static fields live for the whole process and are shared by every
 * instance of this screen; instance fields such as the view wrappers are rebuilt on each create
 * through Globals.
 */
public class checkinequipment extends Activity implements B4AActivity{
	/**
	 * Instance in front, set by onCreate and onResume and cleared by onPause unless dontPause is
	 * set. Every static handler reaches views and activityBA through it, so view access from a
	 * handler needs an instance that has not been paused.
	 */
	public static checkinequipment mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured width. It makes later polls stop at
	 * once, and onCreate resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed as
	 * FirstTime and then cleared in afterFirstLayout.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context. The first onCreate creates it, and later instances and all
	 * static handlers reuse it, including handlers that run after the activity is gone.
	 */
	public static BA processBA;
    /**
     * Per-instance context bound to the layout. It stays null until afterFirstLayout, and onResume
     * uses that null to tell a first create from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read by onCreateOptionsMenu; null means no items were
     * added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate to hide the status bar; includeTitle false likewise removes the title bar.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak handle on an instance that paused without finishing. The next onCreate finishes that
     * instance so that only one copy of this screen stays alive, and onDestroy clears the handle.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    
/**
 * Cached answer to whether an activity_keypress handler exists; null means not yet checked.
 * onKeyUpSubExist does the same for activity_keyup.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * Shared timer, created in process_globals and started by _parsecheckin. It is stopped by its own
 * tick or when the user closes the screen.
 */
public static Timer _autoclosetimer = null;
/**
 * Shared sound player. Each result branch runs Initialize2, then Load, then Play on it, so only
 * the latest sound is loaded.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;

@Override
 public void onCreate(Bundle savedInstanceState) {
	// The steps below rely on their order: runtime first, then window features, then the content
	// view, then the layout poll.
	super.onCreate(savedInstanceState);
mostCurrent = this;
 // Only the first instance in the process builds processBA, loads the handler subs of this class
 // and records the display density used to scale layouts.
 if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.checkinequipment");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (checkinequipment).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout clears the flag, after the views
        // exist.
        processBA.setActivityPaused(true);        
        processBA.runHook("oncreate", this, null);
		// Android only accepts window features requested before setContentView, so the title and
		// full-screen flags come before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        // Cleared so that no code sees an activity context until afterFirstLayout publishes the
        // new one.
        processBA.sharedProcessBA.activityBA = null;        
		// The root layout is empty at this point; views are loaded into it later by
		// activity_create.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when the starter helper returns true; the
        // helper also receives wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then fixes the measured size into the
	 * layout params and runs afterFirstLayout once. It stops without effect when the flag is
	 * already set or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout pass has happened yet. For example, the first poll
			// after setContentView usually sees 0 and retries 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Writing the measured height and width into the layout params pins the root at the
			// size of that first pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before afterFirstLayout runs, so a poll that is still queued returns
			// at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity context, then runs Globals, activity_create and activity_resume in that
	 * order. activity_create loads the layout into the view wrappers that Globals has just
	 * allocated, so Globals must run first.
	 */
	private void afterFirstLayout() {
        // A newer instance may have come forward during the wait; this stale one then does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.checkinequipment");
        // Publishes the new context weakly, replacing the null set in onCreate, so other code can
        // reach this screen without keeping it alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The shared view id counter starts again from 0 before this screen's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode adds the SHELL and CREATE events and rebuilds the activity wrapper before the
        // normal create path runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.checkinequipment", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals from the main module are set up before this screen's own Globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (checkinequipment) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// onPause during activity_create clears mostCurrent, so the check below skips the resume
		// in that case.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (checkinequipment) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, invalidateOptionsMenu is called by reflection so the menu is
        // rebuilt with the items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects items before the menu is built; they take effect at the next onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Enables the action-bar home button only when an activity_actionbarhomeclick handler
		// exists. A true oncreateoptionsmenu hook replaces the rest. With no items it returns
		// false, which tells Android to show no menu.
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
		// Each item gets its title, an optional icon and a click listener. Items marked addToBar
		// are also requested on the action bar, through reflection on API 11 and above.
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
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
			// The event name is lower-cased with the runtime locale, so an item named mnuSave
			// raises mnusave_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item goes through its own click listener.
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
    // The menu is always shown, since this returns true whatever the hook returns.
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
       // The lookup by name runs on every focus change, and the event is raised only when a
       // handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries one event name per menu item and raises name_click with the item title as sender. It
	 * returns true so Android treats the click as consumed.
	 */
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
     * Class passed as the event target when jobs and dialogs are initialised with Me, so their
     * callbacks reach the static handlers of this class.
     */
    public static Class<?> getObject() {
		return checkinequipment.class;
	}
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A hook returning true consumes the key before any handler is looked up.
    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
        return true;
	// The handler lookup runs once per instance and is cached in onKeySubExist.
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
        // On API 18 and above, the back key is handled in a later pass of the message loop,
        // outside the key dispatch, and is reported as consumed at once.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            android.os.Build.VERSION.SDK_INT >= 18) {
            HandleKeyDelayed hk = new HandleKeyDelayed();
            hk.kc = keyCode;
            BA.handler.post(hk);
            return true;
        }
        else {
			// Other keys are handled inline; when the handler does not consume the key, the
			// default handling runs.
			boolean res = new HandleKeyDelayed().runDirectly(keyCode);
			if (res)
				return true;
		}
	}
	return super.onKeyDown(keyCode, event);
}
    /**
     * Raises activity_keypress and turns its result into consumed or not; kc holds the key for the
     * posted back-key case.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result counts as handled. For example, a handler returning False for
            // KEYCODE_BACK finishes the screen and still reports the key as consumed; False for
            // any other key returns false.
            if (res == null || res == true)
                return true;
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
	// Same lazy lookup and result rule as onKeyDown, with no special case for the back key.
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
        Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
            return true;
    }
    return super.onKeyUp(keyCode, event);
}
@Override
 public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	// Replacing the stored intent makes later getIntent calls return the newest one.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
 @Override 
 public void onPause() {
    super.onPause();
    // _activity is null when the pause comes before the first layout pass, so there is nothing to
    // report.
    if (_activity == null)
        return;
	// A stale instance pausing after a newer one took over raises no events.
	if (this != mostCurrent)
		return;
	// Open message boxes are dismissed before the pause event.
	anywheresoftware.b4a.Msgbox.dismiss(true);
    if (!dontPause)
        BA.LogInfo("** Activity (checkinequipment) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    else
        BA.LogInfo("** Activity (checkinequipment) Pause event (activity is not paused). **");
    // activity_pause gets isFinishing() as UserClosed, true when the screen is closing rather than
    // moving to the background.
    if (mostCurrent != null)
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, which
    // blocks later resume messages and resume checks.
    if (!dontPause) {
        processBA.setActivityPaused(true);
        mostCurrent = null;
    }

    // An instance that is not finishing is remembered so that the next onCreate closes it.
    if (!activityBA.activity.isFinishing())
        previousOne = new WeakReference<Activity>(this);
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	// The finished instance must not be closed again by a later onCreate.
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
 @Override 
 public void onResume() {
    super.onResume();
    // mostCurrent is set at once, but activity_resume is raised only through the posted message
    // below.
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        // Posting makes activity_resume run after onResume returns, on the main looper.
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
    /**
     * Weakly holds the instance it was posted for and raises activity_resume only if that instance
     * is still the current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            checkinequipment current = mostCurrent;
            // Skips when another instance has come forward or this one has paused (mostCurrent
            // null) before the message ran.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (checkinequipment) Resume **");
            // The log call runs between the two checks, so the identity is checked again right
            // before the event is raised.
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Forwards the result to the runtime first; the hook then receives only the request and
		// result codes, without the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
private static void initializeGlobals() {
		// Raising globals runs _globals, which rebuilds this instance's view wrappers and resets
		// the per-screen fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

 public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    // One permission event is raised per requested permission. grantResults is read at the same
    // index, so both arrays must be the same length.
    for (int i = 0;i < permissions.length;i++) {
        // Each event carries the permission name and a boolean for granted. For example, two
        // requested permissions raise two activity_permissionresult events in array order.
        Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}


/**
 * Finds the main class of the app package by reflection and runs its process-global setup. Any
 * failure, such as a missing class or method, is rethrown unchecked and ends the create.
 */
public static void initializeProcessGlobals() {
    
    try {
		Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
		c.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
	}
	catch (Exception e) {
		throw new RuntimeException(e);
	} 
            
        
}
/**
 * xui supplies colours and dialog response codes; _dialog is the dialog shown by AllowBackupList.
 */
public B4XViewWrapper.XUI _xui = null;
public b4xdialog _dialog = null;
/**
 * View wrappers are created empty in Globals and then bound to the views of frmCheckIns by
 * LoadLayout in activity_create.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblid = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgrade = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblclass = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblequipmentname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblequipmentcode = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgphoto = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttemp = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlinput = null;
/**
 * Counts read by ParseBackup from backup_list and backup_list_balance and shown in the
 * AllowBackupList dialog text.
 */
public static int _backuplist = 0;
public static int _backuplistbalance = 0;
/**
 * eventType and specialDates only decide which update URL btnSave_Click builds.
 */
public static String _eventtype = "";
public static boolean _specialdates = false;
/**
 * Record id from the server's id field. It names the saved photo file (id.png) and is sent as the
 * id parameter of SaveBackup.
 */
public static String _id = "";
public static String _idtype = "";
/**
 * Student and equipment fields copied from the first JSON object of a Scan or Checkin response.
 * pStatus also picks the result branch.
 */
public static String _pname = "";
public static String _pid = "";
public static String _prfid = "";
public static String _pgrade = "";
public static String _pclass = "";
public static String _pequipmentid = "";
public static String _pequipmentcode = "";
public static String _pequipmentname = "";
public static String _pstatus = "";
/**
 * Sent as d to CheckBackup and as day to SaveBackup.
 */
public static int _day = 0;
/**
 * Student record id, converted to int for the activity record in ParseUpdate.
 */
public static String _gstudentid = "";
public static String _gprofilelink = "";
public static String _checkinid = "";
/**
 * Time stamp in yyyy-MM-dd HH:mm:ss format, taken in activity_resume. It goes into the update URLs
 * and the local history record, and is the key for GetHistoryID.
 */
public static String _checkindate = "";
/**
 * Lookup URL set before this screen opens; activity_create appends the client id to it and
 * downloads it.
 */
public static String _gqrlink = "";
/**
 * References to the app's other modules, read through mostCurrent.
 */
public dateutils _dateutils = null;
public my.solvilin.ihadir.starter _starter = null;
public my.solvilin.ihadir.config _config = null;
public my.solvilin.ihadir.firebasemessaging _firebasemessaging = null;
public my.solvilin.ihadir.frm_main _frm_main = null;
public my.solvilin.ihadir.main _main = null;
public my.solvilin.ihadir.login _login = null;
public my.solvilin.ihadir.settings _settings = null;
public my.solvilin.ihadir.httputils2service _httputils2service = null;
public my.solvilin.ihadir.global _global = null;
public my.solvilin.ihadir.checkout _checkout = null;
public my.solvilin.ihadir.outingstudentselection _outingstudentselection = null;
public my.solvilin.ihadir.outingapplication _outingapplication = null;
public my.solvilin.ihadir.checkinslist _checkinslist = null;
public my.solvilin.ihadir.announcement _announcement = null;
public my.solvilin.ihadir.outingapproval _outingapproval = null;
public my.solvilin.ihadir.scanbarcode _scanbarcode = null;
public my.solvilin.ihadir.scannfc _scannfc = null;
public my.solvilin.ihadir.checkoutequipment _checkoutequipment = null;
public my.solvilin.ihadir.dbutils _dbutils = null;
public my.solvilin.ihadir.downline _downline = null;
public my.solvilin.ihadir.findqr _findqr = null;
public my.solvilin.ihadir.history _history = null;
public my.solvilin.ihadir.invitation _invitation = null;
public my.solvilin.ihadir.logout _logout = null;
public my.solvilin.ihadir.notifications _notifications = null;
public my.solvilin.ihadir.pointsandtickets _pointsandtickets = null;
public my.solvilin.ihadir.profile _profile = null;
public my.solvilin.ihadir.register _register = null;
public my.solvilin.ihadir.registerlink _registerlink = null;
public my.solvilin.ihadir.rfidtopup _rfidtopup = null;
public my.solvilin.ihadir.test _test = null;
public my.solvilin.ihadir.usermaintenance _usermaintenance = null;
public my.solvilin.ihadir.verification _verification = null;
public my.solvilin.ihadir.xuiviewsutils _xuiviewsutils = null;
/**
 * Loads the layout, resets the labels, sets the default temperature and starts the lookup. The
 * result arrives later in JobDone under the name Scan.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
my.solvilin.ihadir.httpjob _httpjob1 = null;
 //BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLine="Activity.LoadLayout(\"frmCheckIns\")";
mostCurrent._activity.LoadLayout("frmCheckIns",mostCurrent.activityBA);
 //BA.debugLine="lbltitle.Text = \"Pemulangan Peralatan\"";
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Pemulangan Peralatan"));
 //BA.debugLine="lblName.Text = \"\"";
mostCurrent._lblname.setText(BA.ObjectToCharSequence(""));
 //BA.debugLine="lblID.Text = \"\"";
mostCurrent._lblid.setText(BA.ObjectToCharSequence(""));
 //BA.debugLine="lblGrade.Text = \"\"";
mostCurrent._lblgrade.setText(BA.ObjectToCharSequence(""));
 //BA.debugLine="lblClass.Text = \"\"";
mostCurrent._lblclass.setText(BA.ObjectToCharSequence(""));
 //BA.debugLine="lblEquipmentCode.Text = \"...\"";
mostCurrent._lblequipmentcode.setText(BA.ObjectToCharSequence("..."));
 //BA.debugLine="lblEquipmentName.Text = \"...\"";
mostCurrent._lblequipmentname.setText(BA.ObjectToCharSequence("..."));
 //BA.debugLine="txtTemp.Text = \"36\"";
mostCurrent._txttemp.setText(BA.ObjectToCharSequence("36"));
 //BA.debugLine="gQRLink = gQRLink & \"&by=\" & main.gClientID";
_gqrlink = _gqrlink+"&by="+mostCurrent._main._gclientid;
 //BA.debugLine="Log(\"QR Link: \" & gQRLink)";
anywheresoftware.b4a.keywords.Common.LogImpl("520250649","QR Link: "+_gqrlink,0);
 //BA.debugLine="Dim httpJob1 As httpjob";
_httpjob1 = new my.solvilin.ihadir.httpjob();
 //BA.debugLine="httpJob1.Initialize(\"Scan\", Me)";
_httpjob1._initialize(processBA,"Scan",checkinequipment.getObject());
 //BA.debugLine="httpJob1.Download(gQRLink)";
_httpjob1._download(_gqrlink);
 //BA.debugLine="End Sub";
return "";
}
/**
 * UserClosed is isFinishing() as reported by onPause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
// The timer is static, so a screen closed before it ticks must stop it or it closes the next one.
if (_userclosed) { 
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs on every resume, and also right after activity_create.
 */
public static String  _activity_resume() throws Exception{
 //BA.debugLine="Sub Activity_Resume";
 //BA.debugLine="Try";
try { //BA.debugLine="If scanbarcode.gCheckedIn = False Then";
// The check-in time is taken only while scanbarcode.gCheckedIn is False; otherwise checkInDate
// keeps its earlier value.
if (mostCurrent._scanbarcode._gcheckedin==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
 //BA.debugLine="checkInDate = DateTime.Date(DateTime.Now)";
_checkindate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="DateTime.DateFormat = \"d-M-yyyy h:mm aaa\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d-M-yyyy h:mm aaa");
 };
 } 
       catch (Exception e15) {
			// Errors are only logged; the screen stays open.
			processBA.setLastException(e15); //BA.debugLine="Log(\"CheckInEquipment>Activity_Resume: \" & LastE";
anywheresoftware.b4a.keywords.Common.LogImpl("520316303","CheckInEquipment>Activity_Resume: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable sub. Control returns here when it reaches its first Wait For, and the rest
 * runs when the dialog completes.
 */
public static void  _allowbackuplist() throws Exception{
ResumableSub_AllowBackupList rsub = new ResumableSub_AllowBackupList(null);
rsub.resume(processBA, null);
}
/**
 * State machine of a resumable sub. Each call to resume runs cases until a Wait For stores the
 * next state and returns. The runtime then calls resume again with the awaited result. catchState
 * names the case that handles an exception in the Try block; 0 means none, so the exception is
 * rethrown.
 */
public static class ResumableSub_AllowBackupList extends BA.ResumableSub {
public ResumableSub_AllowBackupList(my.solvilin.ihadir.checkinequipment parent) {
this.parent = parent;
}
my.solvilin.ihadir.checkinequipment parent;
my.solvilin.ihadir.b4xlongtexttemplate _p = null;
customlistview _customlistview1 = null;
int _result = 0;
my.solvilin.ihadir.httpjob _jsavebackup = null;

/**
 * ba and result are those of the latest wake-up; result[0] holds the dialog response when state 11
 * runs.
 */
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Private p As B4XLongTextTemplate";
_p = new my.solvilin.ihadir.b4xlongtexttemplate();
 //BA.debugLine="Private CustomListView1 As CustomListView";
_customlistview1 = new customlistview();
 // The break leaves the switch, and the while loop goes on to the state just set.
 if (true) break;

case 1:
//try
this.state = 10;
// Entering the Try block: an exception from here on jumps to case 9, and case 10 is the common
// end.
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
 //BA.debugLine="p.Initialize";
_p._initialize(checkinequipment.mostCurrent.activityBA);
 //BA.debugLine="CustomListView1.Initialize(p, \"\")";
_customlistview1._initialize(checkinequipment.mostCurrent.activityBA,_p,"");
 //BA.debugLine="p.CustomListView1.DefaultTextBackgroundColor = xui.Color_Gray";
_p._customlistview1._defaulttextbackgroundcolor = checkinequipment.mostCurrent._xui.Color_Gray;
 //BA.debugLine="p.CustomListView1.DefaultTextColor = xui.Color_White";
_p._customlistview1._defaulttextcolor = checkinequipment.mostCurrent._xui.Color_White;
 //BA.debugLine="p.Text = 	Chr(10) & Chr(10) & Chr(10) & _";
_p._text = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)10)))+"SENARAI SIMPANAN ADALAH SERAMAI "+BA.NumberToString(_backuplist)+" ORANG."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)10)))+"BAKI SIMPANAN MASIH ADA "+BA.NumberToString(_backuplistbalance)+" ORANG LAGI!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)10)))+"BENARKAN JAMAAH INI MASUK?";
 //BA.debugLine="Dialog.Initialize(Activity)";
checkinequipment.mostCurrent._dialog._initialize(checkinequipment.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), checkinequipment.mostCurrent._activity.getObject())));
 //BA.debugLine="Dialog.Title = \"SENARAI SIMPANAN\"";
checkinequipment.mostCurrent._dialog._title = "SENARAI SIMPANAN";
 //BA.debugLine="Dim result As Int = Wait For (Dialog.ShowTemplate";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, checkinequipment.mostCurrent._dialog._showtemplate(_p,"YA","","TIDAK"));
// Parks the sub on the dialog's complete event; resume comes back with state 11.
this.state = 11;
return;
case 11:
//C
this.state = 4;
// The dialog response is the first value of the complete event.
_result = ((Number)result[0]).intValue();
;
 //BA.debugLine="If result = xui.DialogResponse_Positive Then";
if (true) break;

case 4:
//if
this.state = 7;
// Only a positive response sends the save request; any other response ends the sub at case 7.
if (_result==checkinequipment.mostCurrent._xui.DialogResponse_Positive) { 
this.state = 6;
}if (true) break;

// Sends the SaveBackup job with id and day as its parameters. Its response is handled in JobDone
// by ParseSaveBackup.
case 6:
//C
this.state = 7;
 //BA.debugLine="Dim jSaveBackup As httpjob";
_jsavebackup = new my.solvilin.ihadir.httpjob();
 //BA.debugLine="jSaveBackup.Initialize(\"SaveBackup\", Me)";
_jsavebackup._initialize(checkinequipment.processBA,"SaveBackup",checkinequipment.getObject());
 //BA.debugLine="jSaveBackup.Download2(main.gDomain & main.gSaveBa";
_jsavebackup._download2(checkinequipment.mostCurrent._main._gdomain+checkinequipment.mostCurrent._main._gsavebackuplist,new String[]{"id",_id,"day",BA.NumberToString(_day)});
 if (true) break;

case 7:
//C
this.state = 10;
;
 if (true) break;

// Catch block: it leaves the Try (catchState 0) and logs the list size and the error; the
// exception was stored by the handler below.
case 9:
//C
this.state = 10;
this.catchState = 0;
 //BA.debugLine="Log(CustomListView1.GetSize)";
anywheresoftware.b4a.keywords.Common.LogImpl("521168150",BA.NumberToString(_customlistview1._getsize()),0);
 //BA.debugLine="Log(\"CheckInEquipment>AllowBackupList: \" & Last";
anywheresoftware.b4a.keywords.Common.LogImpl("521168151","CheckInEquipment>AllowBackupList: "+anywheresoftware.b4a.keywords.Common.LastException(checkinequipment.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

// The common end: state -1 makes the next pass of the loop return.
case 10:
//C
this.state = -1;
this.catchState = 0;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    catch (Exception e) {
        // Outside a Try block the exception is thrown to the caller; inside one, the loop moves on
        // to the catch case.
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
}
}
/**
 * Fires once after the interval chosen in ParseCheckin. The timer is disabled first so it does not
 * fire again, then the screen finishes.
 */
public static String  _autoclosetimer_tick() throws Exception{
 //BA.debugLine="Sub autoCloseTimer_Tick()";
 //BA.debugLine="autoCloseTimer.Enabled = False";
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable sub. The click handler returns when the sub reaches the Wait For on the
 * update job.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for saving the temperature. Online, it sends the update and changes local history
 * only after the server succeeds. Offline, it changes local history at once. Any exception jumps
 * to case 25, which logs it.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(my.solvilin.ihadir.checkinequipment parent) {
this.parent = parent;
}
my.solvilin.ihadir.checkinequipment parent;
String _url = "";
anywheresoftware.b4a.objects.IME _p = null;
my.solvilin.ihadir.httpjob _jupdate = null;
int _historyid = 0;

public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
 //BA.debugLine="Try";
if (true) break;

case 1:
//try
this.state = 26;
this.catchState = 25;
this.state = 3;
if (true) break;

// Hides the keyboard and echoes the reading with a degree sign and C into lblEquipmentName. For
// example, 36 shows as 36°C.
case 3:
//C
this.state = 4;
this.catchState = 25;
 //BA.debugLine="Dim url As String = \"\"";
_url = "";
 //BA.debugLine="Dim p As IME : p.Initialize(\"\")";
_p = new anywheresoftware.b4a.objects.IME();
 //BA.debugLine="Dim p As IME : p.Initialize(\"\")";
_p.Initialize("");
 //BA.debugLine="p.HideKeyboard(Activity)";
_p.HideKeyboard(checkinequipment.mostCurrent.activityBA);
 //BA.debugLine="lblEquipmentName.Text = txtTemp.Text & Chr(0x00B0";
checkinequipment.mostCurrent._lblequipmentname.setText(BA.ObjectToCharSequence(checkinequipment.mostCurrent._txttemp.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x00b0)))+"C"));
 //BA.debugLine="If main.gOnlineStatus Then";
if (true) break;

// main.gOnlineStatus chooses the server path (case 6) or the local-only path (case 22).
case 4:
//if
this.state = 23;
if (BA.ObjectToBoolean(checkinequipment.mostCurrent._main._gonlinestatus)) { 
this.state = 6;
}else {
this.state = 22;
}if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLine="Dim jUpdate As httpjob";
_jupdate = new my.solvilin.ihadir.httpjob();
 //BA.debugLine="If specialDates Then";
if (true) break;

case 7:
//if
this.state = 16;
// specialDates leads to the choice by event type; otherwise the plain type=0 URL of case 15 is
// used.
if (_specialdates) { 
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
// Only DINNER has a case, at index 0; that case leads to case 12.
switch (BA.switchObjectToInt(mostCurrent._eventtype,"DINNER")) {
case 0: {
this.state = 12;
break; }
}
if (true) break;

// The special-date URL uses type=1 and adds d, the event day from scanbarcode. parent is null
// here, and Java reads the static mostCurrent through it without dereferencing it.
case 12:
//C
this.state = 13;
 //BA.debugLine="url = main.gDomain & main.gCheckInUpdate & \"?ty";
_url = checkinequipment.mostCurrent._main._gdomain+checkinequipment.mostCurrent._main._gcheckinupdate+"?type=1&id="+checkinequipment.mostCurrent._main._guserid+"&time="+_checkindate+"&temp="+checkinequipment.mostCurrent._txttemp.getText()+"&d="+BA.NumberToString(parent.mostCurrent._scanbarcode._eventday);
 if (true) break;

case 13:
//C
this.state = 16;
;
 if (true) break;

// Plain URL with type=0: user id, check-in time and the temperature text, without a day parameter.
case 15:
//C
this.state = 16;
 //BA.debugLine="url = main.gDomain & main.gCheckInUpdate & \"?ty";
_url = checkinequipment.mostCurrent._main._gdomain+checkinequipment.mostCurrent._main._gcheckinupdate+"?type=0&id="+checkinequipment.mostCurrent._main._guserid+"&time="+_checkindate+"&temp="+checkinequipment.mostCurrent._txttemp.getText();
 if (true) break;

// Logs the URL, sends it as Update and waits for this job only. Its result comes back in state 27,
// not through the shared JobDone handler.
case 16:
//C
this.state = 17;
;
 //BA.debugLine="Log(url)";
anywheresoftware.b4a.keywords.Common.LogImpl("521102618",_url,0);
 //BA.debugLine="Log(\"Updating temperature reading...\")";
anywheresoftware.b4a.keywords.Common.LogImpl("521102619","Updating temperature reading...",0);
 //BA.debugLine="jUpdate.Initialize(\"Update\", Me)";
_jupdate._initialize(checkinequipment.processBA,"Update",checkinequipment.getObject());
 //BA.debugLine="jUpdate.Download(url)";
_jupdate._download(_url);
 //BA.debugLine="Wait For (jUpdate) JobDone(jUpdate As httpjob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _jupdate);
this.state = 27;
return;
case 27:
//C
this.state = 17;
// The awaited JobDone event carries the finished job itself.
_jupdate = (my.solvilin.ihadir.httpjob) result[0];
;
 //BA.debugLine="If jUpdate.Success Then";
if (true) break;

case 17:
//if
this.state = 20;
// On a failed job the local history stays unchanged and the sub goes on to release the job.
if (_jupdate._success) { 
this.state = 19;
}if (true) break;

// After the server succeeds, the history row found by the check-in time gets the new temperature.
case 19:
//C
this.state = 20;
 //BA.debugLine="Log(jUpdate.GetString)";
anywheresoftware.b4a.keywords.Common.LogImpl("521102624",_jupdate._getstring(),0);
 //BA.debugLine="historyID = config.GetHistoryID(checkInDate)";
_historyid = mostCurrent._config._gethistoryid(mostCurrent.activityBA,_checkindate);
 //BA.debugLine="config.UpdateHistory(historyID, txtTemp.Text, \"-";
mostCurrent._config._updatehistory(mostCurrent.activityBA,_historyid,mostCurrent._txttemp.getText(),"-1","-1");
 if (true) break;

case 20:
//C
this.state = 23;
;
// Wait For takes the job's JobDone, where it would be released.
_jupdate._release();
 if (true) break;

// The offline path makes the same history update with no server call.
case 22:
//C
this.state = 23;
 //BA.debugLine="historyID = config.GetHistoryID(checkInDate)";
_historyid = mostCurrent._config._gethistoryid(mostCurrent.activityBA,_checkindate);
 //BA.debugLine="config.UpdateHistory(historyID, txtTemp.Text, \"-";
mostCurrent._config._updatehistory(mostCurrent.activityBA,_historyid,mostCurrent._txttemp.getText(),"-1","-1");
 if (true) break;

case 23:
//C
this.state = 26;
;
 if (true) break;

// Catch block: it logs the error, and the sub then ends at case 26.
case 25:
//C
this.state = 26;
this.catchState = 0;
 //BA.debugLine="Log(\"CheckInEquipment>btnSave_Click: \" & LastExce";
anywheresoftware.b4a.keywords.Common.LogImpl("521102635","CheckInEquipment>btnSave_Click: "+anywheresoftware.b4a.keywords.Common.LastException(checkinequipment.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 26:
//C
this.state = -1;
this.catchState = 0;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
}
}
/**
 * Closes the screen at once, without waiting for pending jobs.
 */
public static String  _cmdback_click() throws Exception{
 //BA.debugLine="Sub cmdBack_Click";
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Empty handler for the complete event. The dialog result is taken by the Wait For in
 * AllowBackupList.
 */
public static void  _complete(int _result) throws Exception{
 //BA.debugLine="Sub Complete (Result As Int)";
 //BA.debugLine="End Sub";
}
/**
 * Runs for each new instance from afterFirstLayout, before activity_create. It rebuilds the view
 * wrappers and dialog and clears the fields of the previous lookup. Process globals such as
 * checkInDate and gQRLink are left unchanged.
 */
public static String  _globals() throws Exception{
 //BA.debugLine="Sub Globals";
 //BA.debugLine="Dim xui As XUI";
mostCurrent._xui = new B4XViewWrapper.XUI();
 //BA.debugLine="Dim Dialog As b4xDialog";
mostCurrent._dialog = new my.solvilin.ihadir.b4xdialog();
 //BA.debugLine="Private lblName As Label";
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lblID As Label";
mostCurrent._lblid = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lblGrade As Label";
mostCurrent._lblgrade = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lblClass As Label";
mostCurrent._lblclass = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lblEquipmentName As Label";
mostCurrent._lblequipmentname = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lblEquipmentCode As Label";
mostCurrent._lblequipmentcode = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lblStatus As Label";
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private lblTitle As Label";
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private imgPhoto As ImageView";
mostCurrent._imgphoto = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLine="Private txtTemp As EditText";
mostCurrent._txttemp = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLine="Private pnlInput As Panel";
mostCurrent._pnlinput = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Dim backupList, backupListBalance As Int";
_backuplist = 0;
_backuplistbalance = 0;
 //BA.debugLine="Dim eventType As String";
_eventtype = "";
 //BA.debugLine="Dim specialDates As Boolean";
_specialdates = false;
 //BA.debugLine="Dim pName, pID, pRFID, pGrade, pClass As String";
_pname = "";
_pid = "";
_prfid = "";
_pgrade = "";
_pclass = "";
 //BA.debugLine="Dim pEquipmentID, pEquipmentCode, pEquipmentName,";
_pequipmentid = "";
_pequipmentcode = "";
_pequipmentname = "";
_pstatus = "";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Shared callback for every job sent with this class as target. Each finished job is logged and,
 * when successful, routed by name. A failed job shows a toast with its error. The job is released
 * on both paths, but only if no exception is thrown before.
 */
public static String  _jobdone(my.solvilin.ihadir.httpjob _job) throws Exception{
 //BA.debugLine="Sub JobDone(Job As httpjob)";
 //BA.debugLine="Try";
try { //BA.debugLine="Log(\"JobName = \" & Job.JobName & \", Success = \" &";
anywheresoftware.b4a.keywords.Common.LogImpl("520381698","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
 //BA.debugLine="If Job.Success Then";
if (_job._success) { 
 //BA.debugLine="Select Job.JobName";
switch (BA.switchObjectToInt(_job._jobname,"Scan","Profile","Checkin","Update","CheckBackup","SaveBackup","OtherFunction")) {
// Scan and Checkin responses have the same JSON shape and both go to ParseCheckin.
case 0: 
 //BA.debugLine="Log(Job.GetString)";
anywheresoftware.b4a.keywords.Common.LogImpl("520381702",_job._getstring(),0);
 //BA.debugLine="ParseCheckin(Job.GetString)";
_parsecheckin(_job._getstring());
 break;
// Profile is read as a stream, since the body is the photo image.
case 1:
 //BA.debugLine="Log(Job.GetString)";
anywheresoftware.b4a.keywords.Common.LogImpl("520381705",_job._getstring(),0);
 //BA.debugLine="ParseProfile(Job.GetInputStream)";
_parseprofile(_job._getinputstream());
 break;
case 2:
 //BA.debugLine="Log(Job.GetString)";
anywheresoftware.b4a.keywords.Common.LogImpl("520381708",_job._getstring(),0);
 //BA.debugLine="ParseCheckin(Job.GetString)";
_parsecheckin(_job._getstring());
 break;
// Update responses from UpdateCheckin arrive here; the Update job of btnSave_Click is taken by its
// own Wait For.
case 3:
 //BA.debugLine="Log(Job.GetString)";
anywheresoftware.b4a.keywords.Common.LogImpl("520381711",_job._getstring(),0);
 //BA.debugLine="ParseUpdate(Job.GetString)";
_parseupdate(_job._getstring());
 break;
case 4:
 //BA.debugLine="Log(Job.GetString)";
anywheresoftware.b4a.keywords.Common.LogImpl("520381714",_job._getstring(),0);
 //BA.debugLine="ParseBackup(Job.GetString)";
_parsebackup(_job._getstring());
 break;
case 5:
 //BA.debugLine="Log(Job.GetString)";
anywheresoftware.b4a.keywords.Common.LogImpl("520381717",_job._getstring(),0);
 //BA.debugLine="ParseSaveBackup(Job.GetString)";
_parsesavebackup(_job._getstring());
 break;
}
;
 }else {
 //BA.debugLine="Log(\"Error: \" & Job.ErrorMessage)";
anywheresoftware.b4a.keywords.Common.LogImpl("520381723","Error: "+_job._errormessage,0);
 //BA.debugLine="ToastMessageShow(\"Ralat: \" & Job.ErrorMessage,";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLine="Job.Release";
_job._release();
 } 
       catch (Exception e63) {
			// An exception stores LastException and is only logged; the release on that path is
			// skipped.
			processBA.setLastException(e63); //BA.debugLine="Log(\"CheckInEquipment>JobDone: \" & LastException";
anywheresoftware.b4a.keywords.Common.LogImpl("520381728","CheckInEquipment>JobDone: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Acts on the clicked status label by pStatus. 1 or 10 do nothing, 0 asks the server for the
 * backup counts of the current day, and any other value closes the screen.
 */
public static String  _lblstatus_click() throws Exception{
my.solvilin.ihadir.httpjob _httpjob1 = null;
 //BA.debugLine="Sub lblStatus_Click";
 //BA.debugLine="Try";
try { //BA.debugLine="If pStatus = 1 Or pStatus = 10 Then";
// pStatus is compared as text with the numbers turned to strings, so 1 matches only the exact text
// 1, not 1.0.
if ((_pstatus).equals(BA.NumberToString(1)) || (_pstatus).equals(BA.NumberToString(10))) { 
 }else 
{ //BA.debugLine="If pStatus = 0 Then";
// The CheckBackup reply goes to ParseBackup, which may open the AllowBackupList dialog.
if ((_pstatus).equals(BA.NumberToString(0))) { 
 //BA.debugLine="Dim httpJob1 As httpjob";
_httpjob1 = new my.solvilin.ihadir.httpjob();
 //BA.debugLine="httpJob1.Initialize(\"CheckBackup\", Me)";
_httpjob1._initialize(processBA,"CheckBackup",checkinequipment.getObject());
 //BA.debugLine="httpJob1.Download2(main.gDomain & main.gCheckB";
_httpjob1._download2(mostCurrent._main._gdomain+mostCurrent._main._gcheckbackuplist,new String[]{"d",BA.NumberToString(_day)});
 }else {
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 };
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9); //BA.debugLine="Log(\"CheckInEquipment>lblStatus_Click: \" & LastE";
anywheresoftware.b4a.keywords.Common.LogImpl("520971535","CheckInEquipment>lblStatus_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Expects a JSON array whose first object holds backup_list and backup_list_balance. It stores
 * both counts and opens the dialog only while places remain. An empty array or a missing key
 * throws inside the Try and is only logged.
 */
public static String  _parsebackup(String _jobstring) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _jsonmap = null;
 //BA.debugLine="Sub ParseBackup(jobString As String)";
 //BA.debugLine="Dim parser As JSONParser";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLine="Dim list1 As List";
_list1 = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim jsonMap As Map";
_jsonmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Try";
try { //BA.debugLine="parser.Initialize(jobString)";
_parser.Initialize(_jobstring);
 //BA.debugLine="list1 = parser.NextArray";
_list1 = _parser.NextArray();
 //BA.debugLine="jsonMap = list1.Get(0)";
_jsonmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _list1.Get((int) (0)));
 //BA.debugLine="backupList = jsonMap.Get(\"backup_list\")";
_backuplist = (int) (BA.ObjectToNumber(_jsonmap.Get((Object)("backup_list"))));
 //BA.debugLine="backupListBalance = jsonMap.Get(\"backup_list_bal";
_backuplistbalance = (int) (BA.ObjectToNumber(_jsonmap.Get((Object)("backup_list_balance"))));
 //BA.debugLine="If backupListBalance >= 1 Then AllowBackupList";
if (_backuplistbalance>=1) { 
// For example, a balance of 3 opens the dialog, while a balance of 0 leaves the screen as it is.
_allowbackuplist();};
 } 
       catch (Exception e13) {
			processBA.setLastException(e13); //BA.debugLine="Log(\"CheckInEquipment>ParseBackup: \" & LastExcept";
anywheresoftware.b4a.keywords.Common.LogImpl("520774927","CheckInEquipment>ParseBackup: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Reads the first object of the JSON array, copies its fields into the static p fields and labels,
 * and starts the photo download. It then shows a result by status, and finally starts the
 * auto-close timer whether or not parsing succeeded.
 */
public static String  _parsecheckin(String _jobstring) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _jsonmap = null;
my.solvilin.ihadir.httpjob _httpjob1 = null;
 //BA.debugLine="Sub ParseCheckin(jobString As String)";
 //BA.debugLine="Dim parser As JSONParser";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLine="Dim list1 As List";
_list1 = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim jsonMap As Map";
_jsonmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Try";
try { //BA.debugLine="parser.Initialize(jobString)";
// An empty array, or a response that is not a JSON array, throws here and goes to the error
// display in the catch block.
_parser.Initialize(_jobstring);
 //BA.debugLine="list1 = parser.NextArray";
_list1 = _parser.NextArray();
 //BA.debugLine="jsonMap = list1.Get(0)";
_jsonmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _list1.Get((int) (0)));
 //BA.debugLine="id = jsonMap.Get(\"id\")";
_id = BA.ObjectToString(_jsonmap.Get((Object)("id")));
 //BA.debugLine="pName = jsonMap.Get(\"student_name\")";
_pname = BA.ObjectToString(_jsonmap.Get((Object)("student_name")));
 //BA.debugLine="pID = jsonMap.Get(\"student_id\")";
_pid = BA.ObjectToString(_jsonmap.Get((Object)("student_id")));
 //BA.debugLine="pRFID = jsonMap.Get(\"student_rfid\")";
_prfid = BA.ObjectToString(_jsonmap.Get((Object)("student_rfid")));
 //BA.debugLine="pGrade = jsonMap.Get(\"student_grade\")";
_pgrade = BA.ObjectToString(_jsonmap.Get((Object)("student_grade")));
 //BA.debugLine="pClass = jsonMap.Get(\"student_class\")";
_pclass = BA.ObjectToString(_jsonmap.Get((Object)("student_class")));
 //BA.debugLine="pEquipmentID = jsonMap.Get(\"equipment_id\")";
_pequipmentid = BA.ObjectToString(_jsonmap.Get((Object)("equipment_id")));
 //BA.debugLine="pEquipmentCode = jsonMap.Get(\"equipment_code\")";
_pequipmentcode = BA.ObjectToString(_jsonmap.Get((Object)("equipment_code")));
 //BA.debugLine="pEquipmentName = jsonMap.Get(\"equipment_name\")";
_pequipmentname = BA.ObjectToString(_jsonmap.Get((Object)("equipment_name")));
 //BA.debugLine="pStatus = jsonMap.Get(\"status\")";
_pstatus = BA.ObjectToString(_jsonmap.Get((Object)("status")));
 //BA.debugLine="gStudentID = jsonMap.Get(\"student_rec_id\")";
_gstudentid = BA.ObjectToString(_jsonmap.Get((Object)("student_rec_id")));
 //BA.debugLine="lblName.Text = pName.ToUpperCase";
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_pname.toUpperCase()));
 //BA.debugLine="lblID.Text = pID";
mostCurrent._lblid.setText(BA.ObjectToCharSequence(_pid));
 //BA.debugLine="lblGrade.Text = pGrade";
mostCurrent._lblgrade.setText(BA.ObjectToCharSequence(_pgrade));
 //BA.debugLine="lblClass.Text = pClass";
mostCurrent._lblclass.setText(BA.ObjectToCharSequence(_pclass));
 //BA.debugLine="lblEquipmentCode.Text = pEquipmentCode";
mostCurrent._lblequipmentcode.setText(BA.ObjectToCharSequence(_pequipmentcode));
 //BA.debugLine="lblEquipmentName.Text = pEquipmentName";
mostCurrent._lblequipmentname.setText(BA.ObjectToCharSequence(_pequipmentname));
 //BA.debugLine="Dim httpJob1 As httpjob";
_httpjob1 = new my.solvilin.ihadir.httpjob();
 //BA.debugLine="gProfileLink = main.gProfileStudent & pRFID & \".p";
_gprofilelink = mostCurrent._main._gprofilestudent+_prfid+".png";
 //BA.debugLine="httpJob1.Initialize(\"Profile\", Me)";
_httpjob1._initialize(processBA,"Profile",checkinequipment.getObject());
 //BA.debugLine="httpJob1.Download(gProfileLink)";
_httpjob1._download(_gprofilelink);
 //BA.debugLine="Log(\"Profile link: \" & gProfileLink)";
anywheresoftware.b4a.keywords.Common.LogImpl("520447269","Profile link: "+_gprofilelink,0);
 //BA.debugLine="Select pStatus";
switch (BA.switchObjectToInt(_pstatus,"SUCCESS","FAILED","NOT APPROVED","REJECTED")) {
// The status text picks the case: SUCCESS 0, FAILED 1, NOT APPROVED 2, REJECTED 3; any other text
// goes to default. Only SUCCESS plays the success sound and sends the Update through
// UpdateCheckin.
case 0: 
 //BA.debugLine="lblStatus.Text = \"PEMULANGAN PERALATAN iPAD\" &";
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PEMULANGAN PERALATAN iPAD"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"REKOD TELAH DIKEMASKINIKAN."));
 //BA.debugLine="lblStatus.TextColor = Colors.Black";
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="lblStatus.Color = Colors.Green";
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 //BA.debugLine="lblEquipmentCode.TextColor = Colors.Yellow";
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblEquipmentCode.Color = Colors.Blue";
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 //BA.debugLine="lblEquipmentName.TextColor = Colors.Red";
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLine="lblEquipmentName.Color = Colors.Green";
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 //BA.debugLine="lblEquipmentName.TextSize = 16";
mostCurrent._lblequipmentname.setTextSize((float) (16));
 //BA.debugLine="mp.Initialize2(\"mp\")";
_mp.Initialize2(processBA,"mp");
 //BA.debugLine="mp.Load(File.DirAssets, \"result-success.wav\")";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-success.wav");
 //BA.debugLine="mp.Play";
_mp.Play();
 //BA.debugLine="UpdateCheckin";
_updatecheckin();
 break;
// FAILED and the next two cases differ only in their status text and colours; all three play the
// not-registered sound and send no update.
case 1: 
 //BA.debugLine="lblStatus.Text = \"PERALATAN BELUM DIAMBIL!\" & _";
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PERALATAN BELUM DIAMBIL!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"PERALATAN HARUS DIAMBIL TERLEBIH DAHULU SEBELUM DIPULANGKAN."));
 //BA.debugLine="lblStatus.TextColor = Colors.Yellow";
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblStatus.Color = Colors.Red";
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLine="lblEquipmentCode.TextColor = Colors.Yellow";
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblEquipmentCode.Color = Colors.Blue";
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 //BA.debugLine="lblEquipmentName.TextColor = Colors.Yellow";
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblEquipmentName.Color = Colors.Red";
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLine="lblEquipmentName.TextSize = 16";
mostCurrent._lblequipmentname.setTextSize((float) (16));
 //BA.debugLine="mp.Initialize2(\"mp\")";
_mp.Initialize2(processBA,"mp");
 //BA.debugLine="mp.Load(File.DirAssets, \"result-not-registered.wa";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
 //BA.debugLine="mp.Play";
_mp.Play();
 break;
case 2: 
 //BA.debugLine="lblStatus.Text = \"PENGAMBILAN iPAD UNTUK PELAJAR";
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PENGAMBILAN iPAD UNTUK PELAJAR INI BELUM DILULUSKAN!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
 //BA.debugLine="lblStatus.TextColor = Colors.Yellow";
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblStatus.Color = Colors.Blue";
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 //BA.debugLine="lblEquipmentCode.TextColor = Colors.Yellow";
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblEquipmentCode.Color = Colors.Blue";
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 //BA.debugLine="lblEquipmentName.TextColor = Colors.Yellow";
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblEquipmentName.Color = Colors.Blue";
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 //BA.debugLine="lblEquipmentName.TextSize = 16";
mostCurrent._lblequipmentname.setTextSize((float) (16));
 //BA.debugLine="mp.Initialize2(\"mp\")";
_mp.Initialize2(processBA,"mp");
 //BA.debugLine="mp.Load(File.DirAssets, \"result-not-registered.wa";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
 //BA.debugLine="mp.Play";
_mp.Play();
 break;
case 3: 
 //BA.debugLine="lblStatus.Text = \"PERMOHONAN PENGAMBILAN iPAD TE";
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PERMOHONAN PENGAMBILAN iPAD TELAH DITOLAK!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
 //BA.debugLine="lblStatus.TextColor = Colors.Yellow";
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblStatus.Color = Colors.Red";
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLine="lblEquipmentCode.TextColor = Colors.Yellow";
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblEquipmentCode.Color = Colors.Red";
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLine="lblEquipmentName.TextColor = Colors.Yellow";
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblEquipmentName.Color = Colors.Red";
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLine="lblEquipmentName.TextSize = 16";
mostCurrent._lblequipmentname.setTextSize((float) (16));
 //BA.debugLine="mp.Initialize2(\"mp\")";
_mp.Initialize2(processBA,"mp");
 //BA.debugLine="mp.Load(File.DirAssets, \"result-not-registered.wa";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
 //BA.debugLine="mp.Play";
_mp.Play();
 break;
// Unknown status text: only the message and the sound change, and the label colours stay as they
// were.
default:
 //BA.debugLine="lblStatus.Text = \"TIADA MAKLUMAT DITEMUKAN!\"";
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIADA MAKLUMAT DITEMUKAN!"));
 //BA.debugLine="mp.Initialize2(\"mp\")";
_mp.Initialize2(processBA,"mp");
 //BA.debugLine="mp.Load(File.DirAssets, \"result-not-registered.wa";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
 //BA.debugLine="mp.Play";
_mp.Play();
 break;
}
;
 } 
       catch (Exception e99) {
			// A failed parse or display shows the error message, plays the not-registered sound
			// and shows the exception message in a toast.
			processBA.setLastException(e99); //BA.debugLine="lblStatus.Text = \"TIDAK DAPAT MENGAKSES MAKLUMAT";
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIDAK DAPAT MENGAKSES MAKLUMAT PELAJAR! SILA CUBA LAGI."));
 //BA.debugLine="lblStatus.TextColor = Colors.Yellow";
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLine="lblStatus.Color = Colors.Red";
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLine="mp.Initialize2(\"mp\")";
_mp.Initialize2(processBA,"mp");
 //BA.debugLine="mp.Load(File.DirAssets, \"result-not-registered.wa";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
 //BA.debugLine="mp.Play";
_mp.Play();
 //BA.debugLine="ToastMessageShow(\"Ralat: \" & LastException.Mess";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Log(\"CheckInEquipment>ParseCheckin: \" & LastExcep";
anywheresoftware.b4a.keywords.Common.LogImpl("520447386","CheckInEquipment>ParseCheckin: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="Try";
try { //BA.debugLine="Dim interval As Int = 0";
// Runs even when the parse above failed, so the screen always closes on its own after a result or
// an error.
int _interval = 0;
 //BA.debugLine="If main.gRole = \"Terminal\" Then interval = 5000";
if ((mostCurrent._main._grole).equals("Terminal")) { 
// For example, when main.gRole is Terminal the screen closes after 5000 ms (5 s); any other role
// gets 30000 ms (30 s).
_interval = (int) (5000);}
else {
 //BA.debugLine="Else interval = 30000";
_interval = (int) (30000);
 };
 //BA.debugLine="autoCloseTimer.Initialize(\"autoCloseTimer\", inte";
_autoclosetimer.Initialize(processBA,"autoCloseTimer",_interval);
 //BA.debugLine="autoCloseTimer.Enabled = True";
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e133) {
			// Timer errors are only logged, and the screen then stays open until closed by hand.
			processBA.setLastException(e133); //BA.debugLine="Log(\"CheckInEquipment>ParseCheckin>Timer: \" & Las";
anywheresoftware.b4a.keywords.Common.LogImpl("520447397","CheckInEquipment>ParseCheckin>Timer: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Saves the downloaded photo under the internal files directory as id.png, then shows it in
 * imgPhoto. Any stream or file error is only logged, and the image view keeps its previous
 * content.
 */
public static String  _parseprofile(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _input) throws Exception{
String _photo = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
 //BA.debugLine="Sub ParseProfile(input As InputStream)";
 //BA.debugLine="Try";
try { //BA.debugLine="Dim photo As String = id & \".png\"";
// The file name comes from the record id, not the RFID used in the download URL. For example, id
// 15 is saved as 15.png.
_photo = _id+".png";
 //BA.debugLine="Log(\"Saving student profile photo to \" & File.Di";
anywheresoftware.b4a.keywords.Common.LogImpl("520643843","Saving student profile photo to "+anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_photo,0);
 //BA.debugLine="Dim out As OutputStream : out = File.OpenOutput(";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLine="Dim out As OutputStream : out = File.OpenOutput(";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_photo,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="File.Copy2(input, out)";
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_input.getObject()),(java.io.OutputStream)(_out.getObject()));
 //BA.debugLine="out.Close";
_out.Close();
 //BA.debugLine="config.LoadImage(Activity, imgPhoto, File.DirInte";
mostCurrent._config._loadimage(mostCurrent.activityBA,mostCurrent._imgphoto,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_photo);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); //BA.debugLine="Log(\"CheckInEquipment>ParseProfile: \" & LastExcep";
anywheresoftware.b4a.keywords.Common.LogImpl("520643851","CheckInEquipment>ParseProfile: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Reads status from the first object of the JSON array. Any value other than 1 leaves the screen
 * unchanged and shows nothing, while a parse error shows a failure toast. Only status 1 shows the
 * success message and sound.
 */
public static String  _parsesavebackup(String _jobstring) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _jsonmap = null;
 //BA.debugLine="Sub ParseSaveBackup(jobString As String)";
 //BA.debugLine="Dim parser As JSONParser";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLine="Dim list1 As List";
_list1 = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim jsonMap As Map";
_jsonmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Dim status As String = \"\"";
String _status = "";
 //BA.debugLine="Try";
try { //BA.debugLine="parser.Initialize(jobString)";
_parser.Initialize(_jobstring);
 //BA.debugLine="list1 = parser.NextArray";
_list1 = _parser.NextArray();
 //BA.debugLine="jsonMap = list1.Get(0)";
_jsonmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _list1.Get((int) (0)));
 //BA.debugLine="status = jsonMap.Get(\"status\")";
_status = BA.ObjectToString(_jsonmap.Get((Object)("status")));
 //BA.debugLine="If status <> \"1\" Then Return";
if ((_status).equals("1") == false) { 
// For example, status 0 or an empty string returns here without any message.
if (true) return "";};
 } 
       catch (Exception e9) {
			// The return inside the catch block also skips the success display below.
			processBA.setLastException(e9); //BA.debugLine="ToastMessageShow(\"Tidak dapat menyimpan rekod ini";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tidak dapat menyimpan rekod ini!"),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Log(\"CheckInEquipment>ParseSaveBackup>Status: \" &";
anywheresoftware.b4a.keywords.Common.LogImpl("520840463","CheckInEquipment>ParseSaveBackup>Status: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="Try";
try { //BA.debugLine="lblStatus.Text = \"PENGGUNA DIBENARKAN MEMASUKI";
// The second Try only covers the display and sound, so a failure there is only logged.
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PENGGUNA DIBENARKAN MEMASUKI MAJLIS INI!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"PENDAFTARAN MAJLIS TELAH DIKEMASKINIKAN."));
 //BA.debugLine="lblStatus.TextColor = Colors.White";
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="lblStatus.Color = Colors.Green";
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 //BA.debugLine="mp.Initialize2(\"mp\")";
_mp.Initialize2(processBA,"mp");
 //BA.debugLine="mp.Load(File.DirAssets, \"result-success.wav\")";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-success.wav");
 //BA.debugLine="mp.Play";
_mp.Play();
 } 
       catch (Exception e21) {
			processBA.setLastException(e21); //BA.debugLine="Log(\"CheckInEquipment>ParseSaveBackup>Saved: \" &";
anywheresoftware.b4a.keywords.Common.LogImpl("520840477","CheckInEquipment>ParseSaveBackup>Saved: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Handles the reply to UpdateCheckin. With status OK it writes a local history row and an activity
 * record and confirms with a toast. Otherwise it sets scanbarcode.gCheckedIn to False, so the next
 * resume takes a new check-in time.
 */
public static String  _parseupdate(String _jobstring) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _jsonmap = null;
String _time = "";
String _log = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
my.solvilin.ihadir.config._recactivity _rec = null;
 //BA.debugLine="Sub ParseUpdate(jobString As String)";
 //BA.debugLine="Dim parser As JSONParser";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLine="Dim list1 As List";
_list1 = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim jsonMap As Map";
_jsonmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Dim time As String";
_time = "";
 //BA.debugLine="Dim log As String = \"Pemulangan peralatan (\" & pE";
_log = "Pemulangan peralatan ("+_pequipmentname+"): ";
 //BA.debugLine="Try";
try { //BA.debugLine="parser.Initialize(jobString)";
// The log text begins with the equipment name and later gets the student name, id and server time.
_parser.Initialize(_jobstring);
 //BA.debugLine="list1 = parser.NextArray";
_list1 = _parser.NextArray();
 //BA.debugLine="jsonMap = list1.Get(0)";
_jsonmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _list1.Get((int) (0)));
 //BA.debugLine="time = jsonMap.Get(\"time\")";
_time = BA.ObjectToString(_jsonmap.Get((Object)("time")));
 //BA.debugLine="If jsonMap.Get(\"status\").Equals(\"OK\") Then";
if (_jsonmap.Get((Object)("status")).equals((Object)("OK"))) { 
 //BA.debugLine="log = log & pName.ToUpperCase & \" (\" & pID & \") W";
_log = _log+_pname.toUpperCase()+" ("+_pid+") Waktu: "+_time;
 //BA.debugLine="SaveLog(log, \"0\", \"1\", \"1\")";
_savelog(_log,"0","1","1");
 //BA.debugLine="Dim su As StringUtils";
_su = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLine="Dim rec As recActivity";
_rec = new my.solvilin.ihadir.config._recactivity();
 //BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd HH:mm:ss\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
 //BA.debugLine="rec.Initialize";
_rec.Initialize();
 //BA.debugLine="rec.log_time = DateTime.Date(DateTime.Now)";
_rec.log_time = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="rec.log_type = 4";
_rec.log_type = (int) (4);
 //BA.debugLine="rec.recipientID = config.CInt(gStudentID)";
_rec.recipientId = mostCurrent._config._cint(mostCurrent.activityBA,_gstudentid);
 //BA.debugLine="rec.remarks = su.EncodeUrl(log, \"UTF8\")";
_rec.remarks = _su.EncodeUrl(_log,"UTF8");
 //BA.debugLine="rec.temp = \"\"";
_rec.temp = "";
 //BA.debugLine="rec.synced = 0";
_rec.synced = (int) (0);
 //BA.debugLine="rec.read = 0";
_rec.read = (int) (0);
 //BA.debugLine="rec.createdBy = config.CInt(Activity, main.gUserI";
_rec.createdBy = mostCurrent._config._cint(mostCurrent.activityBA,mostCurrent._main._guserid);
 //BA.debugLine="config.SaveActivity(Me, rec)";
mostCurrent._config._saveactivity(mostCurrent.activityBA,_rec,checkinequipment.getObject());
 //BA.debugLine="ToastMessageShow(\"Pemulangan peralatan telah dike";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Pemulangan peralatan telah dikemaskini."),anywheresoftware.b4a.keywords.Common.True);
 }else {
 //BA.debugLine="scanbarcode.gCheckedIn = False";
mostCurrent._scanbarcode._gcheckedin = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="ToastMessageShow(\"Pemulangan peralatan tidak dapa";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Pemulangan peralatan tidak dapat dikemaskinikan!"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e30) {
			processBA.setLastException(e30); //BA.debugLine="Log(\"CheckInEquipment>ParseUpdate: \" & LastExcept";
anywheresoftware.b4a.keywords.Common.LogImpl("520709415","CheckInEquipment>ParseUpdate: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs once per process. It sets the shared player and timer and clears the ids, links and
 * check-in date. _idtype starts as 1, and _day stays 0 until other code sets it.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
_id = "";
_idtype = "1";
 //BA.debugLine="Dim gStudentID, gProfileLink, checkInID, checkInD";
_day = 0;
_gstudentid = "";
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_checkinid = "";
_checkindate = "";
_gprofilelink = "";
_gqrlink = "";
 //BA.debugLine="Private autoCloseTimer As Timer";
_autoclosetimer = new Timer();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Writes one history row for the current check-in time. The arguments are stored in their own
 * fields, and their order (remarks, temp, read, sync) differs from the field order of the record.
 * ParseUpdate passes temp 0, read 1 and sync 1. Errors are only logged.
 */
public static String  _savelog(String _remarks,String _temp,String _read,String _sync) throws Exception{
my.solvilin.ihadir.config._rechistory _rec = null;
 //BA.debugLine="Sub SaveLog(remarks As String, temp As String, rea";
 //BA.debugLine="Try";
try { //BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd HH:mm:ss\"";
// This sets the process-wide date format and leaves it set; the row itself uses the stored
// checkInDate text.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
 //BA.debugLine="Dim rec As recHistory";
_rec = new my.solvilin.ihadir.config._rechistory();
 //BA.debugLine="rec.Initialize";
_rec.Initialize();
 //BA.debugLine="rec.h_Date = checkInDate";
_rec.h_Date = _checkindate;
 //BA.debugLine="rec.h_Remarks = remarks";
_rec.h_Remarks = _remarks;
 //BA.debugLine="rec.h_Temp = temp";
_rec.h_Temp = _temp;
 //BA.debugLine="rec.h_Synced = sync";
_rec.h_Synced = _sync;
 //BA.debugLine="rec.h_Read = read";
_rec.h_Read = _read;
 //BA.debugLine="config.SaveHistory(Activity, rec)";
mostCurrent._config._savehistory(mostCurrent.activityBA,_rec);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10); //BA.debugLine="Log(\"CheckInEquipment>SaveLog: \" & LastException";
anywheresoftware.b4a.keywords.Common.LogImpl("520905998","CheckInEquipment>SaveLog: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs on both gaining and losing focus, since HasFocus is not read. For example, the default 36
 * parses above 25.0 and passes, while 25 or 20.5 shows the toast and takes focus back.
 */
public static String  _txttemp_focuschanged(boolean _hasfocus) throws Exception{
 //BA.debugLine="Private Sub txtTemp_FocusChanged (HasFocus As Bool";
 //BA.debugLine="If config.dbl(txtTemp.Text) <= 25.0 Then";
if (mostCurrent._config._dbl(mostCurrent.activityBA,mostCurrent._txttemp.getText())<=25.0) { 
 //BA.debugLine="ToastMessageShow(\"Please enter temperature readi";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please enter temperature reading!"),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="txtTemp.RequestFocus";
mostCurrent._txttemp.RequestFocus();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sends the equipment update as job Update; its reply is handled by ParseUpdate through JobDone.
 * For example, equipment id 7 gives gDomain + gEquipmentUpdate +
 * ?id=7&type=1&time=<checkInDate>&terminal=<gUUID>&by=<gUserID>.
 */
public static String  _updatecheckin() throws Exception{
my.solvilin.ihadir.httpjob _jupdate = null;
 //BA.debugLine="Sub UpdateCheckin()";
 //BA.debugLine="Try";
try { //BA.debugLine="Dim jUpdate As httpjob : jUpdate.Initialize(\"Upd";
_jupdate = new my.solvilin.ihadir.httpjob();
 //BA.debugLine="Dim jUpdate As httpjob : jUpdate.Initialize(\"Upd";
_jupdate._initialize(processBA,"Update",checkinequipment.getObject());
 //BA.debugLine="jUpdate.Download(main.gDomain & main.gEquipmentUp";
_jupdate._download(mostCurrent._main._gdomain+mostCurrent._main._gequipmentupdate+"?id="+_pequipmentid+"&type=1"+"&time="+_checkindate+"&terminal="+mostCurrent._main._guuid+"&by="+mostCurrent._main._guserid);
 } 
       catch (Exception e6) {
			// A failure to build or send the request is only logged, so the screen still shows the
			// success status set by ParseCheckin.
			processBA.setLastException(e6); //BA.debugLine="Log(\"CheckInEquipment>UpdateCheckin: \" & LastExce";
anywheresoftware.b4a.keywords.Common.LogImpl("520578310","CheckInEquipment>UpdateCheckin: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
}
