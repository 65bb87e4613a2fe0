/*
 * Shows a school's users as a grouped, scrollable list and lets the user open one record to save
 * it, delete it or reset its password through HTTP calls. Startup is a chain of network steps.
 * _activity_create fills the spinners and requests the invitation message, _jobdone sends each
 * reply to its parser, _parsemessage asks for the grade list, _parsegrade builds the grade/class
 * maps and asks for the users, and _parseusers fills the list through _createitem. A row click
 * copies the row's pipe-joined tag into the details panel. A button sets _gaction and runs
 * ResumableSub_UpdateUser, whose "Update" reply _parseupdate logs and shows on the remembered row
 * icon. The static handlers share process-wide statics and reach views through mostCurrent.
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
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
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
 * Android activity wired into the B4A runtime: events raised by name through processBA, such as
 * "activity_create" or "globals", are handled by the matching static underscore-prefixed methods
 * further down.
 */
public class usermaintenance extends Activity implements B4AActivity{
	/**
	 * Together with includeTitle=false this makes onCreate request a window without a title and
	 * set the fullscreen flag.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA paused.
     */
    public static boolean dontPause;
    /**
     * The instance every static handler works on; set in onCreate and onResume, cleared on a real
     * pause, so handlers that run while paused see null.
     */
    public static usermaintenance mostCurrent;
	/**
	 * Created once per process by the first onCreate and then reused by every later instance.
	 */
	public static BA processBA;
    /**
     * Set once WaitForLayout has seen a laid-out view, so the polling stops and afterFirstLayout
     * runs only once.
     */
    static boolean afterFirstLayout;
    /**
     * Passed to activity_create as its first-time flag and cleared right after that call, so only
     * the first creation in the process sees true.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Selects the labels in _activity_create: 1 and 2 each set their own texts, and any other
	 * value leaves the labels from the layout.
	 */
	public static int _gmode = 0;
	/**
	 * Grade name to List of class names, rebuilt by _parsegrade and read by
	 * _populateclassesspinner.
	 */
	public static Map _gradeclassmap = null;
	/**
	 * Key "grade|class" to a Map holding "gradeId" and "classId"; used by _userclass_itemclick and
	 * by the update request.
	 */
	public static Map _gradeclassidmap = null;
	/**
	 * Grade names in the order they first appear in the grade reply; fills the grade spinner.
	 */
	public static List _gradelist = null;
	public static List _classlist = null;
	/**
	 * User-type filter sent as "type" with the users request; starts as the filter spinner's item
	 * 1 and changes on each filter click.
	 */
	public static String _gusertype = "";
	public static String _gschoolid = "";
	/**
	 * Ids resolved from _gradeclassidmap for the current grade and class selection.
	 */
	public static String _ggradeid = "";
	public static String _gclassid = "";
	/**
	 * "1", "2" or "3", set by the save, delete and reset buttons before _updateuser runs, then
	 * read again by _parseupdate to word its messages and choose the row icon.
	 */
	public static String _gaction = "";
	public static String _invitation_msg = "";
	/**
	 * Text of the clicked row's name label, put into the remarks that _parseupdate writes to the
	 * history log.
	 */
	public static String _pgroupdesc = "";
	/**
	 * Server time taken from the last update reply; _savelog uses it as the history date.
	 */
	public static String _pupdatetime = "";
	public Common __c = null;
	public B4XViewWrapper.XUI _xui = null;
	/**
	 * One dialog reused for both the delete confirmation and the password prompt.
	 */
	public b4xdialog _dialog = null;
	/**
	 * Records kept from the last users reply, in server order; _parseusers renumbers their counts
	 * per group.
	 */
	public List _lstuserslist = null;
	public LabelWrapper _label1 = null;
	public LabelWrapper _label2 = null;
	public LabelWrapper _label3 = null;
	public LabelWrapper _label4 = null;
	public LabelWrapper _label5 = null;
	public LabelWrapper _label6 = null;
	public LabelWrapper _label7 = null;
	public LabelWrapper _label8 = null;
	public LabelWrapper _label9 = null;
	public LabelWrapper _label10 = null;
	public LabelWrapper _label11 = null;
	public EditTextWrapper _txtname = null;
	public EditTextWrapper _txtemail = null;
	public EditTextWrapper _txthp = null;
	public SpinnerWrapper _usertype = null;
	public SpinnerWrapper _usergrade = null;
	public SpinnerWrapper _userclass = null;
	public EditTextWrapper _txtdatecreated = null;
	public EditTextWrapper _txtschoolid = null;
	public EditTextWrapper _txtschoolname = null;
	public LabelWrapper _lbltitle = null;
	public SpinnerWrapper _listofgrades = null;
	public SpinnerWrapper _listofclasses = null;
	public PanelWrapper _pnllistcard = null;
	public LabelWrapper _lblcounter = null;
	public LabelWrapper _lblname = null;
	public LabelWrapper _lblstatus = null;
	public LabelWrapper _lblaccepted = null;
	/**
	 * List view holding spacer, header, user and total rows; each row's value is the user id or an
	 * "X..." key.
	 */
	public customlistview _lstusers = null;
	public PanelWrapper _pnldetails = null;
	public ButtonWrapper _cmdsave = null;
	public ButtonWrapper _cmddelete = null;
	public ButtonWrapper _cmdreset = null;
	/**
	 * The clicked row's status label, kept so _parseupdate can change that row's icon after the
	 * server replies.
	 */
	public B4XViewWrapper _statusicon = null;
	/**
	 * The clicked row's hidden label, whose tag carries the row's status text.
	 */
	public B4XViewWrapper _statusicondesc = null;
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
	public verification _verification = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

/**
 * One user as returned by the users request; every field is text, and count is the row number
 * shown within its type group.
 */
public static class _userlistrec{
public boolean IsInitialized;
public String count;
public String id;
public String userName;
public String userEmail;
public String userHP;
public String userType;
public String userRoleType;
public String gradeName;
public String className;
public String dateCreated;
public String schoolId;
public String schoolName;
/**
 * After this call every field is "", which makes the record usable as a blank row: an empty id
 * makes _createitem skip the tag data.
 */
public void Initialize() {
IsInitialized = true;
count = "";
id = "";
userName = "";
userEmail = "";
userHP = "";
userType = "";
userRoleType = "";
gradeName = "";
className = "";
dateCreated = "";
schoolId = "";
schoolName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
		    // The process BA is tied to the application context, so it outlives any single
		    // activity instance.
		    processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.usermaintenance");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (usermaintenance).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Any activity BA left by a previous instance is dropped; afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout poll begins after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, pins its layout params to the
	 * measured size, then runs afterFirstLayout once on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Zero width means the first layout pass has not happened yet, so it schedules another
			// try.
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
	 * Creates the activity BA, then raises "globals" before "activity_create"; that order matters
	 * because _activity_create calls methods on view and list wrappers that only _globals creates,
	 * so swapping them would dereference null fields.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.usermaintenance");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra create events are raised only when the shell-mode check passes.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.usermaintenance", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();

            BA.LogInfo("** Activity (usermaintenance) Create " + (isFirst ? "(first time)" : "") + " **");

        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may leave another instance current; in that case resume is not raised
		// for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (usermaintenance) Resume **");

        processBA.raiseEvent(null, "activity_resume");
        // On API level 11 and above the options menu is rebuilt through reflection so items added
        // during create appear.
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
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an "activity_actionbarhomeclick"
            // handler exists; any reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);

            }
        } catch (Exception e) {
			e.printStackTrace();
			}

        // A hook that returns true takes over the menu, and the collected items are not added.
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
				        // The 1 passed here is MenuItem.SHOW_AS_ACTION_IF_ROOM, used only for
				        // items flagged to go on the bar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<eventname>_click" with the event name lowercased, carrying the
			// item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Home presses are turned into the activity_actionbarhomeclick event; every other item goes to
    // the default handling.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Bridges one native menu item to its named click event; always reports the click as handled.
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
     * Class token that the HTTP helpers receive as the event target, so replies come back to
     * _jobdone here.
     */
    public static Class<?> getObject() {
		return usermaintenance.class;
	}
    /**
     * Lazily cached answers to whether key handlers exist, looked up on the first key event only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API level 18 and above the back key is handled in a posted runnable and reported
			// as consumed at once; other keys are handled inline.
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
		 * A null or true handler result consumes the key; false on back finishes the activity.
		 * With _activity_keypress here, a first back press with the details panel open returns
		 * true and only closes the panel, and a second one returns false and finishes.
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
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// A handler result of null or true consumes key-up; otherwise default handling applies.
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
		// Replaces the stored intent so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause before the first layout has created _activity.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (usermaintenance) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (usermaintenance) Pause event (activity is not paused). **");
        // Raises activity_pause with whether the activity is finishing; a real pause then marks
        // processBA paused and clears mostCurrent.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a paused, unfinished instance is remembered, so a later onCreate can finish it.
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
        // On the first start afterFirstLayout raises resume; later resumes go through
        // ResumeMessage.
        if (activityBA != null) { //will skip on first activity create
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Posted so activity_resume runs after onResume returns, and only if the same instance is
     * still current when it runs.
     */
    private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
            usermaintenance mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (usermaintenance) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Results are first passed to processBA's own handling, then to the hook with only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which runs _globals to create fresh wrappers for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
      // Each permission raises activity_permissionresult with its name and whether it was granted,
      // one event per entry in the arrays.
      for (int i = 0;i < permissions.length;i++) {
    	  Object[] o;
    	  if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
    		  o = new Object[] {permissions[i], true};
    	  else
    		  o = new Object[] {permissions[i], false};
          processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
      }
        
    }

/**
 * Runs main's initializeProcessGlobals through reflection; any failure is rethrown unchecked and
 * stops the activity's setup.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Loads "frmUsersList", hides the details panel, sets labels by _gmode and main._ggradelevel, and
 * fills both user-type spinners. It then starts the load chain through _getinvitationmessage.
 * Errors are logged and the chain is not started.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
try {
// The static list comes from _process_globals; re-initializing it here empties grades left by an
// earlier visit.
_gradelist.Initialize();
mostCurrent._lstuserslist.Initialize();
mostCurrent._activity.LoadLayout("frmUsersList",mostCurrent.activityBA);
mostCurrent._pnldetails.setVisible(Common.False);
if (_gmode==1) { 
mostCurrent._label2.setVisible(Common.False);
mostCurrent._listofclasses.setVisible(Common.False);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Pengurusan Pengguna"));
mostCurrent._label1.setText(BA.ObjectToCharSequence("Jenis:"));
// A grade level of exactly "MENENGAH" selects the "Tingkatan:" wording; any other value gives
// "Darjah:".
if ((main._ggradelevel).equals("MENENGAH")) { 
mostCurrent._label7.setText(BA.ObjectToCharSequence("Tingkatan:"));
 }else {
mostCurrent._label7.setText(BA.ObjectToCharSequence("Darjah:"));
 };
 }else if(_gmode==2) { 
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Senarai Kehadiran"));
if ((main._ggradelevel).equals("MENENGAH")) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence("Tingkatan:"));
 }else {
mostCurrent._label1.setText(BA.ObjectToCharSequence("Darjah:"));
 };
mostCurrent._label2.setText(BA.ObjectToCharSequence("Kelas:"));
 };
mostCurrent._listofgrades.Clear();
mostCurrent._listofgrades.Add("Semua");
mostCurrent._listofgrades.Add("Admin");
mostCurrent._listofgrades.Add("Guru Bertugas");
mostCurrent._listofgrades.Add("Guru");
mostCurrent._listofgrades.Add("Ibubapa / Penjaga");
mostCurrent._listofgrades.Add("Pelajar");
mostCurrent._listofgrades.Add("Terminal");
// Index 1 is "Admin", so the first users request filters on "Admin" until another filter is
// clicked.
mostCurrent._listofgrades.setSelectedIndex((int) (1));
_gusertype = mostCurrent._listofgrades.getSelectedItem();
// The texts in this spinner must match what _lstusers_itemclick rebuilds from type and role, such
// as "Admin - HEM", or no item is selected.
mostCurrent._usertype.Clear();
mostCurrent._usertype.Add("Admin - Pengetua");
mostCurrent._usertype.Add("Admin - Penolong Kanan");
mostCurrent._usertype.Add("Admin - HEM");
mostCurrent._usertype.Add("Guru Bertugas");
mostCurrent._usertype.Add("Guru");
mostCurrent._usertype.Add("Ibubapa / Penjaga");
mostCurrent._usertype.Add("Pelajar");
mostCurrent._usertype.Add("Terminal");
mostCurrent._usertype.setSelectedIndex((int) (0));
// Only the first request happens here; each later step is started by the parser of the previous
// reply.
_getinvitationmessage();
} 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("534340928","UserMaintenance>Activity_Create: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// the back key closes the details panel first
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._pnldetails.getVisible()) { 
mostCurrent._pnldetails.setVisible(Common.False);
return true;
 };
return false;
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
public static String  _cmdclose_click() throws Exception{
mostCurrent._pnldetails.setVisible(Common.False);
return "";
}
public static String  _cmddelete_click() throws Exception{
_gaction = BA.NumberToString(2);
_updateuser();
return "";
}
public static String  _cmdreset_click() throws Exception{
_gaction = BA.NumberToString(3);
_updateuser();
return "";
}
public static String  _cmdsave_click() throws Exception{
// _gaction must be set before _updateuser, which reads it straight away to pick its branch and
// sends it as "action".
_gaction = BA.NumberToString(1);
_updateuser();
return "";
}
/**
 * Builds one 30dip-high row from the "frmCheckInsListCard" layout. Loading the layout binds the
 * card fields of mostCurrent to the new row's views, so each call fills them completely before the
 * next. _t replaces the name text and _v the status text when not empty, and _r supplies the data.
 */
public static PanelWrapper  _createitem(int _width,String _t,String _v,_userlistrec _r) throws Exception{
B4XViewWrapper _p = null;
TypefaceWrapper _ic_fontawesome = null;
CSBuilder _c = null;
CSBuilder _greentick = null;
CSBuilder _csbblue = null;
CSBuilder _csbred = null;
CSBuilder _csbgray = null;
String _rolepart = "";
String _nametext = "";
String _statusdesc = "";
_p = mostCurrent._xui.CreatePanel(processBA,"");
try {
// Width comes from the list view, so rows match its current width.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,Common.DipToCurrent((int) (30)));
_p.LoadLayout("frmCheckInsListCard",mostCurrent.activityBA);
_p.setColor(Colors.White);
_c = new CSBuilder();
_greentick = new CSBuilder();
_csbblue = new CSBuilder();
_csbred = new CSBuilder();
_csbgray = new CSBuilder();
// Four icon strings are built in green, gray, blue and red; only green and gray are used for the
// status below.
_ic_fontawesome = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
_csbblue.Initialize();
_csbblue.Color(Colors.Blue).Pop();
_csbblue.Typeface(_ic_fontawesome.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61788)))).PopAll();
_greentick.Initialize();
_greentick.Color(Colors.Green).Pop();
_greentick.Typeface(_ic_fontawesome.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61528)))).PopAll();
_csbred.Initialize();
_csbred.Color(Colors.Red).Pop();
_csbred.Typeface(_ic_fontawesome.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61767)))).PopAll();
_csbgray.Initialize();
_csbgray.Color(Colors.DarkGray).Pop();
_csbgray.Typeface(_ic_fontawesome.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61529)))).PopAll();
_c.Initialize();
_c.Color(Colors.Red).Pop();
mostCurrent._pnllistcard.setColor(Colors.White);
// A record without count shows an empty counter; the blank record has "" and also shows nothing.
if (_r.count!= null) { 
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(_r.count));
 }else {
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(""));
 };
// Example: userName "abc", role "HEM", email "x" gives "ABC (HEM) [x]"; with an empty role it
// gives "ABC [x]".
_rolepart = (_r.userRoleType).equals("") == false ? " ("+_r.userRoleType+") " : "";
_nametext = _r.userName.toUpperCase()+_rolepart+" ["+_r.userEmail+"]";
if (_r.id!= null) { 
// The id goes on the name label, from which _lstusers_itemclick copies it to the name box and
// _updateuser sends it as "id".
mostCurrent._lblname.setTag((Object)(_r.id));
mostCurrent._lblcounter.setTag((Object)(_r.userType));
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_nametext));
 }else {
mostCurrent._lblname.setText(BA.ObjectToCharSequence(""));
 };
// Only blank rows have an empty count, so spacer, header and total rows get red name text.
if ((_r.count).equals("")) { 
mostCurrent._lblname.setTextColor(Colors.Red);
 };
_statusdesc = "Status: Lengkap";
// Students always get the green tick.
if ((_r.userType).equals("Pelajar") == false) { 
// non-student records are complete only with an e-mail address
if (_r.userEmail.indexOf("@")!=-1) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_greentick.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.Green);
 }else {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_csbgray.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.DarkGray);
_statusdesc = "Status: Tidak lengkap";
 };
 }else {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_greentick.getObject()));
mostCurrent._lblstatus.setTextColor(Colors.Green);
 };
// Blank rows have an empty id and get no data tag. For real rows the ten fields are joined in the
// order that _lstusers_itemclick reads by index 0 to 9: name, email, HP, type, role, grade, class,
// date, school id, school name.
if ((_r.id).equals("") == false) { 
mostCurrent._lblstatus.setTag((Object)(_r.userName+"|"+_r.userEmail+"|"+_r.userHP+"|"+_r.userType+"|"+_r.userRoleType+"|"+_r.gradeName+"|"+_r.className+"|"+_r.dateCreated+"|"+_r.schoolId+"|"+_r.schoolName));
mostCurrent._lblaccepted.setTag((Object)(_statusdesc));
 };
// Spacer rows pass " ", which is not empty, so their name shows a space; headers pass "SENARAI
// <TYPE>".
if ((_t).equals("") == false) { 
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_t));
 };
if ((_t).equals("JUMLAH PENGGUNA")) { 
mostCurrent._lblstatus.setTextColor(Colors.Red);
 };
// Replaces the icon with plain text: a space on spacer and header rows, the user total on the
// total row.
if ((_v).equals("") == false) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_v));
 };
// This label never shows; it only carries the status text in its tag.
mostCurrent._lblaccepted.setVisible(Common.False);
} 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("535192924","UserMaintenance>CreateItem: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
// The panel is returned even after an exception, filled only as far as the code got.
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_p.getObject()));
}
/**
 * Posts the school id under job name "Grade"; _jobdone sends the reply to _parsegrade.
 */
public static String  _getgradelist() throws Exception{
Map _p = null;
try {
_p = new Map();
_p.Initialize();
_p.Put((Object)("school"),(Object)(main._gschoolid));
config._posturl(mostCurrent.activityBA,"Grade",usermaintenance.getObject(),main._gdomain+main._ggradelist,_p);
} 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("534603016","UserMaintenance>GetGradeList: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Downloads the invitation message under job name "Message"; _jobdone sends the reply to
 * _parsemessage.
 */
public static String  _getinvitationmessage() throws Exception{
httpjob _job = null;
try {
_job = new httpjob();
_job._initialize(processBA,"Message",usermaintenance.getObject());
_job._download(main._gdomain+main._ginvitationmessage);
} 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("534537478","UserMaintenance>GetInvitationMessage: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Shows a progress dialog, then posts the type filter and school id under job name "Users". The
 * dialog is hidden by _parseusers or by the failure branch of _jobdone.
 */
public static String  _getuserslist() throws Exception{
Map _p = null;
try {
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Memuatkan senarai..."));
_p = new Map();
_p.Initialize();
_p.Put((Object)("type"),(Object)(_gusertype));
_p.Put((Object)("school"),(Object)(main._gschoolid));
config._posturl(mostCurrent.activityBA,"Users",usermaintenance.getObject(),main._gdomain+main._guserslist,_p);
} 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("534668554","UserMaintenance>GetUsersList: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Runs on the "globals" event for each new instance, before activity_create, so every view wrapper
 * exists before LoadLayout binds it; it also resets the row description and update time.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._dialog = new b4xdialog();
mostCurrent._lstuserslist = new List();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._label4 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._label8 = new LabelWrapper();
mostCurrent._label9 = new LabelWrapper();
mostCurrent._label10 = new LabelWrapper();
mostCurrent._label11 = new LabelWrapper();
mostCurrent._txtname = new EditTextWrapper();
mostCurrent._txtemail = new EditTextWrapper();
mostCurrent._txthp = new EditTextWrapper();
mostCurrent._usertype = new SpinnerWrapper();
mostCurrent._usergrade = new SpinnerWrapper();
mostCurrent._userclass = new SpinnerWrapper();
mostCurrent._txtdatecreated = new EditTextWrapper();
mostCurrent._txtschoolid = new EditTextWrapper();
mostCurrent._txtschoolname = new EditTextWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._listofgrades = new SpinnerWrapper();
mostCurrent._listofclasses = new SpinnerWrapper();
mostCurrent._pnllistcard = new PanelWrapper();
mostCurrent._lblcounter = new LabelWrapper();
mostCurrent._lblname = new LabelWrapper();
mostCurrent._lblstatus = new LabelWrapper();
mostCurrent._lblaccepted = new LabelWrapper();
mostCurrent._lstusers = new customlistview();
mostCurrent._pnldetails = new PanelWrapper();
mostCurrent._cmdsave = new ButtonWrapper();
mostCurrent._cmddelete = new ButtonWrapper();
mostCurrent._cmdreset = new ButtonWrapper();
_pupdatetime = "";
_pgroupdesc = "";
mostCurrent._statusicon = new B4XViewWrapper();
mostCurrent._statusicondesc = new B4XViewWrapper();
return "";
}
/**
 * Sends each finished HTTP job to the parser for its name. "OtherFunction" has no case, so such a
 * job is only logged and released. A failed job hides the progress dialog and shows its error. The
 * job is released after success or failure unless an exception occurs first.
 */
public static String  _jobdone(httpjob _job) throws Exception{
try {
Common.LogImpl("534799618","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
// Names map to indexes 0 to 5 in the order listed.
switch (BA.switchObjectToInt(_job._jobname,"Message","Grade","Users","Update","SaveActivity","OtherFunction")) {
case 0:
Common.LogImpl("534799622",_job._getstring(),0);
_parsemessage(_job._getstring());
 break;
case 1:
Common.LogImpl("534799625",_job._getstring(),0);
_parsegrade(_job._getstring());
 break;
case 2:
Common.LogImpl("534799628",_job._getstring(),0);
_parseusers(_job._getstring());
 break;
case 3:
Common.LogImpl("534799631",_job._getstring(),0);
_parseupdate(_job._getstring());
 break;
case 4:
Common.LogImpl("534799634",_job._getstring(),0);
_parsesaveactivity(_job._getstring());
 break;
}
;
 }else {
Common.LogImpl("534799640","Error: "+_job._errormessage,0);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("JobDone Error: "+_job._errormessage),Common.True);
 };
_job._release();
} 
       catch (Exception e20) {
			processBA.setLastException(e20);
Common.LogImpl("534799646","UserMaintenance>JobDone: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Picking a filter sends the picked text as the type, for example "Guru", and reloads the list.
 */
public static String  _listofgrades_itemclick(int _index,Object _value) throws Exception{
try {
_gusertype = BA.ObjectToString(_value);
_getuserslist();
} 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("535323910","UserMaintenance>ListOfGrades_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Fills the details panel from the clicked row. Child 0 of the row's card carries the id tag and
 * name text, child 1 the pipe-joined data tag and child 3 the status text. The panel opens only
 * for rows whose id tag is not empty.
 */
public static String  _lstusers_itemclick(int _index,Object _value) throws Exception{
B4XViewWrapper _p = null;
B4XViewWrapper _result_panel = null;
B4XViewWrapper _lblid = null;
B4XViewWrapper _lblstatus = null;
B4XViewWrapper _lblaccepted = null;
String[] _sData = null;
int _j = 0;
String _usertypetext = "";
_p = mostCurrent._lstusers._getpanel(_index);
_result_panel = _p.GetView((int) (0));
_lblid = _result_panel.GetView((int) (0));
_lblstatus = _result_panel.GetView((int) (1));
_lblaccepted = _result_panel.GetView((int) (3));
try {
// the status label tag holds the user record fields separated by "|"
_sData = Regex.Split("\\|",BA.ObjectToString(_lblstatus.getTag()));
mostCurrent._txtname.setText(BA.ObjectToCharSequence(_sData[(int) (0)]));
mostCurrent._txtname.setTag(_lblid.getTag());
mostCurrent._txtemail.setText(BA.ObjectToCharSequence(_sData[(int) (1)]));
mostCurrent._txthp.setText(BA.ObjectToCharSequence(_sData[(int) (2)]));
// Student records relabel the two contact fields as "No. KP:" and "No. RFID:"; other types use
// "E-mail:" and "No. HP:".
if ((_sData[(int) (3)]).equals("Pelajar")) { 
mostCurrent._label4.setText(BA.ObjectToCharSequence("No. KP:"));
mostCurrent._label5.setText(BA.ObjectToCharSequence("No. RFID:"));
 }else {
mostCurrent._label4.setText(BA.ObjectToCharSequence("E-mail:"));
mostCurrent._label5.setText(BA.ObjectToCharSequence("No. HP:"));
 };
// Rebuilds the spinner text from type and role: "Admin" with role "HEM" gives "Admin - HEM", and
// "Guru" with an empty role gives "Guru". If no item matches, the previous selection stays.
_usertypetext = BA.ObjectToString((((_sData[(int) (4)]).equals("")) ? ((Object)(_sData[(int) (3)])) : ((Object)(_sData[(int) (3)]+" - "+_sData[(int) (4)]))));
{
final int step22 = 1;
final int limit22 = (int) (mostCurrent._usertype.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit22 ;_j = _j + step22 ) {
if ((mostCurrent._usertype.GetItem(_j)).equals(_usertypetext)) { 
mostCurrent._usertype.setSelectedIndex(_j);
 };
 }
};
{
final int step26 = 1;
final int limit26 = (int) (mostCurrent._usergrade.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit26 ;_j = _j + step26 ) {
if ((mostCurrent._usergrade.GetItem(_j)).equals(_sData[(int) (5)])) { 
mostCurrent._usergrade.setSelectedIndex(_j);
 };
 }
};
// The class spinner holds only the selected grade's classes, so it is refilled before the stored
// class name is matched.
_populateclassesspinner(mostCurrent._usergrade.getSelectedItem());
{
final int step30 = 1;
final int limit30 = (int) (mostCurrent._userclass.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit30 ;_j = _j + step30 ) {
if ((mostCurrent._userclass.GetItem(_j)).equals(_sData[(int) (6)])) { 
mostCurrent._userclass.setSelectedIndex(_j);
 };
 }
};
mostCurrent._txtdatecreated.setText(BA.ObjectToCharSequence(_sData[(int) (7)]));
mostCurrent._txtschoolid.setText(BA.ObjectToCharSequence(_sData[(int) (8)]));
mostCurrent._txtschoolname.setText(BA.ObjectToCharSequence(_sData[(int) (9)]));
// The row text and views are kept for _parseupdate, which writes the text into the log and changes
// this row's icon.
_pgroupdesc = _lblid.getText();
mostCurrent._statusicon = _lblstatus;
mostCurrent._statusicondesc = _lblaccepted;
if ((_lblid.getTag()).equals("") == false) { 
mostCurrent._pnldetails.setVisible(Common.True);
 }else {
mostCurrent._pnldetails.setVisible(Common.False);
 };
} 
       catch (Exception e42) {
			processBA.setLastException(e42);
Common.LogImpl("535520576","UserMaintenance>lstUsers_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Expects a JSON array of rows with gradeId, gradeName, classId and className, and rebuilds all
 * grade data from it. Rows ("1","A"), ("1","B"), ("2","A") give grades ["1","2"], classes
 * "1"→["A","B"] and id keys "1|A", "1|B" and "2|A". On success it goes on to request the users.
 */
public static String  _parsegrade(String _jobstring) throws Exception{
JSONParser _parser = null;
List _parsedlist = null;
Map _row = null;
int _i = 0;
String _gradeid = "";
String _gradename = "";
String _classid = "";
String _classname = "";
List _classlist = null;
Map _idmap = null;
String _key = "";
_parser = new JSONParser();
_parsedlist = new List();
try {
_parser.Initialize(_jobstring);
_parsedlist = _parser.NextArray();
// Re-initializing discards the grades from any earlier reply.
_gradeclassmap.Initialize();
_gradeclassidmap.Initialize();
_gradelist.Initialize();
mostCurrent._usergrade.Clear();
mostCurrent._userclass.Clear();
{
final int step8 = 1;
final int limit8 = (int) (_parsedlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_parsedlist.Get(_i)));
_gradeid = BA.ObjectToString(_row.Get((Object)("gradeId")));
_gradename = BA.ObjectToString(_row.Get((Object)("gradeName")));
_classid = BA.ObjectToString(_row.Get((Object)("classId")));
_classname = BA.ObjectToString(_row.Get((Object)("className")));
// The first row of a grade creates its class list and fixes the grade's position in the spinner.
if (Common.Not(_gradeclassmap.ContainsKey((Object)(_gradename)))) { 
_classlist = new List();
_classlist.Initialize();
_gradeclassmap.Put((Object)(_gradename),(Object)(_classlist.getObject()));
_gradelist.Add((Object)(_gradename));
 };
_classlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_gradeclassmap.Get((Object)(_gradename))));
// A class repeated within a grade is listed once.
if (_classlist.IndexOf((Object)(_classname))==-1) { 
_classlist.Add((Object)(_classname));
 };
_idmap = new Map();
_idmap.Initialize();
_idmap.Put((Object)("gradeId"),(Object)(_gradeid));
_idmap.Put((Object)("classId"),(Object)(_classid));
_key = _gradename+"|"+_classname;
// A repeated grade and class pair keeps the ids of its last row.
_gradeclassidmap.Put((Object)(_key),(Object)(_idmap.getObject()));
 }
};
{
final int step44 = 1;
final int limit44 = (int) (_gradelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit44 ;_i = _i + step44 ) {
mostCurrent._usergrade.Add(BA.ObjectToString(_gradelist.Get(_i)));
 }
};
// With no grades the class spinner stays empty.
if (_gradelist.getSize()>0) { 
_populateclassesspinner(BA.ObjectToString(_gradelist.Get((int) (0))));
 };
// The users request is made only once the grade data exists, since the details panel needs it.
_getuserslist();
} 
       catch (Exception e60) {
			processBA.setLastException(e60);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseGrade Error: "+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
 };
return "";
}
/**
 * Reads invitation_msg from the first object of the reply array, then requests the grade list. An
 * empty array makes Get(0) fail, which is caught and shown, and the grade list is then never
 * requested.
 */
public static String  _parsemessage(String _jobstring) throws Exception{
JSONParser _parser = null;
List _parsedlist = null;
Map _mp = null;
_parser = new JSONParser();
_parsedlist = new List();
_mp = new Map();
try {
_parser.Initialize(_jobstring);
_parsedlist = _parser.NextArray();
_mp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_parsedlist.Get((int) (0))));
_invitation_msg = BA.ObjectToString(_mp.Get((Object)("invitation_msg")));
_getgradelist();
} 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseMessage Error: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),Common.True);
Common.LogImpl("534865168","UserMaintenance>ParseMessage: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Only logs whether the reply's first object has status "OK"; a reply without status makes the
 * comparison throw, and that is caught and logged.
 */
public static String  _parsesaveactivity(String _jobstring) throws Exception{
JSONParser _parser = null;
List _parsedlist = null;
Map _mp = null;
_parser = new JSONParser();
_parsedlist = new List();
_mp = new Map();
try {
Common.LogImpl("535127302",_jobstring,0);
_parser.Initialize(_jobstring);
_parsedlist = _parser.NextArray();
_mp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_parsedlist.Get((int) (0))));
if ((_mp.Get((Object)("status"))).equals((Object)("OK"))) { 
Common.LogImpl("535127307","Activity Log has been created.",0);
 }else {
Common.LogImpl("535127309","Error creating Activity Log!",0);
 };
} 
       catch (Exception e20) {
			processBA.setLastException(e20);
Common.LogImpl("535127312","UserMaintenance>ParseSaveActivity: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Handles the reply to an update. On status "OK" it writes a history entry and an activity record
 * addressed to the requester and confirms with a toast; otherwise it shows a failure toast. In
 * both cases it closes the details panel. Only on success does it change the clicked row's icon
 * for the action.
 */
public static String  _parseupdate(String _jobstring) throws Exception{
JSONParser _parser = null;
List _parsedlist = null;
Map _mp = null;
String _requesterid = "";
String _action = "";
String _remarks = "";
boolean _isok = false;
StringUtils _su = null;
config._recactivity _rec = null;
TypefaceWrapper _ic_fontawesome = null;
TypefaceWrapper _ic_materialicons = null;
CSBuilder _c = null;
CSBuilder _greentick = null;
CSBuilder _csbblue = null;
CSBuilder _csbred = null;
CSBuilder _csbgray = null;
_parser = new JSONParser();
_parsedlist = new List();
_mp = new Map();
// "2" gives "Dihapus", "3" gives "Set Semula Katalaluan", and any other value gives "Disimpan".
if ((_gaction).equals(BA.NumberToString(2))) { 
_action = "Dihapus";
 }else {
_action = "Disimpan";
 };
if ((_gaction).equals(BA.NumberToString(3))) { 
_action = "Set Semula Katalaluan";
 };
try {
_parser.Initialize(_jobstring);
_parsedlist = _parser.NextArray();
_mp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_parsedlist.Get((int) (0))));
_pupdatetime = BA.ObjectToString(_mp.Get((Object)("time")));
_requesterid = BA.ObjectToString(_mp.Get((Object)("requesterId")));
if ((_mp.Get((Object)("status"))).equals((Object)("OK"))) { 
// Example: action "Disimpan", row text "ABC (HEM) [x]" and server time T give "Kemaskini Pengguna:
// Disimpan - ABC (HEM) [x] Waktu: T".
_remarks = "Kemaskini Pengguna: "+_action+" - "+_pgroupdesc+" Waktu: "+_pupdatetime;
_savelog(_remarks,"0","1","1");
_su = new StringUtils();
_rec = new config._recactivity();
// DateTime's date format is shared by the whole process and is set here so log_time comes out as
// "yyyy-MM-dd HH:mm:ss".
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_rec.Initialize();
_rec.log_time = DateTime.Date(DateTime.getNow());
_rec.log_type = (int) (7);
_rec.recipientId = config._cint(mostCurrent.activityBA,_requesterid);
// The remarks are URL-encoded in the activity record, while the history entry gets them plain.
_rec.remarks = _su.EncodeUrl(_remarks,"UTF8");
_rec.temp = "";
_rec.synced = (int) (0);
_rec.read = (int) (0);
_rec.createdBy = config._cint(mostCurrent.activityBA,main._guserid);
config._saveactivity(mostCurrent.activityBA,_rec,usermaintenance.getObject());
Common.ToastMessageShow(BA.ObjectToCharSequence("Kemaskini Pengguna telah berjaya "+_action+"."),Common.True);
_isok = Common.True;
 }else {
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Kemaskini Pengguna tidak berjaya "+_action+"!"),Common.True);
_isok = Common.False;
 };
// The panel closes on both success and failure, so a failed action has to be started again from
// the list.
mostCurrent._pnldetails.setVisible(Common.False);
if (_isok) { 
_c = new CSBuilder();
_greentick = new CSBuilder();
_csbblue = new CSBuilder();
_csbred = new CSBuilder();
_csbgray = new CSBuilder();
_ic_fontawesome = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
_ic_materialicons = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS());
_csbblue.Initialize();
_csbblue.Color(Colors.Blue).Pop();
_csbblue.Typeface(_ic_fontawesome.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61788)))).PopAll();
_greentick.Initialize();
_greentick.Color(Colors.Green).Pop();
_greentick.Typeface(_ic_fontawesome.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61528)))).PopAll();
_csbred.Initialize();
_csbred.Color(Colors.Red).Pop();
_csbred.Typeface(_ic_fontawesome.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (61460)))).PopAll();
_csbgray.Initialize();
_csbgray.Color(Colors.DarkGray).Pop();
_csbgray.Typeface(_ic_materialicons.getObject()).Size((int) (20)).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (57562)))).PopAll();
_c.Initialize();
_c.Color(Colors.Red).Pop();
// update the icon of the list row that was opened
switch (BA.switchObjectToInt(_gaction,BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3))) {
case 0:
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_greentick.getObject()));
mostCurrent._statusicon.setTextColor(Colors.Green);
mostCurrent._statusicondesc.setTag((Object)("Status: Disimpan"));
 break;
case 1:
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_csbred.getObject()));
mostCurrent._statusicon.setTextColor(Colors.Red);
mostCurrent._statusicondesc.setTag((Object)("Status: Dihapus"));
 break;
case 2:
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_csbgray.getObject()));
mostCurrent._statusicon.setTextColor(Colors.DarkGray);
mostCurrent._statusicondesc.setTag((Object)("Status: Set Semula Katalaluan"));
 break;
// Reached only when _gaction is none of "1", "2" or "3".
default:
mostCurrent._statusicon.setText(BA.ObjectToCharSequence(_c.getObject()));
mostCurrent._statusicon.setTextColor(Colors.Black);
mostCurrent._statusicondesc.setTag((Object)("Status: "));
 break;
}
;
 };
Common.ProgressDialogHide();
} 
       catch (Exception e72) {
			processBA.setLastException(e72);
Common.LogImpl("535061862","UserMaintenance>ParseUpdate: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Works in two passes. The first keeps only objects whose Id is set, not "" and not "-1". The
 * second adds a spacer and a "SENARAI <TYPE>" header whenever the type differs from the previous
 * record, numbering users from 1 within each run. For types Guru, Guru, Pelajar the rows are
 * spacer, SENARAI GURU, 1, 2, spacer, SENARAI PELAJAR, 1, then two spacers and "JUMLAH PENGGUNA"
 * 3.
 */
public static String  _parseusers(String _jobstring) throws Exception{
JSONParser _parser = null;
List _parsedlist = null;
Map _mp = null;
int _i = 0;
_userlistrec _r = null;
_userlistrec _blankrec = null;
int _groupcounter = 0;
int _total = 0;
int _counter = 0;
String _currutype = "";
_parser = new JSONParser();
_parsedlist = new List();
try {
_parser.Initialize(_jobstring);
_parsedlist.Initialize();
_parsedlist = _parser.NextArray();
mostCurrent._lstuserslist.Clear();
{
final int step6 = 1;
final int limit6 = (int) (_parsedlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_mp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_parsedlist.Get(_i)));
if (_mp.Get((Object)("Id"))!= null && (_mp.Get((Object)("Id"))).equals("") == false && (_mp.Get((Object)("Id"))).equals("-1") == false) { 
_r = new _userlistrec();
// This numbering by position in the reply is replaced in the second pass.
_r.count = BA.NumberToString(_i+1);
_r.id = BA.ObjectToString(_mp.Get((Object)("Id")));
_r.userName = BA.ObjectToString(_mp.Get((Object)("userName")));
_r.userEmail = BA.ObjectToString(_mp.Get((Object)("userEmail")));
_r.userHP = BA.ObjectToString(_mp.Get((Object)("userHP")));
_r.userType = BA.ObjectToString(_mp.Get((Object)("userType")));
_r.userRoleType = BA.ObjectToString(_mp.Get((Object)("userRoleType")));
_r.gradeName = BA.ObjectToString(_mp.Get((Object)("gradeName")));
_r.className = BA.ObjectToString(_mp.Get((Object)("className")));
_r.dateCreated = BA.ObjectToString(_mp.Get((Object)("dateCreated")));
_r.schoolId = BA.ObjectToString(_mp.Get((Object)("schoolId")));
_r.schoolName = BA.ObjectToString(_mp.Get((Object)("schoolName")));
mostCurrent._lstuserslist.Add((Object)(_r));
 };
 }
};
// After Initialize every field of _blankrec is "", so header, spacer and total rows carry an empty id.
_blankrec = new _userlistrec();
_blankrec.Initialize();
// Rows are cleared only once parsing has worked, so a bad reply keeps the old list.
mostCurrent._lstusers._clear();
_currutype = "";
_groupcounter = 0;
_total = 0;
_counter = 0;
{
final int step33 = 1;
final int limit33 = (int) (mostCurrent._lstuserslist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit33 ;_i = _i + step33 ) {
_r = (_userlistrec)(mostCurrent._lstuserslist.Get(_i));
// a new user type starts a new group with a blank row and a header row
if ((_currutype).equals(_r.userType) == false) { 
_currutype = _r.userType;
_groupcounter = (int) (_groupcounter+1);
// Row values "X1n" and "X2n" use the group number n, so each spacer and header value is unique.
mostCurrent._lstusers._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstusers._asview().getWidth()," "," ",_blankrec).getObject())),"X1"+BA.NumberToString(_groupcounter));
mostCurrent._lstusers._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstusers._asview().getWidth(),"SENARAI "+_currutype.toUpperCase()," ",_blankrec).getObject())),"X2"+BA.NumberToString(_groupcounter));
_counter = (int) (0);
 };
_counter = (int) (_counter+1);
_r.count = BA.NumberToString(_counter);
// A user row's value is its id.
mostCurrent._lstusers._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstusers._asview().getWidth(),"","",_r).getObject())),_r.id);
_total = (int) (_total+1);
 }
};
mostCurrent._lstusers._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstusers._asview().getWidth()," "," ",_blankrec).getObject())),"X7-1");
mostCurrent._lstusers._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstusers._asview().getWidth()," "," ",_blankrec).getObject())),"X7-2");
mostCurrent._lstusers._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstusers._asview().getWidth(),"JUMLAH PENGGUNA",BA.NumberToString(_total),_blankrec).getObject())),"X7-3");
// Hides the dialog opened by _getuserslist.
Common.ProgressDialogHide();
} 
       catch (Exception e51) {
			processBA.setLastException(e51);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseUsers Error: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),Common.True);
 };
return "";
}
public static String  _pnldetails_click() throws Exception{
return "";
}
/**
 * Clears the class spinner and fills it with the given grade's classes in first-seen order; a
 * failure is only logged.
 */
public static String  _populateclassesspinner(String _selectedgrade) throws Exception{
List _classlist = null;
int _i = 0;
try {
mostCurrent._userclass.Clear();
_classlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_gradeclassmap.Get((Object)(_selectedgrade))));
{
final int step4 = 1;
final int limit4 = (int) (_classlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
mostCurrent._userclass.Add(BA.ObjectToString(_classlist.Get(_i)));
 }
};
} 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("535258376","UserMaintenance>PopulateClassesSpinner: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Resets the process-wide filters, ids, action and message, and gives the grade structures new
 * objects that still need Initialize.
 */
public static String  _process_globals() throws Exception{
_gmode = 0;
_gradeclassmap = new Map();
_gradeclassidmap = new Map();
_gradelist = new List();
_classlist = new List();
_gusertype = "";
_gschoolid = "";
_ggradeid = "";
_gclassid = "";
_gaction = "";
_invitation_msg = "";
return "";
}
/**
 * Writes a history record dated with _pupdatetime, so it has to run after _parseupdate has read
 * the server time.
 */
public static String  _savelog(String _h_remarks,String _h_temp,String _h_read,String _h_synced) throws Exception{
config._rechistory _rec = null;
try {
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_rec = new config._rechistory();
_rec.Initialize();
_rec.h_Date = _pupdatetime;
_rec.h_Remarks = _h_remarks;
_rec.h_Temp = _h_temp;
_rec.h_Synced = _h_synced;
_rec.h_Read = _h_read;
config._savehistory(mostCurrent.activityBA,_rec);
} 
       catch (Exception e26) {
			processBA.setLastException(e26);
Common.LogImpl("535651598","UserMaintenance>SaveLog: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Starts the update flow; it runs synchronously up to its first dialog wait and carries on when
 * the dialog's "complete" event resumes it.
 */
public static void  _updateuser() throws Exception{
ResumableSub_UpdateUser rsub = new ResumableSub_UpdateUser(null);
rsub.resume(processBA, null);
}
public static String  _userclass_itemclick(int _index,Object _value) throws Exception{
String _key = "";
Map _idsmap = null;
try {
// Example: grade "1" with class "A" looks up "1|A" and logs its ids; a pair that is not in the map
// fails and is only logged.
_key = mostCurrent._usergrade.getSelectedItem()+"|"+BA.ObjectToString(_value);
_idsmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_gradeclassidmap.Get((Object)(_key))));
_ggradeid = BA.ObjectToString(_idsmap.Get((Object)("gradeId")));
_gclassid = BA.ObjectToString(_idsmap.Get((Object)("classId")));
Common.LogImpl("535454987","GradeID: "+_ggradeid+", ClassID: "+_gclassid,0);
} 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("535454990","UserMaintenance>userClass_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _usergrade_itemclick(int _index,Object _value) throws Exception{
try {
// Changing the grade refills the class spinner only; ids are resolved again when the update is
// built.
_populateclassesspinner(BA.ObjectToString(_value));
} 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("535389445","UserMaintenance>userGrade_ItemClick: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static void  _complete(int _result) throws Exception{
}
/**
 * State machine behind _updateuser. Each resume runs states until it reaches a dialog wait, which
 * sets the resume state and returns, or the end state -1. Any exception thrown while catchState is
 * 35 jumps to state 35, which logs it and ends.
 */
public static class ResumableSub_UpdateUser extends BA.ResumableSub {
public ResumableSub_UpdateUser(usermaintenance parent) {
this.parent = parent;
}
usermaintenance parent;
IME _p = null;
String _selectedgrade = "";
String _selectedclass = "";
String _key = "";
Map _idsmap = null;
StringUtils _su = null;
Map _data = null;
boolean _proceedrequest = false;
b4xinputtemplate _input = null;
int _result = 0;
String _res = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 36;
// From here on, errors go to state 35 instead of being rethrown.
this.catchState = 35;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 35;
_p = new IME();
_p.Initialize("");
_selectedgrade = mostCurrent._usergrade.getSelectedItem();
_selectedclass = mostCurrent._userclass.getSelectedItem();
_key = _selectedgrade+"|"+_selectedclass;
// The ids sent come from the grade and class currently selected in the spinners, whatever
// _userclass_itemclick last resolved.
_idsmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_gradeclassidmap.Get((Object)(_key))));
_ggradeid = BA.ObjectToString(_idsmap.Get((Object)("gradeId")));
_gclassid = BA.ObjectToString(_idsmap.Get((Object)("classId")));
_su = new StringUtils();
_data = new Map();
_data.Initialize();
_data.Put((Object)("action"),(Object)(_gaction));
// The id is the tag that _lstusers_itemclick copied from the clicked row.
_data.Put((Object)("id"),mostCurrent._txtname.getTag());
_data.Put((Object)("type"),(Object)(mostCurrent._usertype.getSelectedItem()));
_proceedrequest = Common.False;
break;

case 4:
// 1 = save, 2 = delete, anything else = password reset
this.state = 29;
if ((_gaction).equals(BA.NumberToString(1))) {
this.state = 6;
break;
}
if ((_gaction).equals(BA.NumberToString(2))) {
this.state = 8;
break;
}
this.state = 16;
break;

case 6:
this.state = 29;
_p.HideKeyboard(mostCurrent.activityBA);
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Menyimpan rekod pengguna..."));
Common.LogImpl("534734108","Saving user "+mostCurrent._txtname.getText()+"...",0);
// Name and email are URL-encoded; the phone number is sent as typed.
_data.Put((Object)("name"),(Object)(_su.EncodeUrl(mostCurrent._txtname.getText(),"UTF8")));
_data.Put((Object)("email"),(Object)(_su.EncodeUrl(mostCurrent._txtemail.getText(),"UTF8")));
_data.Put((Object)("hp"),(Object)(mostCurrent._txthp.getText()));
_data.Put((Object)("grade"),(Object)(_ggradeid));
_data.Put((Object)("class"),(Object)(_gclassid));
_proceedrequest = Common.True;
break;

case 8:
this.state = 9;
_input = new b4xinputtemplate();
mostCurrent._dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject())));
mostCurrent._dialog._title = "Hapus Rekod Pengguna";
mostCurrent._dialog._bordercornersradius = 10;
mostCurrent._dialog._putattop = Common.False;
_input._initialize(mostCurrent.activityBA);
_input._lbltitle.setText(BA.ObjectToCharSequence("Adakah anda pasti?"));
_input._textfield1.setVisible(Common.False);
// Shows the confirmation and returns; the next resume enters state 37 with the dialog response in
// result[0].
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showtemplate(_input,"OK","","Batal"));
this.state = 37;
return;

case 37:
this.state = 9;
_result = (Integer) result[0];
break;

case 9:
this.state = 14;
// Only the positive button leads to a request; cancelling just hides the keyboard.
if (_result==mostCurrent._xui.DialogResponse_Positive) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 11:
this.state = 14;
_res = _input._text;
Common.LogImpl("534734130",_res,0);
_p.HideKeyboard(mostCurrent.activityBA);
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Menghapuskan rekod pengguna..."));
Common.LogImpl("534734134","Deleting user "+mostCurrent._txtname.getText()+"...",0);
_proceedrequest = Common.True;
break;

case 13:
this.state = 14;
_p.HideKeyboard(mostCurrent.activityBA);
break;

case 14:
this.state = 29;
break;

case 16:
this.state = 17;
Common.LogImpl("534734143","Changing password for user "+mostCurrent._txtname.getText()+"...",0);
_input = new b4xinputtemplate();
mostCurrent._dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject())));
mostCurrent._dialog._title = "Set Semula Katalaluan";
mostCurrent._dialog._bordercornersradius = 10;
_input._initialize(mostCurrent.activityBA);
_input._lbltitle.setText(BA.ObjectToCharSequence("Masukkan Katalaluan Pengguna:"));
_input._textfield1.setTextSize((float) (12));
// Waits for the password dialog; the response comes back through state 38.
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showtemplate(_input,"OK","","Batal"));
this.state = 38;
return;

case 38:
this.state = 17;
_result = (Integer) result[0];
break;

case 17:
this.state = 28;
if (_result==mostCurrent._xui.DialogResponse_Positive) { 
this.state = 19;
}else {
this.state = 27;
}
break;

case 19:
this.state = 20;
_res = _input._text;
_p.HideKeyboard(mostCurrent.activityBA);
break;

case 20:
this.state = 25;
// An empty password shows a reminder toast and sends nothing.
if ((_res).equals("") == false) { 
this.state = 22;
}else {
this.state = 24;
}
break;

case 22:
this.state = 25;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Mengemaskini Katalaluan pengguna..."));
_data.Put((Object)("password"),(Object)(_su.EncodeUrl(_res,"UTF8")));
_proceedrequest = Common.True;
break;

case 24:
this.state = 25;
Common.ToastMessageShow(BA.ObjectToCharSequence("Sila isikan Katalaluan pengguna yang baru!"),Common.True);
break;

case 25:
this.state = 28;
break;

case 27:
this.state = 28;
_p.HideKeyboard(mostCurrent.activityBA);
break;

case 28:
this.state = 29;
break;

case 29:
this.state = 30;
// "by" is added in every branch, including the ones that send no request.
_data.Put((Object)("by"),(Object)(main._guserid));
break;

case 30:
this.state = 33;
// Only save, a confirmed delete or a non-empty password sets this flag; otherwise the flow ends
// without a request.
if (_proceedrequest) { 
this.state = 32;
}
break;

case 32:
this.state = 33;
// The reply comes back under job name "Update" and goes to _parseupdate.
config._posturl(mostCurrent.activityBA,"Update",usermaintenance.getObject(),main._gdomain+main._guserupdate,_data);
break;

case 33:
this.state = 36;
break;

case 35:
this.state = 36;
this.catchState = 0;
Common.LogImpl("534734178","UserMaintenance>UpdateUser: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 36:
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
            } catch (Exception e) {
                // With catchState 0 no handler is active and the exception leaves resume;
                // otherwise it is recorded and the loop goes on at the handler state.
                if (this.catchState == 0)
                    throw e;
                this.state = this.catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
