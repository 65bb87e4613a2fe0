/*
 * Runs the app's dashboard as an Android activity driven by the BA event runtime. onCreate sets up
 * a full-screen BALayout, and WaitForLayout polls until that layout has a size. afterFirstLayout
 * then sets the process globals and this screen's view fields, and raises activity_create and
 * activity_resume. Later lifecycle, menu, key and permission callbacks go to processBA as hooks or
 * named events. The static mostCurrent, processBA and _g fields outlive any one instance, and
 * other screens read the endpoint names and login fields. On every resume _refresh reads the
 * login, toggles the buttons and rebuilds the module cards that _pnlmodulecard_click dispatches
 * from.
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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Several instances can exist at once. Each compares itself with mostCurrent, and older ones
 * return early, so only the newest raises screen events.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * handlers below reach this screen's views through it.
	 */
	public static main mostCurrent;
	/**
	 * Static and shared by all instances. onCreate resets it, and the first WaitForLayout run that
	 * finds a sized layout sets it, which stops every other pending run.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared, so it is true for one create
	 * per process.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run its module setup once per process, whichever screen calls
     * it first.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and kept for later instances. Hooks, events and
	 * the paused state all go through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answer to whether activity_keypress exists; null means it has not been looked up yet.
     * onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A weak reference to an instance that paused without finishing. The next onCreate finishes
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps this instance current and not
     * paused.
     */
    public static boolean dontPause;
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in a process creates processBA, loads the event subs of this class
        // and records the screen density for layout scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;    
            BALayout.setDeviceScale(deviceScale);
            
        } else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout has built the screen and raised resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android accepts requestFeature only before content is set, so this must stay above
		// setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		// Cleared so nothing reaches the previous instance's activityBA. afterFirstLayout sets it
		// again for this one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout is measured, then runs afterFirstLayout once on the
	 * current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the view is not laid out yet. The check is repeated 5 ms later,
			// with no limit on retries.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance has replaced this one, so nothing is built for it.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Starts view id numbering again for the views this screen creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals first, then _globals, which makes the view fields that
        // LoadLayout in _activity_create fills, then the create event.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can let another instance become current. In that case this one raises no
		// resume.
		if (this != mostCurrent)
			return;
        // Resume is raised here directly because onResume ran before activityBA existed, so it
        // posted no ResumeMessage.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up, invalidateOptionsMenu is called through reflection, so menu items
        // added during create are shown.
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
		// The list is created on first use. Items are kept in order, and duplicates are added
		// again.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists to
            // handle it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has taken over the menu, so the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returns false when no items were added, so Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM: the item goes in the action bar
				        // when it fits.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased and "_click" is added. An item named "Mnu1" raises
            // "mnu1_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button raises its own event. Other items use their click listeners.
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
       // Raised only when a handler exists.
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
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and up, Back is consumed at once and activity_keypress runs later on the
            // handler. A false result then finishes the screen through runDirectly.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys raise activity_keypress synchronously. When it does not consume the
                // key, the default handling runs.
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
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
            // A null or true result consumes the key. A false result for Back finishes the
            // activity and still counts as handled. For any other key it returns false.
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
            // A null or true result from activity_keyup consumes the key. Otherwise the default
            // handling runs.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this new intent, not the one that started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the layout wait never completed, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause marks processBA paused and clears mostCurrent. With dontPause, both stay as
        // they are.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted instead of raised here. By the time it runs, this instance may have
        	// paused again.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
			// Skipped when the screen is no longer current or is a different instance.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // mostCurrent is checked again before the event is raised.
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, with its name and whether it was
        // granted. grantResults is read at the same index, so it must be at least as long as
        // permissions.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so an exception (rethrown unchecked) does not cause a
        // second attempt.
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                // main runs first, so the _g values here are set before the other modules' process
                // globals run.
                main._process_globals();
                starter._process_globals();
                config._process_globals();
                login._process_globals();
                registerlink._process_globals();
                scanbarcode._process_globals();
                checkoutequipment._process_globals();
                checkinequipment._process_globals();
                scannfc._process_globals();
                checkout._process_globals();
                checkinslist._process_globals();
                outingapplication._process_globals();
                outingapproval._process_globals();
                usermaintenance._process_globals();
                firebasemessaging._process_globals();
                announcement._process_globals();
                invitation._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

/**
 * Process-wide settings and endpoint names. registerlink joins _gregisterpage to _gdomain to build
 * its link.
 */
public static String _gsystem = "";
public static String _gdeveloper = "";
public static String _gdomain = "";
public static String _gauthtoken = "";
public static String _gloginpage = "";
public static String _grecoverpassword = "";
public static String _gregisterpage = "";
public static String _goutingscan = "";
public static String _gsaveactivity = "";
public static String _gcheckoutequipment = "";
public static String _gcheckinequipment = "";
public static String _gequipmentupdate = "";
public static String _gcheckinupdate = "";
public static String _gcheckbackuplist = "";
public static String _gsavebackuplist = "";
public static String _gprofilestudent = "";
public static String _gcheckoutupdate = "";
public static String _ginvitationmessage = "";
public static String _ggradelist = "";
public static String _gcheckins = "";
public static String _gattendancelist = "";
public static String _greasonlist = "";
public static String _goutingrecord = "";
public static String _goutingsubmission = "";
public static String _goutingdoc = "";
public static String _goutinglist = "";
public static String _goutingupdate = "";
public static String _guserslist = "";
public static String _guserupdate = "";
/**
 * Login state. _refresh shows _gusername and _grole and uses _gloggedin to pick the dashboard;
 * _loadmodules also reads _grole.
 */
public static boolean _gloggedin = false;
public static String _guser = "";
public static String _gusername = "";
public static String _gmobile = "";
public static String _grole = "";
public static String _guserid = "";
public static String _gclientid = "";
public static String _gtype = "";
public static String _gschoolid = "";
public static String _ggradelevel = "";
public static String _gschoolname = "";
public static String _glocalversion = "";
public static String _gdinnerdate = "";
public static int _gsound = 0;
public static String _gsoundname = "";
public static String _guuid = "";
public static Object _gonlinestatus = null;
public static boolean _gnewmessage = false;
public static String _gmessage = "";
public static String _gmessagedesc = "";
public static String _gmessageid = "";
/**
 * Per-instance view fields. _globals creates them, and the loaded layouts bind them.
 */
public Common __c = null;
public LabelWrapper _lblshowuser = null;
public LabelWrapper _lblversion = null;
public LabelWrapper _lblwelcome = null;
public ButtonWrapper _cmdlogin = null;
public ButtonWrapper _cmdregister = null;
public ButtonWrapper _cmdcheckin = null;
public ButtonWrapper _cmdcheckout = null;
public PanelWrapper _panelmain = null;
public PanelWrapper _panelmodule = null;
public PanelWrapper _pnlmodulecard = null;
public ImageViewWrapper _imgicon = null;
public LabelWrapper _lbltitle = null;
public B4XViewWrapper.XUI _xui = null;
public dateutils _dateutils = null;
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
 * Loads the dashboard layout into the views that _globals created, then stores the device id from
 * config in _guuid.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
main.mostCurrent._activity.LoadLayout("frmDashboard",main.mostCurrent.activityBA);
_guuid = config._getuuid(main.mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Shows the stored login at every resume, so a login or logout made on another screen shows at
 * once.
 */
public static String  _activity_resume() throws Exception{
_refresh();
return "";
}
public static String  _cmdlogin_click() throws Exception{
// Login runs as its own screen. _activity_resume refreshes the dashboard when it comes back.
Common.StartActivity(processBA,(Object)(login.getObject()));
return "";
}
public static String  _cmdcheckin_click() throws Exception{
// Mode 0 is check-in. _cmdcheckout_click uses mode 1.
_startscannfc((int) (0));
return "";
}
public static String  _cmdcheckout_click() throws Exception{
_startscannfc((int) (1));
return "";
}
public static String  _cmdregister_click() throws Exception{
Common.StartActivity(processBA,(Object)(registerlink.getObject()));
return "";
}
/**
 * Fresh wrappers are made for each new instance, because the previous instance's wrappers belong
 * to its views.
 */
public static String  _globals() throws Exception{
main.mostCurrent._lblshowuser = new LabelWrapper();
main.mostCurrent._lblversion = new LabelWrapper();
main.mostCurrent._lblwelcome = new LabelWrapper();
main.mostCurrent._cmdlogin = new ButtonWrapper();
main.mostCurrent._cmdregister = new ButtonWrapper();
main.mostCurrent._cmdcheckin = new ButtonWrapper();
main.mostCurrent._cmdcheckout = new ButtonWrapper();
main.mostCurrent._panelmain = new PanelWrapper();
main.mostCurrent._panelmodule = new PanelWrapper();
main.mostCurrent._pnlmodulecard = new PanelWrapper();
main.mostCurrent._imgicon = new ImageViewWrapper();
main.mostCurrent._lbltitle = new LabelWrapper();
main.mostCurrent._xui = new B4XViewWrapper.XUI();
return "";
}
/**
 * Runs once per process through initializeProcessGlobals. Each value is the same for every screen.
 */
public static String  _process_globals() throws Exception{
_gsystem = "iHadir";
_gdeveloper = "Solvilin";
// The school server; a setting, so a test or another machine points it elsewhere.
_gdomain = "http://127.0.0.1:8080/";
// Empty until something outside this file sets it.
_gauthtoken = "";
_gloginpage = "login";
_grecoverpassword = "recover";
_gregisterpage = "register";
_gsaveactivity = "saveactivity";
_gcheckoutequipment = "checkoutequipment";
_gcheckinequipment = "checkinequipment";
_gequipmentupdate = "equipmentupdate";
_gcheckinupdate = "checkinupdate";
_gcheckbackuplist = "checkbackuplist";
_gsavebackuplist = "savebackuplist";
_goutingscan = "outingscan";
_gcheckoutupdate = "checkoutupdate";
_ginvitationmessage = "invitationmessage";
_ggradelist = "gradelist";
_gcheckins = "checkins";
_gattendancelist = "attendancelist";
_greasonlist = "reasonlist";
_goutingrecord = "outingrecord";
_goutingsubmission = "outingsubmission";
_goutingdoc = "outingdoc";
_goutinglist = "outinglist";
_goutingupdate = "outingupdate";
_guserslist = "userslist";
_guserupdate = "userupdate";
// Built from _gdomain, so it must stay below the _gdomain line. The result is _gdomain followed by
// "photo/".
_gprofilestudent = _gdomain+"photo/";
// Starts as online.
_gonlinestatus = (Object)(Common.True);
// Logged out until _refresh reads the stored login.
_gloggedin = false;
return "";
}
/**
 * One card per module the user may open, three to a row in a scroll view inside panelmodule,
 * between the user's name and the check-in/check-out buttons.
 */
public static String  _loadmodules() throws Exception{
anywheresoftware.b4a.objects.collections.List _items = null;
ScrollViewWrapper _sv = null;
int _w = 0;
int _h = 0;
int _origin = 0;
int _top = 0;
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
// When logged out, the list stays empty: the scroll view is still added, with a height of 0 and no
// cards.
if (_gloggedin) { 
_items.Add((Object)(_newmoduleitem("Ambil Kehadiran","ic_attendance.png","attendance")));
_items.Add((Object)(_newmoduleitem("Kemaskini RFID","ic_rfid.png","rfid")));
_items.Add((Object)(_newmoduleitem("Pengambilan Peralatan","ic_pickup.png","pickup")));
_items.Add((Object)(_newmoduleitem("Pemulangan Peralatan","ic_return.png","return")));
_items.Add((Object)(_newmoduleitem("Senarai Outing","ic_outinglist.png","outinglist")));
_items.Add((Object)(_newmoduleitem("Senarai Kehadiran","ic_attendancelist.png","attendancelist")));
_items.Add((Object)(_newmoduleitem("Permohonan Outing","ic_outingapply.png","outingapply")));
// Admin cards come right after the seven common ones, so they take grid slots 7 and 8.
if (config._isadmin(main.mostCurrent.activityBA)) { 
_items.Add((Object)(_newmoduleitem("Luluskan Outing","ic_outingapprove.png","outingapprove")));
_items.Add((Object)(_newmoduleitem("Pengurusan Pengguna","ic_users.png","users")));
 };
// Only these two roles get the review card.
if ((_grole).equals("Pelajar") || (_grole).equals("Pengguna")) { 
_items.Add((Object)(_newmoduleitem("Semak Permohonan Outing","ic_outingreview.png","outingreview")));
 };
// Log out is always the last card.
_items.Add((Object)(_newmoduleitem("Log Keluar","ic_logout.png","logout")));
 };
// Views from the previous refresh are removed first, so repeated refreshes don't stack cards.
main.mostCurrent._panelmodule.RemoveAllViews();
// Three columns: a 300 px wide panel gives cards 100 px wide. Integer truncation drops any
// remainder.
_w = (int) (main.mostCurrent._panelmodule.getWidth()/(double)3);
_h = Common.DipToCurrent((int) (100));
_sv = new ScrollViewWrapper();
// Height is whole rows times the card height. For 10 items, ceil(10/3) = 4 rows, so 4 × 100 dip.
_sv.Initialize(main.mostCurrent.activityBA,(int) (Math.ceil(_items.getSize()/(double)3)*_h));
// Converts from panelmain's frame to panelmodule's frame by adding both tops.
_origin = (int) (main.mostCurrent._panelmain.getTop()+main.mostCurrent._panelmodule.getTop());
_top = (int) (main.mostCurrent._lblshowuser.getTop()+main.mostCurrent._lblshowuser.getHeight()-_origin);
// The scroll view fills the gap from the bottom of lblshowuser to the top of cmdcheckin.
main.mostCurrent._panelmodule.AddView((android.view.View)(_sv.getObject()),(int) (0),_top,main.mostCurrent._panelmodule.getWidth(),(int) (main.mostCurrent._cmdcheckin.getTop()-_origin-_top));
for (int _i = 0; _i < _items.getSize(); _i++) {
config._moduleitem _item = (config._moduleitem)(_items.Get(_i));
B4XViewWrapper _p = main.mostCurrent._xui.CreatePanel(processBA,"");
// Item i goes to column i mod 3 and row i / 3. Item 4 sits at x = w, y = h.
_sv.getPanel().AddView((android.view.View)(_p.getObject()),(int) ((_i%3)*_w),(int) ((_i/3)*_h),_w,_h);
// The card's fields are set right after its layout loads, within the same loop step.
_p.LoadLayout("frmModuleCard",main.mostCurrent.activityBA);
main.mostCurrent._imgicon.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_item.IconFile).getObject()));
main.mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_item.Title));
// The tag holds the item, which _pnlmodulecard_click reads back from the clicked panel.
main.mostCurrent._pnlmodulecard.setTag((Object)(_item));
}
return "";
}
public static config._moduleitem  _newmoduleitem(String _title,String _iconfile,String _menu) throws Exception{
config._moduleitem _item = null;
_item = new config._moduleitem();
_item.Initialize();
_item.Title = _title;
_item.IconFile = _iconfile;
_item.Menu = _menu;
return _item;
}
/**
 * Starts the module of the card, with the globals it reads set first.
 */
public static String  _pnlmodulecard_click() throws Exception{
PanelWrapper _p = null;
config._moduleitem _item = null;
// The clicked card panel, whose tag holds the item set in _loadmodules.
_p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(Common.Sender(main.mostCurrent.activityBA)));
_item = (config._moduleitem)(_p.getTag());
// Case numbers follow the position in this list. A Menu string not in the list matches no case,
// and nothing starts.
switch (BA.switchObjectToInt(_item.Menu,"attendance","rfid","pickup","return","outinglist","attendancelist","outingapply","outingapprove","outingreview","users","logout")) {
case 0: {
// Attendance and RFID reuse the card reader with checkout modes 2 and 5.
_startscannfc((int) (2));
 break; }
case 1: {
_startscannfc((int) (5));
 break; }
case 2: {
// Pickup and return both open scanbarcode, with _gmode 0 or 1.
scanbarcode._gmode = (int) (0);
Common.StartActivity(processBA,(Object)(scanbarcode.getObject()));
 break; }
case 3: {
scanbarcode._gmode = (int) (1);
Common.StartActivity(processBA,(Object)(scanbarcode.getObject()));
 break; }
case 4: {
// List of outings uses mode 1. List of attendance uses mode 2 and sets the student id below.
checkinslist._gmode = (int) (1);
Common.StartActivity(processBA,(Object)(checkinslist.getObject()));
 break; }
case 5: {
checkinslist._gmode = (int) (2);
// A student sees their own attendance; for a parent the server takes their child.
if ((_grole).equals("Pelajar")) { 
checkinslist._gstudentid = _guserid;
checkinslist._gstudentname = _gusername;
 }else {
checkinslist._gstudentid = "";
checkinslist._gstudentname = "";
 };
Common.StartActivity(processBA,(Object)(checkinslist.getObject()));
 break; }
case 6: {
// A student sees their latest application, or starts one; a parent applies for their child,
// whom the server takes.
if ((_grole).equals("Pelajar")) { 
outingapplication._gmode = "4";
outingapplication._gstudentid = _guserid;
outingapplication._gstudentname = _gusername;
 }else {
outingapplication._gmode = "1";
outingapplication._gstudentid = "";
outingapplication._gstudentname = "";
 };
// -1 for both, so no existing outing is preselected.
outingapplication._goutingid = "-1";
outingapplication._goutingstatus = "-1";
Common.StartActivity(processBA,(Object)(outingapplication.getObject()));
 break; }
case 7: {
outingapproval._gmode = (int) (1);
Common.StartActivity(processBA,(Object)(outingapproval.getObject()));
 break; }
case 8: {
// A student reviews their own applications, a parent their children's.
if ((_grole).equals("Pelajar")) { 
outingapproval._gmode = (int) (4);
 }else {
outingapproval._gmode = (int) (3);
 };
Common.StartActivity(processBA,(Object)(outingapproval.getObject()));
 break; }
case 9: {
usermaintenance._gmode = (int) (1);
Common.StartActivity(processBA,(Object)(usermaintenance.getObject()));
 break; }
case 10: {
// _refresh then reads the login again and redraws, so the buttons and cards follow what _setlogout
// stored.
config._setlogout(main.mostCurrent.activityBA);
_refresh();
 break; }
}
;
return "";
}
/**
 * Loads the stored login into the globals and shows the logged-in or logged-out dashboard.
 */
public static String  _refresh() throws Exception{
// Runs before anything is shown, so every _g field below reflects the stored login.
config._getlogin(main.mostCurrent.activityBA);
// For example, "iHadir v" followed by the app's version name.
main.mostCurrent._lblversion.setText(BA.ObjectToCharSequence(_gsystem+" v"+B4AApplication.getVersionName()));
if (_gloggedin) { 
main.mostCurrent._lblshowuser.setText(BA.ObjectToCharSequence(_gusername+" ("+_grole+")"));
 }else {
main.mostCurrent._lblshowuser.setText(BA.ObjectToCharSequence("Sila Log Masuk"));
 };
// Login, register and welcome show only when logged out. Check-in and check-out show only when
// logged in.
main.mostCurrent._cmdlogin.setVisible(Common.Not(_gloggedin));
main.mostCurrent._cmdregister.setVisible(Common.Not(_gloggedin));
main.mostCurrent._cmdcheckin.setVisible(_gloggedin);
main.mostCurrent._cmdcheckout.setVisible(_gloggedin);
main.mostCurrent._lblwelcome.setVisible(Common.Not(_gloggedin));
// The cards are rebuilt on every refresh, because the module list depends on login state and role.
_loadmodules();
return "";
}
/**
 * Opens the card reader for a checkout mode: 0 check-in, 1 check-out, 2 attendance, 5 RFID update.
 */
public static String  _startscannfc(int _mode) throws Exception{
// The mode is stored on checkout before scannfc starts, so the mode must be set first.
checkout._gmode = _mode;
Common.StartActivity(processBA,(Object)(scannfc.getObject()));
return "";
}
}
