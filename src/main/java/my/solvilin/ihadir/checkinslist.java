/*
 * Android activity that lists either outing records filtered by grade and class (_gmode 1) or one
 * student's attendance records (_gmode 2), built on the B4A runtime, whose BA object dispatches
 * lifecycle and view events by name to the static underscore-prefixed subs. After the first layout
 * pass, _globals creates the view wrappers and _activity_create loads the layout and starts a
 * chain of HTTP jobs whose replies _jobdone dispatches by job name. The "Message" reply triggers
 * the grade request in mode 1 or the list request in mode 2, the "Grade" reply fills the two
 * spinners, and picking a class requests the list. _parsecheckins turns the JSON reply into
 * records in _lststudent and rebuilds _lstcheckins from card panels made by _createitem or
 * _createattendanceitem. State is shared through static fields and through mostCurrent, so the
 * static subs only work while an instance is current.
 */
package my.solvilin.ihadir;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only the instance in mostCurrent receives events; static fields outlive any single instance, so
 * a new instance sees the mode, ids and maps left by the previous one.
 */
public class checkinslist extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * sub reads views through it, so calling a sub while it is null fails.
	 */
	public static checkinslist mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the root layout has a non-zero
	 * width; it guards afterFirstLayout from running twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firstTime argument, then cleared, so only the first
	 * creation in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built on the first onCreate of the process and reused by later instances; its presence is
	 * what tells onCreate that an earlier instance may still exist.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so two instances do not stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked unpaused and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup; null means the lookup has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Selects the screen: 1 shows outing records with grade and class spinners, 2 shows attendance for
 * _gstudentid; it must be set before the activity is created because activity_create and the reply
 * parsers branch on it.
 */
public static int _gmode = 0;
/**
 * Grade name to the list of its class names, rebuilt by _parsegrade and read by
 * _populateclassesspinner.
 */
public static Map _gradeclassmap = null;
/**
 * Key "gradeName|className" to a map holding gradeId and classId; _listofclasses_itemclick
 * rebuilds the same key from the spinner texts to find the ids.
 */
public static Map _gradeclassidmap = null;
/**
 * Grade names in the order they first appear in the grade reply; this order fills the grade
 * spinner.
 */
public static List _gradelist = null;
public static List _classlist = null;
/**
 * Set from main's school id when a class is picked; the list request itself reads the school id
 * from main.
 */
public static String _gschoolid = "";
/**
 * Grade and class ids of the picked class, sent with the mode 1 list request.
 */
public static String _ggradeid = "";
public static String _gclassid = "";
/**
 * Student id and name for mode 2; read by the list request and the title label but only reset, not
 * assigned, inside this class.
 */
public static String _gstudentid = "";
public static String _gstudentname = "";
/**
 * Filled from the "Message" reply by _parsemessage.
 */
public static String _invitation_msg = "";
public static String _cut_off_time = "";
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Records from the latest list reply: _checkinsrec objects in mode 1 and _attendancerec objects in
 * mode 2, which the casts in _parsecheckins rely on.
 */
public List _lststudent = null;
/**
 * Empty wrappers are created in _globals; loading a layout binds the views of that layout to these
 * fields by name.
 */
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _lbltitle = null;
public SpinnerWrapper _listofgrades = null;
public SpinnerWrapper _listofclasses = null;
/**
 * The card fields (_pnllistcard to _lblaccepted) are rebound by every card layout load, so they
 * point at the most recently built card.
 */
public PanelWrapper _pnllistcard = null;
public LabelWrapper _lblcounter = null;
public LabelWrapper _lblname = null;
public LabelWrapper _lblstatus = null;
public LabelWrapper _lblaccepted = null;
public customlistview _lstcheckins = null;
/**
 * A label, shown over the list with _cmdclose, that holds the detail text of a tapped row.
 */
public LabelWrapper _pnldetails = null;
public LabelWrapper _cmdclose = null;
public ButtonWrapper _cmdapprove = null;
public ButtonWrapper _cmdreject = null;
public ButtonWrapper _cmdcancel = null;
public dateutils _dateutils = null;
public my.solvilin.ihadir.main _main = null;
public my.solvilin.ihadir.config _config = null;
public my.solvilin.ihadir.scanbarcode _scanbarcode = null;
public my.solvilin.ihadir.scannfc _scannfc = null;
public my.solvilin.ihadir.checkout _checkout = null;
public my.solvilin.ihadir.login _login = null;
public my.solvilin.ihadir.outingstudentselection _outingstudentselection = null;
public my.solvilin.ihadir.outingapplication _outingapplication = null;
public my.solvilin.ihadir.announcement _announcement = null;
public my.solvilin.ihadir.outingapproval _outingapproval = null;
public my.solvilin.ihadir.checkinequipment _checkinequipment = null;
public my.solvilin.ihadir.checkoutequipment _checkoutequipment = null;
public my.solvilin.ihadir.dbutils _dbutils = null;
public my.solvilin.ihadir.downline _downline = null;
public my.solvilin.ihadir.findqr _findqr = null;
public my.solvilin.ihadir.firebasemessaging _firebasemessaging = null;
public my.solvilin.ihadir.frm_main _frm_main = null;
public my.solvilin.ihadir.global _global = null;
public my.solvilin.ihadir.history _history = null;
public my.solvilin.ihadir.invitation _invitation = null;
public my.solvilin.ihadir.logout _logout = null;
public my.solvilin.ihadir.notifications _notifications = null;
public my.solvilin.ihadir.pointsandtickets _pointsandtickets = null;
public my.solvilin.ihadir.profile _profile = null;
public my.solvilin.ihadir.register _register = null;
public my.solvilin.ihadir.registerlink _registerlink = null;
public my.solvilin.ihadir.rfidtopup _rfidtopup = null;
public my.solvilin.ihadir.settings _settings = null;
public my.solvilin.ihadir.starter _starter = null;
public my.solvilin.ihadir.test _test = null;
public my.solvilin.ihadir.usermaintenance _usermaintenance = null;
public my.solvilin.ihadir.verification _verification = null;
public my.solvilin.ihadir.httputils2service _httputils2service = null;
public my.solvilin.ihadir.xuiviewsutils _xuiviewsutils = null;

    /**
     * Sets up process-level state, the full-screen window and an empty root layout; the
     * script-level create runs later from afterFirstLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process creates processBA and loads the sub table; later
        // instances reuse it.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.checkinslist");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            // An older instance left in previousOne is finished so only this one stays alive.
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (checkinslist).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout has run activity_create and activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before setContentView, so the window flags come before
        // the layout is attached.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cleared so nothing uses the previous instance's activity BA until afterFirstLayout
        // registers a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well; only when that call returns true is the 5 ms
        // layout poll posted from here.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

 /**
  * Polls every 5 ms until the root layout has a width, then fixes its layout params to the
  * measured size and calls afterFirstLayout once; it stops quietly if already done or no instance
  * is current.
  */
 static class WaitForLayout implements Runnable {
     public void run() {
         if (afterFirstLayout)
             return;
         if (mostCurrent == null)
             return;
         if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
         } else {
             mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
             mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
             afterFirstLayout = true;
             mostCurrent.afterFirstLayout();
         }
     }
 }

/**
 * Order matters: the activity BA and wrapper must exist before _globals creates the view wrappers,
 * and those must exist before activity_create, which dereferences them; resume is raised only if
 * this instance is still current after create.
 */
private void afterFirstLayout() {
     if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.checkinslist");
    processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
    // Restarts view id numbering for the views this creation loads.
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
	// In shell mode, extra SHELL and CREATE events are raised before the normal create path and
	// the activity wrapper is reinitialized.
	if (BA.isShellModeRuntimeCheck(processBA)) {
        if (isFirst)
		    processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.checkinslist", processBA, activityBA, _activity, Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
	}
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (checkinslist) Create " + (isFirst ? "(first time)" : "") + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this activity or another instance may have become current;
		// resume is then skipped.
		if (this != mostCurrent)
			return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (checkinslist) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Invoked by reflection so menu items added during create show up on API 11 and later.
    if (Build.VERSION.SDK_INT >= 11) {
		try {
            Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
/**
 * Collects items before the options menu exists; onCreateOptionsMenu turns them into real menu
 * entries.
 */
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * A hook may build the menu itself; with no collected items it returns false so no menu shows,
 * otherwise each item raises "<eventname>_click" in lower case when tapped.
 */
@Override
 public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists to
            // receive it.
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
				// 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items flagged addToBar.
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
    // The action bar home button is reported as activity_actionbarhomeclick; other items go to the
    // default handling.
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
       // Raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Raises "<eventname>_click" with the item title as sender and always consumes the click.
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
 * Class used as the event target for HTTP jobs and requests, so their replies reach _jobdone in
 * this class.
 */
public static Class<?> getObject() {
	return checkinslist.class;
}

/**
 * A hook may consume the key first; with an activity_keypress sub, Back on API 18 and later is
 * posted and consumed at once so the sub runs after this returns, while other keys are handled
 * synchronously and fall through to the default only when the sub declines.
 */
@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key; false on Back finishes the activity. Example:
		 * _activity_keypress returns true while the detail panel is visible, so Back only hides
		 * it; with the panel hidden it returns false and Back closes the screen.
		 */
		public boolean runDirectly(int keyCode) {
			
	    	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
/**
 * Same pattern as onKeyDown for activity_keyup: null or true from the sub consumes the key.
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
	// Stored so later getIntent calls see the newest intent.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
/**
 * Skipped while create has not finished or when another instance is current; closes open message
 * boxes and raises activity_pause with whether the activity is finishing.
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
            BA.LogInfo("** Activity (checkinslist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (checkinslist) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the process stays marked active and mostCurrent keeps pointing here.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped so a later onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Resume is raised through a posted message so it runs after Android's own resume work; on the
     * first creation afterFirstLayout raises it instead.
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
     * Holds the instance weakly and drops the resume if another instance became current or it was
     * paused before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			checkinslist current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (checkinslist) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Passes the result to the BA dispatcher, then to hooks without the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals to create fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One activity_permissionresult event is raised per permission.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            // Raised from a different-thread call so the event reaches the subs through the BA
            // dispatcher.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }


/**
 * Runs main's process globals by reflection; any failure, such as a missing method, is rethrown
 * unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Loads "frmCheckInsList", hides the detail overlay and its buttons, sets headers by mode, then
 * starts the request chain; an exception is only logged, leaving whatever was loaded on screen.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
try {
// _gradelist is reset here and again in _parsegrade; _lststudent must be initialized before
// _parsecheckins clears it.
_gradelist.Initialize();
mostCurrent._lststudent.Initialize();
mostCurrent._activity.LoadLayout("frmCheckInsList",mostCurrent.activityBA);
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._cmdapprove.setVisible(Common.False);
mostCurrent._cmdreject.setVisible(Common.False);
mostCurrent._cmdcancel.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
// Mode 1 header: the first label reads "Tingkatan:" when main's grade level is "MENENGAH" and
// "Darjah:" otherwise.
if (_gmode==1) { 
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Senarai Outing"));
if (mostCurrent._main._ggradelevel.equals("MENENGAH")) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence("Tingkatan:"));
 }else {
mostCurrent._label1.setText(BA.ObjectToCharSequence("Darjah:"));
 };
mostCurrent._label2.setText(BA.ObjectToCharSequence("Kelas:"));
 }else if(_gmode==2) { 
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Senarai Kehadiran"));
mostCurrent._label1.setWidth(mostCurrent._lbltitle.getWidth());
mostCurrent._label1.setText(BA.ObjectToCharSequence(_gstudentname));
mostCurrent._label1.setTextSize((float) (14));
mostCurrent._label1.setTextColor(Colors.DarkGray);
mostCurrent._label2.setWidth(mostCurrent._lbltitle.getWidth());
mostCurrent._label2.setText(BA.ObjectToCharSequence("Kelas:"));
mostCurrent._label2.setTextColor(Colors.DarkGray);
mostCurrent._label2.setHeight(Common.DipToCurrent((int) (70)));
mostCurrent._listofgrades.setVisible(Common.False);
mostCurrent._listofclasses.setVisible(Common.False);
 };
// Runs for every mode; the "Message" reply decides in _parsemessage what is requested next.
_getinvitationmessage();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.LogImpl("512714036","CheckInsList>Activity_Create: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Back with the detail overlay open hides it and returns true so the key is consumed; any other
 * case returns false, which lets Back finish the activity.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._pnldetails.getVisible()) { 
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
return Common.True;
 };
return Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Same effect as tapping the overlay itself.
 */
public static String  _cmdclose_click() throws Exception{
_pnldetails_click();
return "";
}
/**
 * Builds one 30 dip card for an attendance record. After the card layout loads, the card labels
 * are reached through the shared activity fields, so text set here lands on this card. Header and
 * footer rows pass an all-empty record with non-empty _name or _status overrides. Errors are
 * logged and the panel is still returned.
 */
public static PanelWrapper  _createattendanceitem(int _mwidth,String _name,String _status,_attendancerec _rec) throws Exception{
B4XViewWrapper _p = null;
CSBuilder _strnew = null;
CSBuilder _stryellow = null;
CSBuilder _strred = null;
CSBuilder _stralert = null;
CSBuilder _strother = null;
TypefaceWrapper _fa = null;
String _lineseparator = "";
// Created outside the try so a panel is returned even when filling it fails.
_p = mostCurrent._xui.CreatePanel(processBA,"");
try {
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_mwidth,Common.DipToCurrent((int) (30)));
_p.LoadLayout("frmCheckInsListCard",mostCurrent.activityBA);
_p.setColor(Colors.White);
_strnew = new CSBuilder();
_stryellow = new CSBuilder();
_strred = new CSBuilder();
_stralert = new CSBuilder();
_strother = new CSBuilder();
// Each colored builder holds one bold size 20 glyph from the FontAwesome typeface; _strother holds
// only a red color and no text.
_fa = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
_strnew.Initialize();
_strnew.Color(Colors.Green).Pop();
_strnew.Typeface((android.graphics.Typeface)(_fa.getObject())).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf058)))).PopAll();
_stryellow.Initialize();
_stryellow.Color(Colors.Yellow).Pop();
_stryellow.Typeface((android.graphics.Typeface)(_fa.getObject())).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf059)))).PopAll();
_strred.Initialize();
_strred.Color(Colors.Red).Pop();
_strred.Typeface((android.graphics.Typeface)(_fa.getObject())).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf057)))).PopAll();
_stralert.Initialize();
_stralert.Color(Colors.Red).Pop();
_stralert.Typeface((android.graphics.Typeface)(_fa.getObject())).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf044)))).PopAll();
_strother.Initialize();
_strother.Color(Colors.Red).Pop();
mostCurrent._pnllistcard.setColor(Colors.White);
if (_rec.count!= null) { 
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(_rec.count));
 }else {
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(""));
 };
if (_rec.studentName!= null) { 
// The row id goes into the name label's tag only when studentName is non-null;
// _lstcheckins_itemclick opens details only for a non-empty tag, so header rows with id "" stay
// closed.
mostCurrent._lblname.setTag(_rec.id);
// In attendance rows the name label shows the record time formatted by config, not the student
// name.
mostCurrent._lblname.setText(BA.ObjectToCharSequence(mostCurrent._config._tarikhwaktu(mostCurrent.activityBA,_rec.dateTimeTaken)));
 }else {
mostCurrent._lblname.setText(BA.ObjectToCharSequence(""));
 };
if (_rec.count.equals("")) { 
mostCurrent._lblname.setTextColor(Colors.Red);
 };
// Status "0" shows the red glyph, "1" the green one, anything else the empty _strother text.
switch (BA.switchObjectToInt(_rec.status,"0","1")) {
case 0: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strred.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.Red);
 break; }
case 1: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strnew.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.Green);
 break; }
default: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strother.getObject()));
 break; }
}
;
_lineseparator = BA.ObjectToString(Common.Chr((int) (10)));
// The status tag carries the detail body shown on tap: two newlines, the day from config._hari, a
// blank line, the reason, a blank line, then the parent name and phone lines.
mostCurrent._lblstatus.setTag((Object)(_lineseparator+_lineseparator+mostCurrent._config._hari(mostCurrent.activityBA,_rec.dateTimeTaken)+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+_rec.reason+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"IbuBapa/Penjaga: "+_rec.parentName+BA.ObjectToString(Common.Chr((int) (10)))+"No. HP: "+_rec.parentHP));
// An empty status replaces the icon with parentHP; for header rows that is "" until the _status
// override below.
if (_rec.status.equals("")) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_rec.parentHP));
 };
if (Common.Not(_name.equals(""))) { 
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_name));
 };
// The total row gets red text; its _status holds the row count.
if (_name.equals("JUMLAH KEHADIRAN")) { 
mostCurrent._lblstatus.setTextColor(Colors.Red);
 };
if (Common.Not(_status.equals(""))) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_status));
 };
// The accepted marker shows only for a time that is non-null, not the text "null" and not empty.
if ((_rec.dateTimeTaken!= null) && Common.Not(_rec.dateTimeTaken.equals("null")) && Common.Not(_rec.dateTimeTaken.equals(""))) { 
mostCurrent._lblaccepted.setVisible(Common.True);
 }else {
mostCurrent._lblaccepted.setVisible(Common.False);
 };
 } 
       catch (Exception e125) {
			processBA.setLastException(e125);
Common.LogImpl("513434964","CheckInsList>CreateAttendanceItem: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_p.getObject()));
}
/**
 * Builds one 30 dip card for an outing record, in the same way as _createattendanceitem, but the
 * name label shows the upper-cased student name and status has four codes.
 */
public static PanelWrapper  _createitem(int _mwidth,String _name,String _status,_checkinsrec _rec) throws Exception{
B4XViewWrapper _p = null;
CSBuilder _strnew = null;
CSBuilder _stryellow = null;
CSBuilder _strred = null;
CSBuilder _stralert = null;
CSBuilder _strother = null;
TypefaceWrapper _fa = null;
_p = mostCurrent._xui.CreatePanel(processBA,"");
try {
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_mwidth,Common.DipToCurrent((int) (30)));
_p.LoadLayout("frmCheckInsListCard",mostCurrent.activityBA);
_p.setColor(Colors.White);
_strnew = new CSBuilder();
_stryellow = new CSBuilder();
_strred = new CSBuilder();
_stralert = new CSBuilder();
_strother = new CSBuilder();
_fa = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
_strnew.Initialize();
_strnew.Color(Colors.Green).Pop();
_strnew.Typeface((android.graphics.Typeface)(_fa.getObject())).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf058)))).PopAll();
_stryellow.Initialize();
_stryellow.Color(Colors.Yellow).Pop();
_stryellow.Typeface((android.graphics.Typeface)(_fa.getObject())).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf059)))).PopAll();
_strred.Initialize();
_strred.Color(Colors.Red).Pop();
_strred.Typeface((android.graphics.Typeface)(_fa.getObject())).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf057)))).PopAll();
_stralert.Initialize();
_stralert.Color(Colors.Red).Pop();
_stralert.Typeface((android.graphics.Typeface)(_fa.getObject())).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf044)))).PopAll();
_strother.Initialize();
_strother.Color(Colors.Red).Pop();
mostCurrent._pnllistcard.setColor(Colors.White);
if (_rec.count!= null) { 
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(_rec.count));
 }else {
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(""));
 };
if (_rec.studentName!= null) { 
mostCurrent._lblname.setTag(_rec.id);
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_rec.studentName.toUpperCase()));
 }else {
mostCurrent._lblname.setText(BA.ObjectToCharSequence(""));
 };
if (_rec.count.equals("")) { 
mostCurrent._lblname.setTextColor(Colors.Red);
 };
// "0" yellow glyph, "1" green, "2" red, "3" the alert glyph with black text, anything else the
// empty _strother text.
switch (BA.switchObjectToInt(_rec.status,"0","1","2","3")) {
case 0: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_stryellow.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.Yellow);
 break; }
case 1: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strnew.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.Green);
 break; }
case 2: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strred.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.Red);
 break; }
case 3: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_stralert.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.RGB((int) (0),(int) (0),(int) (0)));
 break; }
default: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strother.getObject()));
 break; }
}
;
// In mode 1 the detail body also includes the day of start_time between the reason and the
// requester lines.
if (_gmode==1) { 
mostCurrent._lblstatus.setTag((Object)(BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+_rec.reason+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+mostCurrent._config._hari(mostCurrent.activityBA,_rec.start_time)+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"Pemohon: "+_rec.requesterName+BA.ObjectToString(Common.Chr((int) (10)))+"No. HP: "+_rec.requesterHP));
 }else {
mostCurrent._lblstatus.setTag((Object)(BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+_rec.reason+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"Pemohon: "+_rec.requesterName+BA.ObjectToString(Common.Chr((int) (10)))+"No. HP: "+_rec.requesterHP));
 };
if (_rec.status.equals("")) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_rec.requesterHP));
 };
if (Common.Not(_name.equals(""))) { 
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_name));
 };
// The "JUMLAH PELAJAR" total row gets red status text showing the count.
if (_name.equals("JUMLAH PELAJAR")) { 
mostCurrent._lblstatus.setTextColor(Colors.Red);
 };
if (Common.Not(_status.equals(""))) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_status));
 };
// The accepted marker shows only for a checkin_time that is non-null, not "null" and not empty.
if ((_rec.checkin_time!= null) && Common.Not(_rec.checkin_time.equals("null"))) { 
if (_rec.checkin_time.equals("")) { 
mostCurrent._lblaccepted.setVisible(Common.False);
 }else {
mostCurrent._lblaccepted.setVisible(Common.True);
 };
 }else {
mostCurrent._lblaccepted.setVisible(Common.False);
 };
 } 
       catch (Exception e75) {
			processBA.setLastException(e75);
Common.LogImpl("513369441","CheckInsList>CreateItem: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_p.getObject()));
}
/**
 * Shows a progress dialog and posts the list request as job "CheckIns"; the dialog is hidden by
 * _parsecheckins or by the failure branch of _jobdone.
 */
public static String  _getcheckinslist() throws Exception{
Map _params = null;
try {
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Memuatkan senarai..."));
_params = new Map();
_params.Initialize();
// The request carries the mode as "type"; mode 1 adds school (from main), grade and class ids,
// mode 2 the parent user id and student id, each sent to its own endpoint.
_params.Put((Object)("type"),(Object)(_gmode));
if (_gmode==1) { 
_params.Put((Object)("school"),(Object)(mostCurrent._main._gschoolid));
_params.Put((Object)("grade"),(Object)(_ggradeid));
_params.Put((Object)("class"),(Object)(_gclassid));
mostCurrent._config._posturl(mostCurrent.activityBA,"CheckIns",getObject(),mostCurrent._main._gdomain+mostCurrent._main._gcheckins,_params);
 }else if(_gmode==2) { 
_params.Put((Object)("parent"),(Object)(mostCurrent._main._guserid));
_params.Put((Object)("student"),(Object)(_gstudentid));
mostCurrent._config._posturl(mostCurrent.activityBA,"CheckIns",getObject(),mostCurrent._main._gdomain+mostCurrent._main._gattendancelist,_params);
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.LogImpl("513041683","CheckInsList>GetCheckInsList: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Posts the school id as job "Grade"; the reply is handled by _parsegrade.
 */
public static String  _getgradelist() throws Exception{
Map _params = null;
try {
_params = new Map();
_params.Initialize();
_params.Put((Object)("school"),(Object)(mostCurrent._main._gschoolid));
mostCurrent._config._posturl(mostCurrent.activityBA,"Grade",getObject(),mostCurrent._main._gdomain+mostCurrent._main._ggradelist,_params);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("512976136","CheckInsList>GetGradeList: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Downloads the message endpoint as job "Message"; _jobdone passes the body to _parsemessage,
 * which starts the next request.
 */
public static String  _getinvitationmessage() throws Exception{
my.solvilin.ihadir.httpjob _j = null;
try {
_j = new my.solvilin.ihadir.httpjob();
_j._initialize(processBA,"Message",getObject());
_j._download(mostCurrent._main._gdomain+mostCurrent._main._ginvitationmessage);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("512910598","CheckInsList>GetInvitationMessage: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Returns "" for an absent key and otherwise the value passed through config._nonull, so record
 * fields read this way are non-null strings.
 */
public static String  _getmapvalue(Map _inputmap,String _key) throws Exception{
if (!_inputmap.ContainsKey((Object)(_key))) { 
return "";
 };
return mostCurrent._config._nonull(mostCurrent.activityBA,_inputmap.Get((Object)(_key)));
}
/**
 * Uses the row's value and falls back to the metadata map only when the row's value is "".
 * Example: row {"id":"7"} with metadata {"schoolName":"A"} gives schoolName "A".
 */
public static String  _getmapvaluefallback(Map _primarymap,Map _fallbackmap,String _key) throws Exception{
String _value = "";
_value = _getmapvalue(_primarymap,_key);
if (Common.Not(_value.equals(""))) { 
return _value;
 };
return _getmapvalue(_fallbackmap,_key);
}
/**
 * Fresh wrappers per instance, created before activity_create so the layout load has fields to
 * bind.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._lststudent = new List();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._listofgrades = new SpinnerWrapper();
mostCurrent._listofclasses = new SpinnerWrapper();
mostCurrent._pnllistcard = new PanelWrapper();
mostCurrent._lblcounter = new LabelWrapper();
mostCurrent._lblname = new LabelWrapper();
mostCurrent._lblstatus = new LabelWrapper();
mostCurrent._lblaccepted = new LabelWrapper();
mostCurrent._lstcheckins = new customlistview();
mostCurrent._pnldetails = new LabelWrapper();
mostCurrent._cmdclose = new LabelWrapper();
mostCurrent._cmdapprove = new ButtonWrapper();
mostCurrent._cmdreject = new ButtonWrapper();
mostCurrent._cmdcancel = new ButtonWrapper();
return "";
}
/**
 * Dispatches successful jobs by name to their parser and logs the body; "OtherFunction" does
 * nothing and an unknown name falls through. A failed job hides the progress dialog and shows a
 * toast. The job is released after either branch.
 */
public static String  _jobdone(my.solvilin.ihadir.httpjob _job) throws Exception{
try {
Common.LogImpl("513107202","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"Message","Grade","CheckIns","OtherFunction")) {
case 0: {
Common.LogImpl("513107206",_job._getstring(),0);
_parsemessage(_job._getstring());
 break; }
case 1: {
Common.LogImpl("513107209",_job._getstring(),0);
_parsegrade(_job._getstring());
 break; }
case 2: {
Common.LogImpl("513107212",_job._getstring(),0);
_parsecheckins(_job._getstring());
 break; }
case 3: {
break; }
}
;
 }else {
Common.LogImpl("513107218","Error: "+_job._errormessage,0);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("JobDone Error: "+_job._errormessage),Common.True);
 };
_job._release();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.LogImpl("513107224","CheckInsList>JobDone: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Rebuilds the "grade|class" key from the selected grade text and the picked class to look up
 * gradeId and classId, then requests the list for that class.
 */
public static String  _listofclasses_itemclick(int _index,Object _value) throws Exception{
String _key = "";
Map _ids = null;
try {
_key = mostCurrent._listofgrades.getSelectedItem()+"|"+BA.ObjectToString(_value);
_ids = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_gradeclassidmap.Get((Object)(_key))));
_gschoolid = mostCurrent._main._gschoolid;
_ggradeid = BA.ObjectToString(_ids.Get((Object)("gradeId")));
_gclassid = BA.ObjectToString(_ids.Get((Object)("classId")));
Common.LogImpl("513828108","GradeID: "+_ggradeid+", ClassID: "+_gclassid,0);
_getcheckinslist();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
Common.LogImpl("513828112","CheckInsList>ListOfClasses_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Picking a grade only refills the class spinner; nothing is requested until a class is picked.
 */
public static String  _listofgrades_itemclick(int _index,Object _value) throws Exception{
try {
_populateclassesspinner(BA.ObjectToString(_value));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
Common.LogImpl("513762565","CheckInsList>ListOfGrades_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Reads the tapped card by child position: child 0 of the item panel is the card, whose children
 * 0, 1 and 2 are taken as name, status and info labels, so this depends on the view order in the
 * card layout.
 */
public static String  _lstcheckins_itemclick(int _index,Object _value) throws Exception{
B4XViewWrapper _p = null;
B4XViewWrapper _pnl = null;
B4XViewWrapper _lblinfo = null;
B4XViewWrapper _lblname = null;
B4XViewWrapper _lblstatus = null;
_p = mostCurrent._lstcheckins._getpanel(_index);
_pnl = _p.GetView((int) (0));
_lblinfo = _pnl.GetView((int) (2));
_lblname = _pnl.GetView((int) (0));
_lblstatus = _pnl.GetView((int) (1));
try {
// Detail text is the info tag, a blank line, the name text with each " [" broken onto its own
// paragraph, then the status tag and two newlines.
mostCurrent._pnldetails.setText(BA.ObjectToCharSequence(BA.ObjectToString(_lblinfo.getTag())+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+_lblname.getText().replace(" [",BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"[")+BA.ObjectToString(_lblstatus.getTag())+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))));
// Header and footer rows carry an empty name tag, so tapping them hides the overlay instead of
// opening it.
if ((Common.Not(_lblname.getTag().equals("")))) { 
mostCurrent._cmdclose.setVisible(Common.True);
mostCurrent._pnldetails.setVisible(Common.True);
 }else {
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
 };
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
Common.LogImpl("513893649","CheckInsList>lstCheckIns_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Expects a top-level JSON array. Records are rebuilt into _lststudent, then _lstcheckins is
 * cleared and refilled with two header rows, one row per record keyed by id, two blank rows and a
 * total row. Example: three kept records give eight items and a total of "3". Any exception hides
 * the dialog and shows a toast.
 */
public static String  _parsecheckins(String _json) throws Exception{
JSONParser _parser = null;
List _dayslist = null;
_checkinsrec _clrec = null;
List _aplist = null;
Map _entry = null;
List _nesteddataList = null;
List _nestedlist = null;
Map _metadata = null;
int _j = 0;
Map _studentRow = null;
_attendancerec _attrec = null;
_checkinsrec _headerrec = null;
int _i = 0;
_checkinsrec _rec = null;
_attendancerec _header = null;
_parser = new JSONParser();
_dayslist = new List();
try {
_parser.Initialize(_json);
_dayslist.Initialize();
_aplist = _parser.NextArray();
mostCurrent._lststudent.Clear();
if (_gmode==1) { 
for (_i = 0; _i <= _aplist.getSize()-1; _i++) {
_entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_aplist.Get(_i)));
// Entries with an empty or "-1" id are skipped, but count uses the array position. Example: ids
// "5", "-1", "9" give counts "1" and "3".
if ((_getmapvalue(_entry,"id")).equals("") == false && (_getmapvalue(_entry,"id")).equals("-1") == false) { 
_clrec = new _checkinsrec();
_clrec.count = BA.NumberToString((_i+1));
_clrec.id = _getmapvalue(_entry,"id");
_clrec.gradeName = _getmapvalue(_entry,"gradeName");
_clrec.className = _getmapvalue(_entry,"className");
_clrec.studentName = _getmapvalue(_entry,"studentName");
_clrec.studentId = _getmapvalue(_entry,"studentId");
_clrec.RFID = _getmapvalue(_entry,"RFID");
_clrec.requesterName = _getmapvalue(_entry,"requesterName");
_clrec.requesterHP = _getmapvalue(_entry,"requesterHP");
_clrec.start_time = _getmapvalue(_entry,"start_time");
_clrec.checkout_time = _getmapvalue(_entry,"checkout_time");
_clrec.checkin_time = _getmapvalue(_entry,"checkin_time");
_clrec.reason = _getmapvalue(_entry,"reasonDesc");
_clrec.status = _getmapvalue(_entry,"status");
mostCurrent._lststudent.Add((Object)(_clrec));
 };
 }
 }else if(_gmode==2) { 
_nesteddataList = new List();
_metadata = new Map();
_nesteddataList.Initialize();
_metadata.Initialize();
// Entries are either a nested student list, a metadata entry (has "count") or plain student rows.
for (_j = 0; _j < _aplist.getSize(); _j++) {
_entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_aplist.Get(_j)));
if (_entry.ContainsKey((Object)("list"))) { 
_nestedlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_entry.Get((Object)("list"))));
if (_nestedlist.IsInitialized()) { 
_nesteddataList = _nestedlist;
 };
 }else if(_entry.ContainsKey((Object)("count"))) { 
_metadata = _entry;
 }else if(_entry.ContainsKey((Object)("id"))) { 
_nesteddataList.Add(_entry.getObject());
 };
 }
for (_j = 0; _j <= _nesteddataList.getSize()-1; _j++) {
_studentRow = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_nesteddataList.Get(_j)));
if ((_getmapvalue(_studentRow,"id")).equals("") == false && (_getmapvalue(_studentRow,"id")).equals("-1") == false) { 
_attrec = new _attendancerec();
// count is the position among the gathered rows; totalCount copies the metadata "count" but the
// total row shows the number of kept records.
_attrec.count = BA.NumberToString((_j+1));
_attrec.totalCount = _getmapvalue(_metadata,"count");
_attrec.id = _getmapvalue(_studentRow,"id");
_attrec.schoolName = _getmapvaluefallback(_studentRow,_metadata,"schoolName");
_attrec.gradeName = _getmapvaluefallback(_studentRow,_metadata,"gradeName");
_attrec.className = _getmapvaluefallback(_studentRow,_metadata,"className");
_attrec.classTeacherName = _getmapvaluefallback(_studentRow,_metadata,"classTeacherName");
_attrec.studentName = _getmapvaluefallback(_studentRow,_metadata,"studentName");
_attrec.studentId = _getmapvaluefallback(_studentRow,_metadata,"studentId");
_attrec.RFID = _getmapvaluefallback(_studentRow,_metadata,"RFID");
_attrec.parentName = _getmapvaluefallback(_studentRow,_metadata,"parentName");
_attrec.parentHP = _getmapvaluefallback(_studentRow,_metadata,"parentHP");
_attrec.dateTimeTaken = _getmapvalue(_studentRow,"dateTimeTaken");
_attrec.reason = _getmapvalue(_studentRow,"reasonDesc");
_attrec.status = _getmapvalue(_studentRow,"status");
mostCurrent._lststudent.Add((Object)(_attrec));
 };
 }
// Runs even when no metadata entry came back, which leaves the second label empty.
_setattendancemetadata(_metadata);
 };
if (_gmode==1) { 
_headerrec = new _checkinsrec();
_headerrec.Initialize();
mostCurrent._lstcheckins._clear();
// Header and footer rows use an all-empty record with " " overrides, so their name tag stays ""
// and they do not open details.
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_headerrec).getObject()))),"X1");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createitem(mostCurrent._lstcheckins._asview().getWidth(),"SENARAI PELAJAR"," ",_headerrec).getObject()))),"X2");
for (_i = 0; _i <= mostCurrent._lststudent.getSize()-1; _i++) {
_rec = (_checkinsrec)(mostCurrent._lststudent.Get(_i));
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createitem(mostCurrent._lstcheckins._asview().getWidth(),"","",_rec).getObject()))),_rec.id);
 }
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_headerrec).getObject()))),"X7-1");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_headerrec).getObject()))),"X7-2");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createitem(mostCurrent._lstcheckins._asview().getWidth(),"JUMLAH PELAJAR",BA.NumberToString(mostCurrent._lststudent.getSize()),_headerrec).getObject()))),"X7-3");
 }else if(_gmode==2) { 
_header = new _attendancerec();
_header.Initialize();
mostCurrent._lstcheckins._clear();
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createattendanceitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_header).getObject()))),"X1");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createattendanceitem(mostCurrent._lstcheckins._asview().getWidth(),"SENARAI KEHADIRAN"," ",_header).getObject()))),"X2");
for (_i = 0; _i <= mostCurrent._lststudent.getSize()-1; _i++) {
_attrec = (_attendancerec)(mostCurrent._lststudent.Get(_i));
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createattendanceitem(mostCurrent._lstcheckins._asview().getWidth(),"","",_attrec).getObject()))),_attrec.id);
 }
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createattendanceitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_header).getObject()))),"X7-1");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createattendanceitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_header).getObject()))),"X7-2");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (ViewGroup)(_createattendanceitem(mostCurrent._lstcheckins._asview().getWidth(),"JUMLAH KEHADIRAN",BA.NumberToString(mostCurrent._lststudent.getSize()),_header).getObject()))),"X7-3");
 };
Common.ProgressDialogHide();
 } 
       catch (Exception e189) {
			processBA.setLastException(e189);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseCheckIns Error: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),Common.True);
 };
return "";
}
/**
 * Expects an array of {gradeId, gradeName, classId, className}. Example: (T1,A), (T1,B), (T2,A)
 * gives grades [T1, T2], classes T1→[A, B] and T2→[A], and keys "T1|A", "T1|B", "T2|A". Then the
 * grade spinner is filled and the classes of the first grade are shown.
 */
public static String  _parsegrade(String _json) throws Exception{
JSONParser _parser = null;
List _aplist = null;
Map _entry = null;
String _gradeid = "";
String _gradename = "";
String _classid = "";
String _classname = "";
List _classlist = null;
Map _ids = null;
int _i = 0;
String _key = "";
_parser = new JSONParser();
try {
_parser.Initialize(_json);
_aplist = _parser.NextArray();
_gradeclassmap.Initialize();
_gradeclassidmap.Initialize();
_gradelist.Initialize();
mostCurrent._listofgrades.Clear();
mostCurrent._listofclasses.Clear();
for (_i = 0; _i <= _aplist.getSize()-1; _i++) {
_entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_aplist.Get(_i)));
_gradeid = BA.ObjectToString(_entry.Get((Object)("gradeId")));
_gradename = BA.ObjectToString(_entry.Get((Object)("gradeName")));
_classid = BA.ObjectToString(_entry.Get((Object)("classId")));
_classname = BA.ObjectToString(_entry.Get((Object)("className")));
if (Common.Not(_gradeclassmap.ContainsKey((Object)(_gradename)))) { 
_classlist = new List();
_classlist.Initialize();
_gradeclassmap.Put((Object)(_gradename),_classlist.getObject());
_gradelist.Add((Object)(_gradename));
 };
_classlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_gradeclassmap.Get((Object)(_gradename))));
// Class names are kept once per grade; a repeated grade and class pair overwrites its ids with the
// later entry's.
if (_classlist.IndexOf((Object)(_classname))==-1) { 
_classlist.Add((Object)(_classname));
 };
_ids = new Map();
_ids.Initialize();
_ids.Put((Object)("gradeId"),(Object)(_gradeid));
_ids.Put((Object)("classId"),(Object)(_classid));
_key = _gradename+"|"+_classname;
_gradeclassidmap.Put((Object)(_key),_ids.getObject());
 }
for (_i = 0; _i <= _gradelist.getSize()-1; _i++) {
mostCurrent._listofgrades.Add(BA.ObjectToString(_gradelist.Get(_i)));
 }
if (_gradelist.getSize()>0) { 
_populateclassesspinner(BA.ObjectToString(_gradelist.Get((int) (0))));
 };
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseGrade Error: "+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
 };
return "";
}
/**
 * Reads invitation_msg from the first array element, then requests grades in mode 1 or the list in
 * mode 2; an empty array makes the read fail, so a toast shows and the chain stops.
 */
public static String  _parsemessage(String _json) throws Exception{
JSONParser _parser = null;
List _aplist = null;
Map _entry = null;
_parser = new JSONParser();
try {
_parser.Initialize(_json);
_aplist = _parser.NextArray();
_entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_aplist.Get((int) (0))));
_invitation_msg = BA.ObjectToString(_entry.Get((Object)("invitation_msg")));
if (_gmode==1) { 
_getgradelist();
 }else if(_gmode==2) { 
_getcheckinslist();
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseMessage Error: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),Common.True);
 };
return "";
}
public static String  _pnldetails_click() throws Exception{
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
return "";
}
/**
 * Refills the class spinner from _gradeclassmap for the given grade name; failures are only
 * logged.
 */
public static String  _populateclassesspinner(String _gradename) throws Exception{
List _classlist = null;
int _i = 0;
try {
mostCurrent._listofclasses.Clear();
_classlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_gradeclassmap.Get((Object)(_gradename))));
for (_i = 0; _i <= _classlist.getSize()-1; _i++) {
mostCurrent._listofclasses.Add(BA.ObjectToString(_classlist.Get(_i)));
 }
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("513697032","CheckInsList>PopulateClassesSpinner: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Default values for the shared static state; mode 0 matches neither branch in the subs that check
 * the mode.
 */
public static String  _process_globals() throws Exception{
_gmode = 0;
_gradeclassmap = new Map();
_gradeclassidmap = new Map();
_gradelist = new List();
_classlist = new List();
_gschoolid = "";
_ggradeid = "";
_gclassid = "";
_gstudentid = "";
_gstudentname = "";
_invitation_msg = "";
_cut_off_time = "";
return "";
}
/**
 * Builds the mode 2 header from metadata: bold school name, "Kelas: ..." and "Guru Kelas: ...",
 * each present part on its own line. Example: school "" with class "5A" and teacher "X" gives
 * "Kelas: 5A" then "Guru Kelas: X", replacing the "Kelas:" text set at create.
 */
public static String  _setattendancemetadata(Map _metadata) throws Exception{
String _schoolname = "";
String _classname = "";
String _classteachername = "";
CSBuilder _headerl2 = null;
String _separator = "";
_schoolname = _getmapvalue(_metadata,"schoolName");
_classname = _getmapvalue(_metadata,"className");
_classteachername = _getmapvalue(_metadata,"classTeacherName");
_headerl2 = new CSBuilder();
_headerl2.Initialize();
_separator = "";
if (Common.Not(_schoolname.equals(""))) { 
_headerl2.Bold().Append(BA.ObjectToCharSequence(_schoolname)).Pop();
_separator = BA.ObjectToString(Common.Chr((int) (10)));
 };
if (Common.Not(_classname.equals(""))) { 
_headerl2.Append(BA.ObjectToCharSequence(_separator+"Kelas: "+_classname));
_separator = BA.ObjectToString(Common.Chr((int) (10)));
 };
if (Common.Not(_classteachername.equals(""))) { 
_headerl2.Append(BA.ObjectToCharSequence(_separator+"Guru Kelas: "+_classteachername));
 };
_headerl2.PopAll();
mostCurrent._label2.setText(BA.ObjectToCharSequence(_headerl2.getObject()));
return "";
}

/**
 * One attendance row. Initialize sets every field to "" and is used for header and footer rows;
 * _parsecheckins assigns each string field directly without calling it, so IsInitialized stays
 * false on parsed records.
 */
public static class _attendancerec {
    public boolean IsInitialized;
    public String RFID;
    public String className;
    public String classTeacherName;
    public String count;
    public String dateTimeTaken;
    public String gradeName;
    public String id;
    public String parentHP;
    public String parentName;
    public String reason;
    public String schoolName;
    public String status;
    public String studentId;
    public String studentName;
    public String totalCount;

    public void Initialize() {
        IsInitialized = true;
        count = "";
        totalCount = "";
        id = "";
        schoolName = "";
        gradeName = "";
        className = "";
        classTeacherName = "";
        studentName = "";
        studentId = "";
        RFID = "";
        parentName = "";
        parentHP = "";
        dateTimeTaken = "";
        reason = "";
        status = "";
    }

    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}

/**
 * One outing row, filled field by field in _parsecheckins; Initialize gives the all-empty record
 * used for header and footer rows.
 */
public static class _checkinsrec {
    public boolean IsInitialized;
    public String RFID;
    public String checkin_time;
    public String checkout_time;
    public String className;
    public String count;
    public String gradeName;
    public String id;
    public String reason;
    public String requesterHP;
    public String requesterName;
    public String start_time;
    public String status;
    public String studentId;
    public String studentName;

    public void Initialize() {
        IsInitialized = true;
        count = "";
        id = "";
        gradeName = "";
        className = "";
        studentName = "";
        studentId = "";
        RFID = "";
        requesterName = "";
        requesterHP = "";
        start_time = "";
        checkout_time = "";
        checkin_time = "";
        reason = "";
        status = "";
    }

    /**
     * Formats the record through the B4A type printer, which lists its fields.
     */
    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }
}
}
