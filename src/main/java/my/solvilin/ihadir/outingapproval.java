/*
 * Lists outing requests from a server as cards and shows one card's details on a click. In mode 1
 * the user can also approve, reject or cancel the request, and the change is logged.
 * _activity_create starts a chain: each finished httpjob reaches _jobdone, which picks a parser by
 * job name. _parsemessage requests the list, and _parseouting builds the cards through
 * _createitem. A card click copies the outing id, type and text from view tags into static fields,
 * which _updateouting sends. _parseupdate then logs the change and redraws that card. The Activity
 * methods pass lifecycle, key, menu and permission callbacks to the BA runtime.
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

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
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
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance counts as live at a time, and mostCurrent points to it. processBA and the
 * static fields outlive single instances, so a value set while one instance was showing is still
 * there for the next.
 */
public class outingapproval extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every _ event
	 * method reaches its views through this field, so those methods assume an instance has been
	 * created and laid out.
	 */
	public static outingapproval mostCurrent;
	/**
	 * Guards WaitForLayout so that afterFirstLayout runs once per onCreate. onCreate resets it to
	 * false before scheduling the poll.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It is passed to
	 * activity_create and to the shell SHELL check, then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event context. Only the first onCreate in the process creates it; later
	 * instances reuse it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to the layout. It is null until afterFirstLayout runs, and
	 * onResume checks this before posting a resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it is still reachable and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause. It then keeps mostCurrent and does not mark
     * the process paused.
     */
    public static boolean dontPause;
    public static Class<?> getObject() {
		return outingapproval.class;
	}
    /**
     * Filled from processBA.subExists on the first key event and cached afterwards, so the lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key before any activity_keypress handling.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later, the back key is reported as consumed at once. The event itself
			// runs on a later handler turn through HandleKeyDelayed.run, which may then call
			// finish.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and back on older SDKs, are handled synchronously, so the handler's
				// result decides whether the system also sees the key.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result is treated like true, so the key-up is consumed whenever the handler
			// returns no boolean.
			if (res == null || res.booleanValue())
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised if the pause comes before afterFirstLayout has created _activity, or
        // on an instance that is no longer mostCurrent.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (outingapproval) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (outingapproval) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process paused and clears mostCurrent. ResumeMessage and
        // WaitForLayout then stop acting on this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so a later onCreate can finish it.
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
        // Set before the resume is posted, because ResumeMessage compares its own instance against
        // mostCurrent.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume runs on a later handler turn, after onResume has returned.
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
		@Override
		public void run() {
            // Drops the resume if another instance became mostCurrent or this one was paused in
            // between. The later check repeats this after the paused flag is cleared.
            outingapproval current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (outingapproval) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// processBA receives the full result. The hooks only get the request and result codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which resolves to _globals and recreates the per-instance view
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Looks up the .main class of the application package by name and invokes its static
            // initializeProcessGlobals. Any failure, including a missing class, is rethrown as an
            // unchecked exception.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates processBA and records the display density
		// for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.outingapproval");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (outingapproval).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView on Android, so both window
		// settings come first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }   
		// Clears the shared activity context until afterFirstLayout publishes a new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here only when startFromActivity returns true. wl is also passed
        // to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then fixes the layout params
	 * to the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params as fixed pixel values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while layout was pending. In that case no
        // context or wrapper is created.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.outingapproval");
        
        // The shared process context holds the new activity context only through a weak reference.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity context.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only for the first instance and CREATE for every
        // instance, before the activity wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.outingapproval", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The order matters: process globals first, then _globals, then activity_create. This way
        // _activity_create finds fresh view wrappers to fill when it loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (outingapproval) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, the resume below is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (outingapproval) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
        	try {
        		// Rebuilds the options menu, so items added during activity_create are shown.
        		// Reflection failures are only printed.
        		Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
	}
	
@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. onOptionsItemSelected raises that same event.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no items means no options menu is shown.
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
			// Each item raises its lowercased event name plus _click, with the item title as the
			// sender.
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
    public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first add. Items only reach the menu when onCreateOptionsMenu
		// runs again.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key; a false result for back
	 * finishes the activity. That is how _activity_keypress returning False closes the screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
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
    @Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One activity_permissionresult event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // grantResults is read at the same index as permissions, so each event pairs a
            // permission name with its granted flag.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }


public Common __c = null;
public static String _gclassid = "";
public static String _gschoolid = "";
/**
 * Largest text size for the details label. _fitdetailstext takes it from the label on its first
 * call; 0 means not taken yet, and _globals resets it to 0.
 */
public static float _gdetailsmaxtextsize = 0f;
public B4XViewWrapper.XUI _xui = null;
public static String _ggradeid = "";
/**
 * Picks the screen variant in _activity_create (1 to 4) and decides whether the action buttons
 * appear on a card click (mode 1 only). It is also sent as type by _getoutinglist.
 */
public static int _gmode = 0;
public static String _invitation_msg = "";
/**
 * Maps each grade name to a list of distinct class names. _parsegrade fills it and
 * _populateclassesspinner reads it.
 */
public static Map _gradeclassmap = null;
/**
 * Keys are the grade name, a bar, then the class name. Each value holds gradeId and classId for
 * _listofclasses_itemclick.
 */
public static Map _gradeclassidmap = null;
/**
 * Grade names in the order they first appear in the grade reply. The grade spinner is filled in
 * this order.
 */
public static List _gradelist = null;
public static List _classlist = null;
public dateutils _dateutils = null;
public static class _outingrec{
public boolean IsInitialized;
public String id;
public String count;
public String gradeName;
public String className;
public String studentName;
public String studentId;
public String RFID;
public String requesterName;
public String requesterHP;
public String start_time;
public String checkout_time;
public String checkin_time;
public String reason;
public String status;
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
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One row of the outing list reply, with every field stored as a string. _createitem shows an
 * initialized record with empty fields as a blank, header or total card.
 */
public static class _outinglistrec{
public boolean IsInitialized;
public String count;
public String outing_id;
public String outing_type;
public String reasonDesc;
public String studentName;
public String gradeName;
public String className;
public String groupDesc;
public String group_type;
public String group_selection;
public String by_group;
public String total_students;
public String start_time;
public String requesterName;
public String requesterPhone;
public String status;
public String statusComments;
/**
 * Sets every field to an empty string. _parseouting fills its rows without calling this, so only
 * the summary record has IsInitialized set.
 */
public void Initialize() {
IsInitialized = true;
count = "";
outing_id = "";
outing_type = "";
reasonDesc = "";
studentName = "";
gradeName = "";
className = "";
groupDesc = "";
group_type = "";
group_selection = "";
by_group = "";
total_students = "";
start_time = "";
requesterName = "";
requesterPhone = "";
status = "";
statusComments = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static String _cut_off_time = "";
/**
 * Records parsed by _parseouting, in reply order, without the rows that lack a usable outing_id.
 */
public List _lststudent = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _lbltitle = null;
public SpinnerWrapper _listofgrades = null;
public SpinnerWrapper _listofclasses = null;
public PanelWrapper _pnllistcard = null;
public LabelWrapper _lblcounter = null;
public LabelWrapper _lblname = null;
public LabelWrapper _lblstatus = null;
public LabelWrapper _lblaccepted = null;
public customlistview _lstcheckins = null;
/**
 * Details overlay. Its text is rebuilt on each card click, and the back key and close paths check
 * whether it is visible.
 */
public LabelWrapper _pnldetails = null;
/**
 * _goutingtype, _goutingid and _goutingstatus describe the outing picked by the last card click
 * and button press; _updateouting sends all three.
 */
public static String _goutingtype = "";
public static String _goutingid = "";
public static String _goutingstatus = "";
public LabelWrapper _cmdclose = null;
public ButtonWrapper _cmdapprove = null;
public ButtonWrapper _cmdreject = null;
public ButtonWrapper _cmdcancel = null;
/**
 * Server time from the last update reply. _savelog stores it as the history date, so it has to be
 * set before _savelog runs.
 */
public static String _pupdatetime = "";
/**
 * Name text of the clicked card, placed inside the remarks that _parseupdate logs.
 */
public static String _pgroupdesc = "";
/**
 * _statusicon and _statusicondesc keep the status and description views of the clicked card, so
 * _parseupdate can redraw that card after the reply.
 */
public B4XViewWrapper _statusicon = null;
public B4XViewWrapper _statusicondesc = null;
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
public static String  _activity_create(boolean _firsttime) throws Exception{
try {
// _gradelist is reset here, but the two grade maps are reset only in _parsegrade.
_gradelist.Initialize();
mostCurrent._lststudent.Initialize();
// After LoadLayout, the view fields refer to this layout's views, which is why they are set right
// after it.
mostCurrent._activity.LoadLayout("frmCheckInsList",mostCurrent.activityBA);
// The details overlay and its buttons start hidden; a card click shows them.
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._cmdapprove.setVisible(Common.False);
mostCurrent._cmdreject.setVisible(Common.False);
mostCurrent._cmdcancel.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
// Mode 1 hides the class spinner and its label, and _parseouting refills the first spinner with
// three filter choices. Mode 2 keeps both spinners, with the first label chosen from
// main._ggradelevel. Modes 3 and 4 hide both spinners and both labels.
if (_gmode==1) { 
mostCurrent._label2.setVisible(Common.False);
mostCurrent._listofclasses.setVisible(Common.False);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Luluskan Outing"));
mostCurrent._label1.setText(BA.ObjectToCharSequence("Jenis:"));
 }else if(_gmode==2) { 
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Senarai Kehadiran"));
if (main._ggradelevel.equals("MENENGAH")) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence("Tingkatan:"));
 }else {
mostCurrent._label1.setText(BA.ObjectToCharSequence("Darjah:"));
 };
mostCurrent._label2.setText(BA.ObjectToCharSequence("Kelas:"));
 }else if(_gmode==3) { 
mostCurrent._label1.setVisible(Common.False);
mostCurrent._label2.setVisible(Common.False);
mostCurrent._listofgrades.setVisible(Common.False);
mostCurrent._listofclasses.setVisible(Common.False);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Semak Outing Anak"));
 }else if(_gmode==4) { 
mostCurrent._label1.setVisible(Common.False);
mostCurrent._label2.setVisible(Common.False);
mostCurrent._listofgrades.setVisible(Common.False);
mostCurrent._listofclasses.setVisible(Common.False);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Semak Permohonan Outing"));
 };
// Starts the fetch chain. The outing list is requested only after the invitation message reply has
// been parsed.
_getinvitationmessage();
 } 
       catch (Exception e) {
			// The exception is stored and logged, not rethrown, so the activity still shows
			// whatever was set up before the failure.
			processBA.setLastException(e);
Common.LogImpl("515073328","OutingApproval>Activity_Create: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back while the overlay is open only closes it and consumes the key. Any other case returns
// False, which HandleKeyDelayed turns into finish for the back key.
if (_keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._pnldetails.getVisible()) { 
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._cmdapprove.setVisible(Common.False);
mostCurrent._cmdreject.setVisible(Common.False);
mostCurrent._cmdcancel.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
if (true) return Common.True;
 }else {
if (true) return Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _cmdapprove_click() throws Exception{
// The three buttons send different status codes: approve sends "1", reject "2" and cancel "3".
// _parseupdate maps the same strings back to log wording and icons.
_goutingstatus = BA.NumberToString(1);
_updateouting();
return "";
}
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _cmdcancel_click() throws Exception{
_goutingstatus = BA.NumberToString(3);
_updateouting();
return "";
}
public static String  _cmdclose_click() throws Exception{
// Close hides the same overlay and buttons as tapping the details label.
_pnldetails_click();
return "";
}
public static String  _cmdreject_click() throws Exception{
_goutingstatus = BA.NumberToString(2);
_updateouting();
return "";
}
public static PanelWrapper  _createitem(int _max_width,String _header,String _footer,_outinglistrec _cur) throws Exception{
TypefaceWrapper _font = null;
B4XViewWrapper _mock = null;
CSBuilder _strnew = null;
CSBuilder _strapproved = null;
CSBuilder _strrejected = null;
CSBuilder _strcancelled = null;
CSBuilder _strother = null;
String _strdesc = "";
String _statustext = "";
// A panel at the given width and 30 dip tall. The card layout is loaded into it, and the card
// label fields then refer to its views.
_mock = mostCurrent._xui.CreatePanel(processBA,"");
try {
_mock.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_max_width,Common.DipToCurrent((int) (30)));
_mock.LoadLayout("frmCheckInsListCard",mostCurrent.activityBA);
_mock.setColor(Common.Colors.White);
_strnew = new CSBuilder();
_strapproved = new CSBuilder();
_strrejected = new CSBuilder();
_strcancelled = new CSBuilder();
_strother = new CSBuilder();
_font = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
// one FontAwesome icon per status: new, approved, rejected, cancelled
_strnew.Initialize();
_strnew.Color(Common.Colors.Blue).Pop();
_strnew.Typeface(_font.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61788)))).PopAll();
_strapproved.Initialize();
_strapproved.Color(Common.Colors.Green).Pop();
_strapproved.Typeface(_font.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61528)))).PopAll();
_strrejected.Initialize();
_strrejected.Color(Common.Colors.Red).Pop();
_strrejected.Typeface(_font.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61527)))).PopAll();
_strcancelled.Initialize();
_strcancelled.Color(Common.Colors.DarkGray).Pop();
_strcancelled.Typeface(_font.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61460)))).PopAll();
_strother.Initialize();
// _strother gets a color but no glyph, so a status outside "0" to "3" shows no icon.
_strother.Color(Common.Colors.Red).Pop();
mostCurrent._pnllistcard.setColor(Common.Colors.White);
// A record whose count is null shows an empty counter instead of failing.
if (_cur.count != null) { 
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(_cur.count));
 }else {
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(""));
 };
// by_group "-1" gives the single-student line; any other value gives the group line plus a newline
// and the student total. Example: id 42, reason x, group g and 5 students give "#42 TYPE - X - G",
// then "(5 Orang Pelajar)".
if (_cur.by_group.equals("-1")) { 
_strdesc = "#"+_cur.outing_id+" "+_cur.studentName.toUpperCase()+" - "+_cur.reasonDesc.toUpperCase()+" - "+_cur.gradeName.toUpperCase()+" - "+_cur.className.toUpperCase();
 }else {
_strdesc = "#"+_cur.outing_id+" "+_cur.outing_type.toUpperCase()+" - "+_cur.reasonDesc.toUpperCase()+" - "+_cur.groupDesc.toUpperCase()+BA.ObjectToString(Common.Chr((int) (10)))+"("+_cur.total_students+" Orang Pelajar)";
 };
// outing_id goes into the name tag and outing_type into the counter tag, and
// _lstcheckins_itemclick reads them back. The summary record has outing_type "" rather than null,
// so its tags become empty strings.
if (_cur.outing_type != null) { 
mostCurrent._lblname.setTag((Object)(_cur.outing_id));
mostCurrent._lblcounter.setTag((Object)(_cur.outing_type));
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_strdesc));
 }else {
mostCurrent._lblname.setText(BA.ObjectToCharSequence(""));
 };
// Parsed rows always get a count, so this red text applies to cards built from the summary record.
if (_cur.count.equals("")) { 
mostCurrent._lblname.setTextColor(Common.Colors.Red);
 };
_statustext = "Status: ";
// status "0" to "3" picks the icon and color for the status label and the status line for the
// description tag.
switch (BA.switchObjectToInt(_cur.status,"0","1","2","3")) {
case 0: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strnew.getObject()));
mostCurrent._lblstatus.setTextColor(Common.Colors.Blue);
_statustext = "Status: Permohonan Baru";
 break; }
case 1: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strapproved.getObject()));
mostCurrent._lblstatus.setTextColor(Common.Colors.Green);
_statustext = "Status: Diluluskan";
 break; }
case 2: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strrejected.getObject()));
mostCurrent._lblstatus.setTextColor(Common.Colors.Red);
_statustext = "Status: Ditolak";
 break; }
case 3: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strcancelled.getObject()));
mostCurrent._lblstatus.setTextColor(Common.Colors.DarkGray);
_statustext = "Status: Dibatalkan";
 break; }
default: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_strother.getObject()));
 break; }
}
;
// Rows with an empty outing_id, such as the summary record, get no detail tags.
if (!_cur.outing_id.equals("")) { 
// the detail text shown on item click is kept in the tags
mostCurrent._lblstatus.setTag((Object)(BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+mostCurrent._config._hari(mostCurrent.activityBA,_cur.start_time)+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"Pemohon: "+_cur.requesterName+BA.ObjectToString(Common.Chr((int) (10)))+"No. HP: "+_cur.requesterPhone+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))));
mostCurrent._lblaccepted.setTag((Object)(_statustext));
// Comments follow a blank line and the "Komen:" marker. _parseupdate searches for this exact
// sequence to keep the comments when the status changes.
if (!_cur.statusComments.equals("")) { 
mostCurrent._lblaccepted.setTag((Object)(_statustext+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"Komen:"+BA.ObjectToString(Common.Chr((int) (10)))+_cur.statusComments));
 };
 };
// With no status, the status label shows the requester phone instead.
if (_cur.status.equals("")) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_cur.requesterPhone));
 };
// A non-empty header replaces the name text, and a non-empty footer replaces the status text.
// Blank cards pass " ", which is not empty, so both labels become a single space. The total card
// passes "JUMLAH OUTING" and the record count, for example "3", in red.
if ((_header).equals("") == false) { 
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_header));};
if ((_header).equals("JUMLAH OUTING")) { 
mostCurrent._lblstatus.setTextColor(Common.Colors.Red);};
if ((_footer).equals("") == false) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_footer));};
// The label stays hidden; it only carries the description tag.
mostCurrent._lblaccepted.setVisible(Common.False);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515859815","OutingApproval>CreateItem: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
// The panel is returned even after an exception, possibly only partly filled.
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _mock.getObject());
}
public static String  _fitdetailstext() throws Exception{
int _bottompadding = 0;
StringUtils _su = null;
int _availableheight = 0;
float _currentsize = 0f;
try {
// The size is taken once, from the label's text size on the first call, and reused as the starting
// size afterwards.
if (_gdetailsmaxtextsize==0) { 
_gdetailsmaxtextsize = (float) (mostCurrent._pnldetails.getTextSize());};
_bottompadding = Common.DipToCurrent((int) (10));
// leave room for the action buttons when they are shown
if (mostCurrent._cmdapprove.getVisible()) { 
_bottompadding = (int) (mostCurrent._cmdapprove.getHeight()+Common.DipToCurrent((int) (15)));};
// Bottom padding is 10 dip, or the approve button height plus 15 dip when the buttons are shown.
// This keeps the text clear of them.
mostCurrent._pnldetails.setPadding(new int[]{Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),_bottompadding});
_su = new StringUtils();
// Example: a 400 px label with 10 px top padding and a 50 px button plus 15 px leaves 400 - 10 -
// 65 = 325 px for text.
_availableheight = (int) (mostCurrent._pnldetails.getHeight()-Common.DipToCurrent((int) (10))-_bottompadding);
_currentsize = _gdetailsmaxtextsize;
mostCurrent._pnldetails.setTextSize(_currentsize);
// shrink the text until it fits the available height
while (_currentsize>11 && _su.MeasureMultilineTextHeight(mostCurrent._pnldetails.getObject(),BA.ObjectToCharSequence(mostCurrent._pnldetails.getText()))>_availableheight) {
// Goes down 1 per pass and never below 11. Starting at 16, text that first fits at 12 ends at 12;
// text that never fits ends at 11.
_currentsize = (float) (_currentsize-1);
mostCurrent._pnldetails.setTextSize(_currentsize);
 }
;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("574711056","OutingApproval>FitDetailsText: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _getinvitationmessage() throws Exception{
httpjob _jobinvitationmessage = null;
try {
// The job name "Message" sends the reply in _jobdone to _parsemessage. The URL is main's domain
// followed by its invitation path.
_jobinvitationmessage = new httpjob();
_jobinvitationmessage._initialize(processBA,"Message",outingapproval.getObject());
_jobinvitationmessage._download(mostCurrent._main._gdomain+mostCurrent._main._ginvitationmessage);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515269894","OutingApproval>GetInvitationMessage: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _getoutinglist() throws Exception{
Map _map1 = null;
try {
// This progress dialog is hidden by _parseouting, by any parser's error path, or by the failure
// branch of _jobdone.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Memuatkan senarai..."));
_map1 = new Map();
_map1.Initialize();
// type is _gmode, outing is the filter code from _listofgrades_itemclick, and requester_id is the
// logged-in user. The "Outing" job name sends the reply to _parseouting.
_map1.Put((Object)("type"),(Object)(_gmode));
_map1.Put((Object)("school"),(Object)(mostCurrent._main._gschoolid));
_map1.Put((Object)("outing"),(Object)(_ggradeid));
_map1.Put((Object)("requester_id"),(Object)(mostCurrent._main._guserid));
mostCurrent._config._posturl(mostCurrent.activityBA,"Outing",outingapproval.getObject(),mostCurrent._main._gdomain+mostCurrent._main._goutinglist,_map1);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515335437","OutingApproval>GetOutingList: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _globals() throws Exception{
// Runs before the layout is loaded. _statusicon and _statusicondesc stay as empty wrappers until a
// card is clicked.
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
_pupdatetime = "";
_pgroupdesc = "";
mostCurrent._statusicon = new B4XViewWrapper();
mostCurrent._statusicondesc = new B4XViewWrapper();
_gdetailsmaxtextsize = 0f;
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
try {
Common.LogImpl("515466498","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
// Only successful jobs reach a parser; the failure branch hides the progress dialog and shows the
// error.
if (_job._success==Common.True) { 
// "Message", "Grade", "Outing", "Update" and "SaveActivity" each go to their own parser.
// "OtherFunction" and unknown names are only logged.
switch (BA.switchObjectToInt(_job._jobname,"Message","Grade","Outing","Update","SaveActivity","OtherFunction")) {
case 0: {
Common.LogImpl("515466502",_job._getstring(),0);
_parsemessage(_job._getstring());
 break; }
case 1: {
Common.LogImpl("515466505",_job._getstring(),0);
_parsegrade(_job._getstring());
 break; }
case 2: {
Common.LogImpl("515466508",_job._getstring(),0);
_parseouting(_job._getstring());
 break; }
case 3: {
Common.LogImpl("515466511",_job._getstring(),0);
_parseupdate(_job._getstring());
 break; }
case 4: {
Common.LogImpl("515466514",_job._getstring(),0);
_parsesaveactivity(_job._getstring());
 break; }
}
;
 }else {
Common.LogImpl("515466520","Error: "+_job._errormessage,0);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("JobDone Error: "+_job._errormessage),Common.True);
 };
// The job is released after either branch.
_job._release();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515466526","OutingApproval>JobDone: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _listofclasses_itemclick(int _position,Object _value) throws Exception{
String _key = "";
Map _m = null;
try {
// The key uses the same form _parsegrade built. For example, grade "3" with class "A" looks up
// "3|A" to get its gradeId and classId.
_key = mostCurrent._listofgrades.getSelectedItem()+"|"+BA.ObjectToString(_value);
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(),(java.util.Map)(_gradeclassidmap.Get((Object)(_key)))));
// The school id is copied from main each time a class is chosen.
_gschoolid = main._gschoolid;
_ggradeid = BA.ObjectToString(_m.Get((Object)("gradeId")));
_gclassid = BA.ObjectToString(_m.Get((Object)("classId")));
Common.LogImpl("516056332","GradeID: "+_ggradeid+", ClassID: "+_gclassid,0);
_getoutinglist();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("516056336","OutingApproval>ListOfClasses_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _listofgrades_itemclick(int _position,Object _value) throws Exception{
String _s = "";
try {
_s = BA.ObjectToString(_value);
// "Semua" gives 0, "Individu" gives 1, and any other text gives 2, including "Berkumpulan" and any
// grade name. The code is then sent as outing.
if ((_s).equals("Semua")) { 
_ggradeid = BA.NumberToString(0);
 }else if((_s).equals("Individu")) { 
_ggradeid = BA.NumberToString(1);
 }else {
_ggradeid = BA.NumberToString(2);
 };
_getoutinglist();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515990798","OutingApproval>ListOfGrades_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _lstcheckins_itemclick(int _index,Object _value) throws Exception{
B4XViewWrapper _xpnl = null;
B4XViewWrapper _xcontentpnl = null;
B4XViewWrapper _lblcounter = null;
B4XViewWrapper _lblname = null;
B4XViewWrapper _lblstatus = null;
B4XViewWrapper _lblaccepted = null;
// The index counts every card, including the two header cards at the top and the three cards at
// the bottom.
_xpnl = mostCurrent._lstcheckins._getpanel(_index);
_xcontentpnl = _xpnl.GetView((int) (0));
// card views: 0 = name, 1 = status, 2 = counter, 3 = accepted
_lblcounter = _xcontentpnl.GetView((int) (2));
_lblname = _xcontentpnl.GetView((int) (0));
_lblstatus = _xcontentpnl.GetView((int) (1));
_lblaccepted = _xcontentpnl.GetView((int) (3));
try {
// Details are the outing type, a blank line, then the name text, with each " [" moved after a
// blank line. The time and requester lines and then the status lines from the two tags follow.
mostCurrent._pnldetails.setText(BA.ObjectToCharSequence(BA.ObjectToString(_lblcounter.getTag())+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+_lblname.getText().replace(" [",BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"[")+BA.ObjectToString(_lblstatus.getTag())+BA.ObjectToString(_lblaccepted.getTag())));
_goutingid = BA.ObjectToString(_lblname.getTag());
_goutingtype = BA.ObjectToString(_lblcounter.getTag());
_pgroupdesc = _lblname.getText();
// Keeps the clicked card's views so _parseupdate can redraw this card after the update reply.
mostCurrent._statusicon = _lblstatus;
mostCurrent._statusicondesc = _lblaccepted;
// Header, blank and total cards carry an empty name tag, so clicking them closes the overlay
// instead.
if (Common.Not((_lblname.getTag()).equals(""))) { 
mostCurrent._cmdclose.setVisible(Common.True);
// Close shows in every mode; approve, reject and cancel only in mode 1.
mostCurrent._cmdapprove.setVisible(((_gmode==1) ? Common.True : Common.False));
mostCurrent._cmdreject.setVisible(((_gmode==1) ? Common.True : Common.False));
mostCurrent._cmdcancel.setVisible(((_gmode==1) ? Common.True : Common.False));
mostCurrent._pnldetails.setVisible(Common.True);
// Runs after the buttons are set and the overlay is visible, because the padding depends on
// whether approve is visible.
_fitdetailstext();
 }else {
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._cmdapprove.setVisible(Common.False);
mostCurrent._cmdreject.setVisible(Common.False);
mostCurrent._cmdcancel.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("516121888","OutingApproval>lstOuting_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _parsegrade(String _strjson) throws Exception{
JSONParser _parser = null;
List _records = null;
Map _m = null;
String _gradeid = "";
String _gradename = "";
String _classid = "";
String _classname = "";
List _classes = null;
Map _info = null;
String _key = "";
int _i = 0;
_parser = new JSONParser();
try {
_parser.Initialize(_strjson);
_records = _parser.NextArray();
// All grade state and both spinners are reset, so each reply fully replaces the previous one.
_gradeclassmap.Initialize();
_gradeclassidmap.Initialize();
_gradelist.Initialize();
mostCurrent._listofgrades.Clear();
mostCurrent._listofclasses.Clear();
final int limit6 = (int) (_records.getSize()-1);
// Example: rows (A,1), (A,2), (B,1) give _gradelist [A,B], A mapped to [1,2], B mapped to [1], and
// id keys "A|1", "A|2" and "B|1".
for (_i = 0; _i <= limit6; _i++) {
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_records.Get(_i))));
_gradeid = BA.ObjectToString(_m.Get((Object)("gradeId")));
_gradename = BA.ObjectToString(_m.Get((Object)("gradeName")));
_classid = BA.ObjectToString(_m.Get((Object)("classId")));
_classname = BA.ObjectToString(_m.Get((Object)("className")));
if (Common.Not(_gradeclassmap.ContainsKey((Object)(_gradename)))) { 
_classes = new List();
_classes.Initialize();
_gradeclassmap.Put((Object)(_gradename),(Object)(_classes.getObject()));
_gradelist.Add((Object)(_gradename));
 };
_classes = (List)(AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List)(_gradeclassmap.Get((Object)(_gradename)))));
// A class name repeated within one grade is listed once. Its id entry below is overwritten by the
// later row.
if (_classes.IndexOf((Object)(_classname))==-1) { 
_classes.Add((Object)(_classname));};
_info = new Map();
_info.Initialize();
_info.Put((Object)("gradeId"),(Object)(_gradeid));
_info.Put((Object)("classId"),(Object)(_classid));
_key = _gradename+"|"+_classname;
_gradeclassidmap.Put((Object)(_key),(Object)(_info.getObject()));
 }
;
final int limit27 = (int) (_gradelist.getSize()-1);
for (_i = 0; _i <= limit27; _i++) {
mostCurrent._listofgrades.Add(BA.ObjectToString(_gradelist.Get(_i)));
 }
;
// With an empty reply, the class spinner stays empty.
if (_gradelist.getSize()>0) { 
_populateclassesspinner(BA.ObjectToString(_gradelist.Get((int) (0))));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseGrade Error: "+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
 };
return "";
}
public static String  _parsemessage(String _strjson) throws Exception{
JSONParser _parser = null;
List _records = null;
Map _m = null;
_parser = new JSONParser();
try {
_parser.Initialize(_strjson);
_records = _parser.NextArray();
// Only the first element of the reply array is read.
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_records.Get((int) (0)))));
_invitation_msg = BA.ObjectToString(_m.Get((Object)("invitation_msg")));
// The outing list is requested only after the message has been stored.
_getoutinglist();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseMessage Error: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),Common.True);
Common.LogImpl("515532049","OutingApproval>ParseMessage: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _parseouting(String _strjson) throws Exception{
JSONParser _parser = null;
List _records = null;
Map _m = null;
_outinglistrec _rec = null;
_outinglistrec _sum = null;
int _i = 0;
_parser = new JSONParser();
_records = new List();
try {
// In mode 1 the three filter choices are added again on every reply.
if (_gmode==1) { 
mostCurrent._listofgrades.Clear();
mostCurrent._listofgrades.Add("Semua");
mostCurrent._listofgrades.Add("Individu");
mostCurrent._listofgrades.Add("Berkumpulan");
 };
_parser.Initialize(_strjson);
_records.Initialize();
// The list initialized just above is replaced by the parsed array.
_records = _parser.NextArray();
mostCurrent._lststudent.Clear();
final int limit13 = (int) (_records.getSize()-1);
for (_i = 0; _i <= limit13; _i++) {
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_records.Get(_i))));
// Rows whose outing_id is missing, empty or "-1" are skipped. count comes from the raw index, so
// if the second of three rows is skipped the cards are numbered "1" and "3".
if (_m.Get((Object)("outing_id")) != null && Common.Not((_m.Get((Object)("outing_id"))).equals("")) && Common.Not((_m.Get((Object)("outing_id"))).equals("-1"))) { 
_rec = new _outinglistrec();
_rec.count = BA.NumberToString(_i+1);
_rec.outing_id = BA.ObjectToString(_m.Get((Object)("outing_id")));
_rec.outing_type = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("outing_type")));
_rec.reasonDesc = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("reasonDesc")));
_rec.studentName = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("studentName")));
_rec.gradeName = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("gradeName")));
_rec.className = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("className")));
_rec.groupDesc = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("groupDesc")));
_rec.group_type = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("group_type")));
_rec.group_selection = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("group_selection")));
_rec.by_group = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("by_group")));
_rec.total_students = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("total_students")));
_rec.start_time = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("start_time")));
_rec.requesterName = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("requesterName")));
_rec.requesterPhone = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("requesterPhone")));
_rec.status = mostCurrent._config._nonull(mostCurrent.activityBA,_m.Get((Object)("status")));
// status_comments may be missing, in which case it defaults to an empty string.
_rec.statusComments = mostCurrent._config._nonull(mostCurrent.activityBA,_m.GetDefault((Object)("status_comments"),(Object)("")));
mostCurrent._lststudent.Add((Object)(_rec));
 };
 }
;
// One empty initialized record serves every header, blank and total card.
_sum = new _outinglistrec();
_sum.Initialize();
mostCurrent._lstcheckins._clear();
// The cards go in this order: blank "X1", header "X2", one card per record keyed by outing_id,
// blanks "X7-1" and "X7-2", then the total "X7-3". Three records give eight cards.
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_sum).getObject()))),"X1");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createitem(mostCurrent._lstcheckins._asview().getWidth(),"SENARAI OUTING"," ",_sum).getObject()))),"X2");
final int limit49 = (int) (mostCurrent._lststudent.getSize()-1);
for (_i = 0; _i <= limit49; _i++) {
_rec = (_outinglistrec)(mostCurrent._lststudent.Get(_i));
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createitem(mostCurrent._lstcheckins._asview().getWidth(),"","",_rec).getObject()))),_rec.outing_id);
 }
;
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_sum).getObject()))),"X7-1");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createitem(mostCurrent._lstcheckins._asview().getWidth()," "," ",_sum).getObject()))),"X7-2");
mostCurrent._lstcheckins._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createitem(mostCurrent._lstcheckins._asview().getWidth(),"JUMLAH OUTING",BA.NumberToString(mostCurrent._lststudent.getSize()),_sum).getObject()))),"X7-3");
// The dialog from _getoutinglist is hidden only after every card has been added.
Common.ProgressDialogHide();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseOuting Error: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),Common.True);
 };
return "";
}
public static String  _parsesaveactivity(String _strjson) throws Exception{
JSONParser _parser = null;
List _records = null;
Map _m = null;
_parser = new JSONParser();
try {
Common.LogImpl("515794182",_strjson,0);
_parser.Initialize(_strjson);
_records = _parser.NextArray();
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_records.Get((int) (0)))));
// The outcome is only logged; nothing on screen changes.
if ((_m.Get((Object)("status"))).equals((Object)("OK"))) { 
Common.LogImpl("515794187","Activity Log has been created.",0);
 }else {
Common.LogImpl("515794189","Error creating Activity Log!",0);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515794192","OutingApproval>ParseSaveActivity: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _parseupdate(String _strjson) throws Exception{
JSONParser _parser = null;
List _records = null;
Map _m = null;
int _n = 0;
String _logstatus = "";
String _requesterid = "";
String _remarks = "";
StringUtils _su = null;
config._recactivity _recactivitylog = null;
TypefaceWrapper _font = null;
CSBuilder _strnew = null;
CSBuilder _strapproved = null;
CSBuilder _strrejected = null;
CSBuilder _strcancelled = null;
CSBuilder _strother = null;
String _statusicondesc = "";
int _commentpos = 0;
String _comments = "";
_parser = new JSONParser();
// The log wording follows the sent status: "2" gives "Ditolak", "3" gives "Dibatalkan", and any
// other value, including "1", gives "Diluluskan".
_logstatus = _goutingstatus.equals(BA.NumberToString(2)) ? "Ditolak" : "Diluluskan";
if (_goutingstatus.equals(BA.NumberToString(3))) { 
_logstatus = "Dibatalkan";};
try {
_parser.Initialize(_strjson);
_records = _parser.NextArray();
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_records.Get((int) (0)))));
// time and requesterId are read before the status check, so _pupdatetime also changes on a failed
// update.
_pupdatetime = BA.ObjectToString(_m.Get((Object)("time")));
_requesterid = BA.ObjectToString(_m.Get((Object)("requesterId")));
if ((_m.Get((Object)("status"))).equals((Object)("OK"))) { 
// _pgroupdesc is followed directly by "Waktu: ", with no separator in between.
_remarks = "Status Outing Pelajar: "+_logstatus+" - "+_pgroupdesc+"Waktu: "+_pupdatetime;
// Arguments are remarks, then temp "0", read "1" and synced "1", in the order _savelog declares
// them.
_savelog(_remarks,"0","1","1");
_su = new StringUtils();
_recactivitylog = new config._recactivity();
// setDateFormat changes the process-wide DateTime pattern, so later DateTime.Date calls elsewhere
// also use it.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_recactivitylog.Initialize();
_recactivitylog.log_time = DateTime.Date(DateTime.getNow());
_recactivitylog.log_type = (int) (6);
// The recipient is the requester id from the reply, converted to an int.
_recactivitylog.recipientId = mostCurrent._config._cint(mostCurrent.activityBA,_requesterid);
// The remarks are URL-encoded as UTF-8 before they are stored in the activity record.
_recactivitylog.remarks = _su.EncodeUrl(_remarks,"UTF8");
_recactivitylog.temp = "";
_recactivitylog.synced = (int) (0);
_recactivitylog.read = (int) (0);
_recactivitylog.createdBy = mostCurrent._config._cint(mostCurrent.activityBA,mostCurrent._main._guserid);
mostCurrent._config._saveactivity(mostCurrent.activityBA,_recactivitylog,outingapproval.getObject());
Common.ToastMessageShow(BA.ObjectToCharSequence("Status Outing Pelajar telah dikemaskini."),Common.True);
_n = (int) (1);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Status Outing Pelajar tidak dapat dikemaskini!"),Common.True);
_n = (int) (0);
 };
// The overlay and its buttons are hidden whether the update succeeded or not.
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._cmdapprove.setVisible(Common.False);
mostCurrent._cmdreject.setVisible(Common.False);
mostCurrent._cmdcancel.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
// Only a successful update redraws the card, using the views kept by the last card click.
if (_n!=0) { 
// refresh the status icon and description of the clicked card
_strnew = new CSBuilder();
_strapproved = new CSBuilder();
_strrejected = new CSBuilder();
_strcancelled = new CSBuilder();
_strother = new CSBuilder();
_font = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
_strnew.Initialize();
_strnew.Color(Common.Colors.Blue).Pop();
_strnew.Typeface(_font.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61788)))).PopAll();
_strapproved.Initialize();
_strapproved.Color(Common.Colors.Green).Pop();
_strapproved.Typeface(_font.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61528)))).PopAll();
_strrejected.Initialize();
_strrejected.Color(Common.Colors.Red).Pop();
_strrejected.Typeface(_font.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61527)))).PopAll();
_strcancelled.Initialize();
_strcancelled.Color(Common.Colors.DarkGray).Pop();
_strcancelled.Typeface(_font.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61460)))).PopAll();
_strother.Initialize();
_strother.Color(Common.Colors.Red).Pop();
_statusicondesc = BA.ObjectToString(mostCurrent._statusicondesc.getTag());
// keep any existing comments after the new status line
_commentpos = _statusicondesc.indexOf(BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (10)))+"Komen:");
// Example: a tag "Status: Ditolak", blank line, "Komen:", then x keeps everything from the blank
// line on. After approval the tag becomes "Status: Diluluskan" followed by that same comment part.
_comments = _commentpos >= 0 ? _statusicondesc.substring(_commentpos) : "";
switch (BA.switchObjectToInt(_goutingstatus,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3))) {
case 0: {
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_strnew.getObject()));
mostCurrent._statusicon.setTextColor(Common.Colors.Blue);
mostCurrent._statusicondesc.setTag((Object)("Status: Permohonan Baru"));
 break; }
case 1: {
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_strapproved.getObject()));
mostCurrent._statusicon.setTextColor(Common.Colors.Green);
mostCurrent._statusicondesc.setTag((Object)("Status: Diluluskan"));
 break; }
case 2: {
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_strrejected.getObject()));
mostCurrent._statusicon.setTextColor(Common.Colors.Red);
mostCurrent._statusicondesc.setTag((Object)("Status: Ditolak"));
 break; }
case 3: {
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_strcancelled.getObject()));
mostCurrent._statusicon.setTextColor(Common.Colors.DarkGray);
mostCurrent._statusicondesc.setTag((Object)("Status: Dibatalkan"));
 break; }
default: {
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_strother.getObject()));
mostCurrent._statusicon.setTextColor(Common.Colors.Black);
mostCurrent._statusicondesc.setTag((Object)("Status: "));
 break; }
}
;
// The old comment part is appended after the new status line.
mostCurrent._statusicondesc.setTag((Object)(BA.ObjectToString(mostCurrent._statusicondesc.getTag())+_comments));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515728750","OutingApproval>ParseUpdate: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _pnldetails_click() throws Exception{
// Hides the same set of views as the back key and the update reply.
mostCurrent._cmdclose.setVisible(Common.False);
mostCurrent._cmdapprove.setVisible(Common.False);
mostCurrent._cmdreject.setVisible(Common.False);
mostCurrent._cmdcancel.setVisible(Common.False);
mostCurrent._pnldetails.setVisible(Common.False);
return "";
}
public static String  _populateclassesspinner(String _gradename) throws Exception{
List _classes = null;
int _i = 0;
try {
mostCurrent._listofclasses.Clear();
// Only _parsegrade calls this, always with the first grade; picking a grade in the spinner does
// not refill the classes here.
_classes = (List)(AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List)(_gradeclassmap.Get((Object)(_gradename)))));
final int limit4 = (int) (_classes.getSize()-1);
for (_i = 0; _i <= limit4; _i++) {
mostCurrent._listofclasses.Add(BA.ObjectToString(_classes.Get(_i)));
 }
;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515925256","OutingApproval>PopulateClassesSpinner: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _process_globals() throws Exception{
// _gmode starts at 0, which matches no branch in _activity_create. The layout keeps its own label
// text unless the mode is set to 1 to 4 first.
_gmode = (int) (0);
_gradeclassmap = new Map();
_gradeclassidmap = new Map();
_gradelist = new List();
_classlist = new List();
_gschoolid = "";
_ggradeid = "";
_gclassid = "";
_goutingtype = "";
_goutingid = "";
_goutingstatus = "";
_invitation_msg = "";
_cut_off_time = "";
return "";
}
public static String  _savelog(String _h_remarks,String _h_temp,String _h_read,String _h_synced) throws Exception{
config._rechistory _rechistorylog = null;
try {
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_rechistorylog = new config._rechistory();
_rechistorylog.Initialize();
// The date is the server time from the last update reply, not the current device time.
_rechistorylog.h_Date = _pupdatetime;
_rechistorylog.h_Remarks = _h_remarks;
_rechistorylog.h_Temp = _h_temp;
_rechistorylog.h_Synced = _h_synced;
_rechistorylog.h_Read = _h_read;
mostCurrent._config._savehistory(mostCurrent.activityBA,_rechistorylog);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("516318478","OutingApproval>SaveLog: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _updateouting() throws Exception{
Map _map1 = null;
try {
_map1 = new Map();
_map1.Initialize();
// type, id and status come from the last card click and button press. The "Update" job name sends
// the reply to _parseupdate.
_map1.Put((Object)("type"),(Object)(_goutingtype));
_map1.Put((Object)("id"),(Object)(_goutingid));
_map1.Put((Object)("status"),(Object)(_goutingstatus));
_map1.Put((Object)("by"),(Object)(mostCurrent._main._guserid));
mostCurrent._config._posturl(mostCurrent.activityBA,"Update",outingapproval.getObject(),mostCurrent._main._gdomain+mostCurrent._main._goutingupdate,_map1);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("515400971","OutingApproval>UpdateOuting: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
}
