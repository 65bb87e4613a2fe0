/*
 * Runs a single equipment check-out screen. On creation it downloads a scan result from a stored
 * link, fills the student and equipment labels from the first JSON record and fetches the profile
 * photo. For a SUCCESS status it posts a check-out update, and the reply to that update is written
 * to local history and activity records. Every HTTP reply passes through _jobdone, which
 * dispatches by job name to the _parse methods, and they share state through static fields such as
 * _id, _pstatus, _gstudentid and _checkoutdate. The runtime raises globals, activity_create and
 * activity_resume in that order after the first layout, and an auto-close timer started at the end
 * of each _parsecheckout call finishes the screen.
 */
package my.solvilin.ihadir;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class checkoutequipment extends Activity implements B4AActivity{
	/**
	 * The live instance, through which the static handlers reach the views. It is set in onCreate
	 * and onResume and cleared by a real pause.
	 */
	public static checkoutequipment mostCurrent;
	/**
	 * Set once the first non-zero layout has been seen. Each onCreate resets it to false so
	 * WaitForLayout polls again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It is passed on
	 * as the first-time flag and cleared straight after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * onPause stores this when the activity is not finishing, so a later onCreate can finish that
     * stale instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Selects the branch between the type=1 and type=0 URLs in btnSave_Click. _globals resets it
     * to False on each creation.
     */
    public static boolean _specialdates = false;
    /**
     * Cached results of looking up whether the key subs exist. Null means not yet checked; the
     * first key event fills them in.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
            
	public static void initializeProcessGlobals() {
		 try {
                // Runs the package's main-class process-global initializer by reflection. Any
                // failure, such as a missing class or method, is rethrown unchecked and stops
                // creation.
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                pc.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
	
    public Common __c = null;
/**
 * Record id from the scan reply. It is sent with SaveBackup and used as the file name of the saved
 * profile photo.
 */
public static String _id = "";
public static String _idtype = "";
/**
 * Counts read by _parsebackup and shown in the backup dialog text.
 */
public static int _backuplist = 0;
public static int _backuplistbalance = 0;
/**
 * Timestamp in the yyyy-MM-dd HH:mm:ss pattern, set in _activity_resume. It is the time in both
 * update URLs and the key for finding and dating local history rows.
 */
public static String _checkoutdate = "";
public static String _eventtype = "";
/**
 * Sent as d with CheckBackup and as day with SaveBackup. _process_globals sets it to 0.
 */
public static int _day = 0;
public static String _gstudentid = "";
/**
 * Created in _globals and initialized against the activity each time the backup dialog opens.
 */
public b4xdialog _dialog = null;
public static String _pname = "";
public static String _pid = "";
public static String _prfid = "";
public static String _pgrade = "";
public static String _pclass = "";
public static String _pequipmentid = "";
public static String _pequipmentcode = "";
public static String _pequipmentname = "";
/**
 * Status text of the last scan record. It picks the message branch in _parsecheckout and gates
 * what _lblstatus_click does.
 */
public static String _pstatus = "";
/**
 * One player shared by every result sound. Each use calls Initialize2 again before Load.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static String _checkoutid = "";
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
 * The profile URL is rebuilt for each scan record. The QR link has the client id appended in
 * _activity_create.
 */
public static String _gprofilelink = "";
public static String _gqrlink = "";
/**
 * Static, so it outlives the instance that started it. Its tick finishes whichever instance
 * mostCurrent points to.
 */
public static anywheresoftware.b4a.objects.Timer _autoclosetimer = null;
public b4a.example.dateutils _dateutils = null;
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
 * Returns the class given as the event target when HTTP jobs and activity records are initialized,
 * so their callbacks come back to the static subs here.
 */
public static Class<?> getObject() {
		return checkoutequipment.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so WaitForLayout and afterFirstLayout can tell whether this is still the
		// newest instance.
		mostCurrent = this;
        // The first creation in the process builds the process-wide BA, loads the event subs by
        // reflection on this class and records the screen density for layout scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.checkoutequipment");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (checkoutequipment).");
				p.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout clears the flag after activity_create has
        // run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, so both checks come first. With
		// the constants shown, the title bar is removed and full-screen mode is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // The old activity BA is dropped until afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, polling starts here with a 5 ms delay. When it
        // returns false, wl has been handed to the helper and is not posted here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
	 * measured width and height and runs afterFirstLayout once. It exits early when a previous run
	 * already did this or when no instance is current.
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
	 * Builds the activity BA and raises the module's events in a fixed order: shell events in
	 * shell mode, process globals, globals, activity_create with the first-time flag, then
	 * activity_resume. Each stage relies on the earlier ones. For example, _activity_create writes
	 * to the label wrappers that _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one during the layout wait.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.checkoutequipment");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each creation.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.checkoutequipment", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (checkoutequipment) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// activity_create may have finished or replaced the screen, in which case the resume steps
		// are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (checkoutequipment) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android by reflection to rebuild the options menu so items added in activity_create
        // appear. The call is made only on API level 11 or later.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button by reflection, but only when a home-click sub
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // A value of 1 asks for the item to appear in the action bar if there is
                        // room.
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with the runtime culture, and a click raises name_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
		return true;
	}   
	 @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button is mapped to activity_actionbarhomeclick and consumed; other items go to
        // the framework.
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
	    // Reports the menu as ready whatever the hook returns.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName_click from the UI thread with the item title as the sender, and consumes
	 * the click.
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
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * In runDirectly, a null or True reply consumes the key. A False reply for the back key
	 * finishes the screen. A False reply for any other key returns false so onKeyDown passes it to
	 * the framework. Example: back is pressed and the sub returns False, so finish() is called.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (checkoutequipment) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (checkoutequipment) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only being paused is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so the next onCreate has no destroyed instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again before the deferred resume message compares against it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * A deferred resume that runs on the handler after onResume returns. It does nothing if a
     * different instance, or none, is current by then. Holding the activity weakly keeps a pending
     * message from retaining it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            checkoutequipment current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (checkoutequipment) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime gets the full result, while the hook gets only the two codes and not the
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which recreates the view wrappers and resets per-screen fields. It
	 * must run before activity_create loads the layout.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * Raises one activity_permissionresult event per requested permission, each carrying the
 * permission name and a granted flag. Example: two permissions with only the first granted raise
 * two events, first with true and then with false.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        // Any result other than granted is reported as false.
        if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
}

/**
 * Created in _globals. It supplies the gray and white colours and the positive response value used
 * in AllowBackupList.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Loads the frmCheckIns layout, which binds the wrappers made in _globals, and sets the title and
 * placeholder texts. It then starts the Scan download. The reply reaches _parsecheckout through
 * _jobdone, and every later step of the screen follows from that reply.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmCheckIns",mostCurrent.activityBA);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Pengambilan Peralatan"));
mostCurrent._lblname.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblid.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblgrade.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblclass.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblequipmentcode.setText(BA.ObjectToCharSequence("..."));
mostCurrent._lblequipmentname.setText(BA.ObjectToCharSequence("..."));
 // Default temperature reading.
mostCurrent._txttemp.setText(BA.ObjectToCharSequence("36"));
// Appends the client id to whatever the static link already holds. _globals does not reset this
// field; only _process_globals does.
_gqrlink = _gqrlink+"&by="+mostCurrent._main._gclientid;
anywheresoftware.b4a.keywords.Common.LogImpl("521495833","QR Link: "+_gqrlink,0);
httpjob _jobscan = new httpjob();
_jobscan._initialize(processBA,"Scan",checkoutequipment.getObject());
_jobscan._download(_gqrlink);
return "";
}
/**
 * A pause that is not user-closed, such as the screen moving to the background, leaves the timer
 * running.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The timer is static, so a screen closed before it ticks must stop it or it closes the next one.
if (_userclosed) { 
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Stamps the check-out time only while scanbarcode's checked-in flag is False. _parseupdate sets
 * that flag back to False when the server rejects an update, so the next resume takes a fresh
 * time.
 */
public static String  _activity_resume() throws Exception{
try {
if (mostCurrent._scanbarcode._gcheckedin==anywheresoftware.b4a.keywords.Common.False) { 
// The date format is process-wide, so it is switched to the stored pattern for one Date call and
// then set back to the display pattern. Example: at 2:05:09 in the afternoon the stored time part
// is 14:05:09, while displays show 2:05 with the locale's AM/PM marker.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_checkoutdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d-M-yyyy h:mm aaa");
 };
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("521561487","CheckOutEquipment>Activity_Resume: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Starts the backup dialog as a resumable sub. The call returns once the dialog is shown, and the
 * rest runs when the dialog completes.
 */
public static void  _allowbackuplist() throws Exception{
ResumableSub_AllowBackupList rsub = new ResumableSub_AllowBackupList(null);
rsub.resume(processBA, null);
}
/**
 * A state machine in which resume loops over a switch on state. Each if (true) break leaves the
 * switch so the loop runs the next state, and a return after WaitFor suspends until the runtime
 * calls resume with the event's arguments. catchState names the state to jump to when a step
 * throws, and 0 means rethrow. parent is null here, but only its static members are read, which
 * Java resolves without dereferencing it.
 */
public static class ResumableSub_AllowBackupList extends BA.ResumableSub {
public ResumableSub_AllowBackupList(checkoutequipment parent) {
this.parent = parent;
}
checkoutequipment parent;
b4xlongtexttemplate _p = null;
b4a.example3.customlistview _customlistview1 = null;
int _result = 0;
httpjob _jsavebackup = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
// _customlistview1 is separate from the template's own list and is read only for the size logged
// in state 9.
_p = new b4xlongtexttemplate();
_customlistview1 = new b4a.example3.customlistview();
 if (true) break;

case 1:
//try
state = 10;
// Enters the try block. From here any throw jumps to state 9, and state 10 is the common exit.
this.catchState = 9;
state = 3;
if (true) break;

case 3:
state = 4;
this.catchState = 9;
_p._initialize(parent.mostCurrent.activityBA);
_customlistview1._initialize(parent.mostCurrent.activityBA,_p,"");
_p._customlistview1._defaulttextbackgroundcolor = parent.mostCurrent._xui.Color_Gray;
_p._customlistview1._defaulttextcolor = parent.mostCurrent._xui.Color_White;
// The counts come from the last CheckBackup reply. Example: backup_list 40 and balance 3 put 40
// and 3 into the two sentences.
_p._text = anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"SENARAI SIMPANAN ADALAH SERAMAI "+BA.NumberToString(parent._backuplist)+" ORANG."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"BAKI SIMPANAN MASIH ADA "+BA.NumberToString(parent._backuplistbalance)+" ORANG LAGI!"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"BENARKAN JAMAAH INI MASUK?";
// The dialog is attached to the activity's root view and given a title before it is shown.
parent.mostCurrent._dialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(parent.mostCurrent._activity.getObject()))));
parent.mostCurrent._dialog._title = "SENARAI SIMPANAN";
// Suspends until the dialog's complete event. The template gets YA as the positive label, an empty
// middle label and TIDAK as the cancel label.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._dialog._showtemplate(_p,"YA","","TIDAK"));
this.state = 11;
return;
case 11:
this.state = 4;
// The dialog result arrives as the first event argument.
_result = (Integer) result[0];
;
if (true) break;

case 4:
//if
this.state = 7;
// Only a positive response saves; any other response goes straight to the exit state.
if (_result==parent.mostCurrent._xui.DialogResponse_Positive) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_jsavebackup = new httpjob();
// Posts id and day as the SaveBackup job, whose reply reaches _parsesavebackup through _jobdone.
_jsavebackup._initialize(processBA,"SaveBackup",checkoutequipment.getObject());
_jsavebackup._download2(parent.mostCurrent._main._gdomain+parent.mostCurrent._main._gsavebackuplist,new String[]{"id",_id,"day",BA.NumberToString(_day)});
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
// Logs the helper list size and the last exception message, and does not rethrow.
anywheresoftware.b4a.keywords.Common.LogImpl("522413334",BA.NumberToString(_customlistview1._getsize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("522413335","CheckOutEquipment>AllowBackupList: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            processBA.setLastException(e0);
        }
    }
}
}
/**
 * Disables the timer first so it fires only once, then closes the current screen.
 */
public static String  _autoclosetimer_tick() throws Exception{
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs the save as a resumable sub so it can wait for the Update reply without blocking the UI.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
/**
 * Uses the same state-machine layout as AllowBackupList. Online, it updates the server and then,
 * if that succeeds, the local history row; offline it updates only the local row. Any throw goes
 * to state 25, which logs the error and exits.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(checkoutequipment parent) {
this.parent = parent;
}
checkoutequipment parent;
String _url = "";
anywheresoftware.b4a.objects.IME _p = null;
httpjob _jupdate = null;
int _historyid = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
 if (true) break;

case 1:
//try
state = 26;
this.catchState = 25;
state = 3;
if (true) break;

case 3:
state = 4;
this.catchState = 25;
_url = "";
_p = new anywheresoftware.b4a.objects.IME();
_p.Initialize("");
_p.HideKeyboard(parent.mostCurrent.activityBA);
// The entered temperature is shown with a degree suffix in the equipment-name label, replacing the
// name.
parent.mostCurrent._lblequipmentname.setText(BA.ObjectToCharSequence(parent.mostCurrent._txttemp.getText()+"°C"));
if (true) break;

case 4:
//if
this.state = 23;
// Online status picks the path: state 6 for the server request, or state 22 for the local-only
// update.
if (BA.ObjectToBoolean(parent.mostCurrent._main._gonlinestatus)==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}else {
this.state = 22;
}if (true) break;

case 6:
this.state = 7;
_jupdate = new httpjob();
if (true) break;

case 7:
//if
this.state = 16;
if (parent._specialdates==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//select
this.state = 13;
// Only DINNER sets a URL. With _specialdates True and any other event type, _url stays empty and
// that empty string is downloaded at state 16.
switch (BA.switchObjectToInt(parent._eventtype,"DINNER")) {
case 0: {
this.state = 12;
if (true) break;
}
}
if (true) break;

case 12:
this.state = 13;
// type=1 also sends scanbarcode's event day as d. Example: user 7, temperature 36 and event day 2
// end the URL with type=1&id=7, the check-out time, temp=36&d=2.
_url = parent.mostCurrent._main._gdomain+parent.mostCurrent._main._gcheckinupdate+"?type=1&id="+parent.mostCurrent._main._guserid+"&time="+parent._checkoutdate+"&temp="+parent.mostCurrent._txttemp.getText()+"&d="+BA.NumberToString(parent.mostCurrent._scanbarcode._eventday);
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
// type=0 leaves out the d parameter.
_url = parent.mostCurrent._main._gdomain+parent.mostCurrent._main._gcheckinupdate+"?type=0&id="+parent.mostCurrent._main._guserid+"&time="+parent._checkoutdate+"&temp="+parent.mostCurrent._txttemp.getText();
 if (true) break;

case 16:
this.state = 17;
;
anywheresoftware.b4a.keywords.Common.LogImpl("522347802",_url,0);
anywheresoftware.b4a.keywords.Common.LogImpl("522347803","Updating temperature reading...",0);
_jupdate._initialize(processBA,"Update",checkoutequipment.getObject());
_jupdate._download(_url);
// Waits for this job's jobdone inside the sub. The reply resumes at state 27 with the job as the
// first argument.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_jupdate));
this.state = 27;
return;
case 27:
this.state = 17;
_jupdate = (httpjob) result[0];
;
if (true) break;

case 17:
//if
this.state = 20;
// On a failed request the local history is left unchanged, and the job is still released at state
// 20.
if (_jupdate._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.LogImpl("522347808",_jupdate._getstring(),0);
// Finds the local history row by check-out time and writes the temperature into it, with -1 for
// the last two values.
_historyid = parent.mostCurrent._config._gethistoryid(parent.mostCurrent.activityBA,parent._checkoutdate);
parent.mostCurrent._config._updatehistory(parent.mostCurrent.activityBA,_historyid,parent.mostCurrent._txttemp.getText(),"-1","-1");
 if (true) break;

case 20:
this.state = 23;
;
// Wait For takes the job's JobDone, where it would be released.
_jupdate._release();
 if (true) break;

case 22:
this.state = 23;
// Offline, the same local update runs without any server request.
_historyid = parent.mostCurrent._config._gethistoryid(parent.mostCurrent.activityBA,parent._checkoutdate);
parent.mostCurrent._config._updatehistory(parent.mostCurrent.activityBA,_historyid,parent.mostCurrent._txttemp.getText(),"-1","-1");
 if (true) break;

case 23:
this.state = 26;
;
 if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
// The error is only logged; the user sees no message.
anywheresoftware.b4a.keywords.Common.LogImpl("522347819","CheckOutEquipment>btnSave_Click: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 26:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            this.state = this.catchState;
            processBA.setLastException(e0);
        }
    }
}
}
/**
 * Finishing makes activity_pause see UserClosed as True, which stops the auto-close timer.
 */
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Empty target for the dialog's complete event. The Wait For in AllowBackupList receives the
 * result.
 */
public static void  _complete(int _result) throws Exception{
}
/**
 * Runs on every creation. It makes new wrappers for every view so LoadLayout can bind them,
 * creates a new dialog and XUI, and resets the per-scan fields. Static fields such as _id, _day
 * and _gqrlink are not reset here.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._dialog = new b4xdialog();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblid = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgrade = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblclass = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblequipmentname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblequipmentcode = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgphoto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txttemp = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlinput = new anywheresoftware.b4a.objects.PanelWrapper();
_backuplist = (int) (0);
_backuplistbalance = (int) (0);
_eventtype = "";
_specialdates = anywheresoftware.b4a.keywords.Common.False;
_pname = "";
_pid = "";
_prfid = "";
_pgrade = "";
_pclass = "";
_pequipmentid = "";
_pequipmentcode = "";
_pequipmentname = "";
_pstatus = "";
return "";
}
/**
 * Dispatches every HTTP job started with this module as target. Successful jobs are routed by
 * name: Scan and Checkout go to _parsecheckout, Profile goes to _parseprofile as a stream, Update
 * to _parseupdate, CheckBackup to _parsebackup and SaveBackup to _parsesavebackup. OtherFunction
 * and unknown names do nothing. A failed job shows a toast with its error, and the job is released
 * after either path.
 */
public static String  _jobdone(httpjob _job) throws Exception{
try {
anywheresoftware.b4a.keywords.Common.LogImpl("521626882","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"Scan","Profile","Checkout","Update","CheckBackup","SaveBackup","OtherFunction")) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("521626886",_job._getstring(),0);
_parsecheckout(_job._getstring());
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("521626889",_job._getstring(),0);
_parseprofile(_job._getinputstream());
 break;
case 2:
anywheresoftware.b4a.keywords.Common.LogImpl("521626892",_job._getstring(),0);
_parsecheckout(_job._getstring());
 break;
case 3:
anywheresoftware.b4a.keywords.Common.LogImpl("521626895",_job._getstring(),0);
_parseupdate(_job._getstring());
 break;
case 4:
anywheresoftware.b4a.keywords.Common.LogImpl("521626898",_job._getstring(),0);
_parsebackup(_job._getstring());
 break;
case 5:
anywheresoftware.b4a.keywords.Common.LogImpl("521626901",_job._getstring(),0);
_parsesavebackup(_job._getstring());
 break;
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("521626907","Error: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
_job._release();
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("521626912","CheckOutEquipment>JobDone: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Acts only when the status is 0, or is neither 1 nor 10. Status 0 asks the server for backup
 * counts for _day, and any other such status closes the screen. The statuses _parsecheckout
 * handles, such as SUCCESS or FAILED, are none of 0, 1 or 10, so for them a click closes the
 * screen.
 */
public static String  _lblstatus_click() throws Exception{
httpjob _jcheckbackup = null;
try {
if (!_pstatus.equals(BA.NumberToString(1)) && !_pstatus.equals(BA.NumberToString(10))) { 
if (_pstatus.equals(BA.NumberToString(0))) { 
_jcheckbackup = new httpjob();
_jcheckbackup._initialize(processBA,"CheckBackup",checkoutequipment.getObject());
_jcheckbackup._download2(mostCurrent._main._gdomain+mostCurrent._main._gcheckbackuplist,new String[]{"d",BA.NumberToString(_day)});
 }else {
mostCurrent._activity.Finish();
 };
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("522216719","CheckOutEquipment>lblStatus_Click: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Reads backup_list and backup_list_balance from the first array element into the static counts.
 * Only a balance of 1 or more opens the dialog; a balance of 0 or below does nothing more. An
 * empty array makes Get(0) throw, and that error is logged.
 */
public static String  _parsebackup(String _data) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _rec = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_results = new anywheresoftware.b4a.objects.collections.List();
_rec = new anywheresoftware.b4a.objects.collections.Map();
try {
_parser.Initialize(_data);
_results = _parser.NextArray();
_rec = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_results.Get((int) (0))));
_backuplist = (int) (BA.ObjectToNumber(_rec.Get((Object)("backup_list"))));
_backuplistbalance = (int) (BA.ObjectToNumber(_rec.Get((Object)("backup_list_balance"))));
if (_backuplistbalance>=1) { 
_allowbackuplist();
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("522020111","CheckOutEquipment>ParseBackup: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Stores the fields of the scan reply's first record in the static fields, fills the labels and
 * starts the Profile photo download before checking the status. The status picks the text, colours
 * and sound, and only SUCCESS posts the equipment update through _updatecheckout. A parse failure
 * shows an error text, a sound and a toast instead. The auto-close timer starts afterwards in its
 * own try, whichever path ran.
 */
public static String  _parsecheckout(String _data) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _rec = null;
httpjob _jobprofile = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_results = new anywheresoftware.b4a.objects.collections.List();
_rec = new anywheresoftware.b4a.objects.collections.Map();
try {
_parser.Initialize(_data);
_results = _parser.NextArray();
_rec = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_results.Get((int) (0))));
_id = BA.ObjectToString(_rec.Get((Object)("id")));
_pname = BA.ObjectToString(_rec.Get((Object)("student_name")));
_pid = BA.ObjectToString(_rec.Get((Object)("student_id")));
_prfid = BA.ObjectToString(_rec.Get((Object)("student_rfid")));
_pgrade = BA.ObjectToString(_rec.Get((Object)("student_grade")));
_pclass = BA.ObjectToString(_rec.Get((Object)("student_class")));
_pequipmentid = BA.ObjectToString(_rec.Get((Object)("equipment_id")));
_pequipmentcode = BA.ObjectToString(_rec.Get((Object)("equipment_code")));
_pequipmentname = BA.ObjectToString(_rec.Get((Object)("equipment_name")));
_pstatus = BA.ObjectToString(_rec.Get((Object)("status")));
_gstudentid = BA.ObjectToString(_rec.Get((Object)("student_rec_id")));
// The name is shown upper-cased; the other fields are shown as received.
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_pname.toUpperCase()));
mostCurrent._lblid.setText(BA.ObjectToCharSequence(_pid));
mostCurrent._lblgrade.setText(BA.ObjectToCharSequence(_pgrade));
mostCurrent._lblclass.setText(BA.ObjectToCharSequence(_pclass));
mostCurrent._lblequipmentcode.setText(BA.ObjectToCharSequence(_pequipmentcode));
mostCurrent._lblequipmentname.setText(BA.ObjectToCharSequence(_pequipmentname));
_jobprofile = new httpjob();
// The photo URL is the profile base, the RFID and .png. The reply goes to _parseprofile, which
// saves the photo under _id.
_gprofilelink = mostCurrent._main._gprofilestudent+_prfid+".png";
_jobprofile._initialize(processBA,"Profile",checkoutequipment.getObject());
_jobprofile._download(_gprofilelink);
anywheresoftware.b4a.keywords.Common.LogImpl("521692453","Profile link: "+_gprofilelink,0);
// Matching is exact and case-sensitive, so any other status, including an empty one, falls through
// to the default message.
switch (BA.switchObjectToInt(_pstatus,"SUCCESS","EXISTS","FAILED","NOT APPROVED","REJECTED")) {
case 0:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PENGAMBILAN PERALATAN iPAD"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"REKOD TELAH DIKEMASKINIKAN."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblequipmentname.setTextSize((float) (16));
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-success.wav");
_mp.Play();
// The only status branch that writes to the server.
_updatecheckout();
 break;
case 1:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PERALATAN iPAD TELAH DIAMBIL OLEH PELAJAR INI!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblequipmentname.setTextSize((float) (16));
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
case 2:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIADA PERALATAN iPAD UNTUK PELAJAR INI!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA HUBUNGI HEM UNTUK MENDAFTAR PERALATAN TERSEBUT."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblequipmentname.setTextSize((float) (16));
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
case 3:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PENGAMBILAN iPAD UNTUK PELAJAR INI BELUM DILULUSKAN!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
case 4:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PERMOHONAN PENGAMBILAN iPAD TELAH DITOLAK!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"SILA MAKLUMKAN KEPADA PELAJAR."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblequipmentcode.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentcode.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblequipmentname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblequipmentname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
default:
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIADA MAKLUMAT DITEMUKAN!"));
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
 break;
}
;
 } 
       catch (Exception e80) {
			processBA.setLastException(e80);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("TIDAK DAPAT MENGAKSES MAKLUMAT PELAJAR! SILA CUBA LAGI."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("521692587","CheckOutEquipment>ParseCheckout: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
try {
 // Terminals close the screen sooner than other roles.
int _timerduration = (int) (30000);
if ((mostCurrent._main._grole).equals("Terminal")) { 
_timerduration = (int) (5000);
 };
// Example: the Terminal role closes the screen after 5000 ms, and any other role, including an
// empty one, after 30000 ms.
_autoclosetimer.Initialize(processBA,"autoCloseTimer",_timerduration);
_autoclosetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e96) {
			processBA.setLastException(e96);
anywheresoftware.b4a.keywords.Common.LogImpl("521692598","CheckOutEquipment>ParseCheckout>Timer: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Copies the downloaded photo stream to _id plus .png in internal storage, replacing any earlier
 * file because append is False. It then closes the file and loads it into the photo view through
 * config. Failures are only logged.
 */
public static String  _parseprofile(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is) throws Exception{
String _filename = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
try {
_filename = _id+".png";
anywheresoftware.b4a.keywords.Common.LogImpl("521889027","Saving student profile photo to "+anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_filename,0);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_is.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
mostCurrent._config._loadimage(mostCurrent.activityBA,mostCurrent._imgphoto,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("521889035","CheckOut>ParseProfile: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Status 1 in the first record means the backup entry was saved, so the status label turns green
 * and the success sound plays. Any other status returns silently, and a parse failure shows a
 * toast and returns. The display step has its own try, so its failures are logged separately.
 */
public static String  _parsesavebackup(String _data) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _rec = null;
String _status = "";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_results = new anywheresoftware.b4a.objects.collections.List();
_rec = new anywheresoftware.b4a.objects.collections.Map();
try {
_parser.Initialize(_data);
_results = _parser.NextArray();
_rec = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_results.Get((int) (0))));
_status = BA.ObjectToString(_rec.Get((Object)("status")));
if (_status.equals("1")==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tidak dapat menyimpan rekod ini!"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("522085647","CheckOutEquipment>ParseSaveBackup>Status: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
if (true) return "";
 };
try {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("PENGGUNA DIBENARKAN MEMASUKI MAJLIS INI!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"PENDAFTARAN MAJLIS TELAH DIKEMASKINIKAN."));
mostCurrent._lblstatus.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblstatus.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
_mp.Initialize2(processBA,"mp");
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"result-success.wav");
_mp.Play();
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("522085661","CheckOutEquipment>ParseSaveBackup>Saved: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Handles the reply to the check-out update. On status OK it writes a history row through _savelog
 * and a type 3 activity record through config, then shows a toast. On any other status it clears
 * scanbarcode's checked-in flag. A missing status key makes equals throw, and that error is
 * logged.
 */
public static String  _parseupdate(String _data) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _rec = null;
String _log = "";
String _time = "";
String _remarks = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
config._recactivity _recactivity = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_results = new anywheresoftware.b4a.objects.collections.List();
_rec = new anywheresoftware.b4a.objects.collections.Map();
// Example: equipment name X, student abc with id 123 and time 08:00 produce the prefix with X,
// followed by ABC (123) Waktu: 08:00.
_log = "Pengambilan peralatan ("+_pequipmentname+"): ";
try {
_parser.Initialize(_data);
_results = _parser.NextArray();
_rec = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_results.Get((int) (0))));
_time = BA.ObjectToString(_rec.Get((Object)("time")));
if (_rec.Get((Object)("status")).equals((Object)("OK"))) { 
_remarks = _log+_pname.toUpperCase()+" ("+_pid+") Waktu: "+_time;
// Passes temp 0, read 1 and synced 1, in _savelog's parameter order.
_savelog(_remarks,"0","1","1");
_su = new anywheresoftware.b4a.objects.StringUtils();
_recactivity = new config._recactivity();
// Sets the process-wide format used for log_time and leaves it in that pattern afterwards.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_recactivity.Initialize();
_recactivity.log_time = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_recactivity.log_type = (int) (3);
// Ids are converted with config's _cint, and the remarks are URL-encoded as UTF-8 before storing.
_recactivity.recipientId = mostCurrent._config._cint(mostCurrent.activityBA,_gstudentid);
_recactivity.remarks = _su.EncodeUrl(_remarks,"UTF8");
_recactivity.temp = "";
_recactivity.synced = (int) (0);
_recactivity.read = (int) (0);
_recactivity.createdBy = mostCurrent._config._cint(mostCurrent.activityBA,mostCurrent._main._guserid);
mostCurrent._config._saveactivity(mostCurrent.activityBA,_recactivity,checkoutequipment.getObject());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Pengambilan peralatan telah dikemaskini."),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._scanbarcode._gcheckedin = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Pengambilan peralatan tidak dapat dikemaskinikan!"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("521954599","CheckOutEquipment>ParseUpdate: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Resets the process-wide fields to empty strings, sets _day to 0 and _idtype to 1, and creates a
 * new media player and timer wrapper. Both wrappers are initialized again before each use.
 */
public static String  _process_globals() throws Exception{
_id = "";
_idtype = "1";
_day = (int) (0);
_gstudentid = "";
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_checkoutid = "";
_checkoutdate = "";
_gprofilelink = "";
_gqrlink = "";
_autoclosetimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Builds a history record dated with _checkoutdate rather than the current time and saves it
 * through config. The arguments are stored unchanged, and failures are only logged.
 */
public static String  _savelog(String _h_remarks,String _h_temp,String _h_read,String _h_synced) throws Exception{
config._rechistory _rechistory = null;
try {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_rechistory = new config._rechistory();
_rechistory.Initialize();
_rechistory.h_Date = _checkoutdate;
_rechistory.h_Remarks = _h_remarks;
_rechistory.h_Temp = _h_temp;
_rechistory.h_Synced = _h_synced;
_rechistory.h_Read = _h_read;
mostCurrent._config._savehistory(mostCurrent.activityBA,_rechistory);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("522151182","CheckOutEquipment>SaveLog: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Runs on both focus gain and loss, since _hasfocus is not read. A value of 25 or less shows a
 * toast and puts focus back on the field. Example: 36 passes, while 25 or 24.5 triggers the toast.
 */
public static String  _txttemp_focuschanged(boolean _hasfocus) throws Exception{
if (mostCurrent._config._dbl(mostCurrent.activityBA,mostCurrent._txttemp.getText())<=25) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please enter temperature reading!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txttemp.RequestFocus();
 };
return "";
}
/**
 * Sends this equipment's check-out as the Update job, with id -1 and type 0 plus the time, student
 * record id, equipment id, terminal id and user id. The reply reaches _parseupdate through
 * _jobdone.
 */
public static String  _updatecheckout() throws Exception{
httpjob _jupdate = null;
_jupdate = new httpjob();
try {
_jupdate._initialize(processBA,"Update",checkoutequipment.getObject());
_jupdate._download(mostCurrent._main._gdomain+mostCurrent._main._gequipmentupdate+"?id=-1&type=0&time="+_checkoutdate+"&studentId="+_gstudentid+"&equipmentId="+_pequipmentid+"&terminal="+mostCurrent._main._guuid+"&by="+mostCurrent._main._guserid);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("521823494","CheckOutEquipment>UpdateCheckout: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
}
