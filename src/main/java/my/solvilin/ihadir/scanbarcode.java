/*
 * Runs a barcode-scanning screen that finds QR codes in live camera preview frames, checks the
 * decoded text against a few digit formats, and then opens either the equipment checkout screen or
 * the equipment return screen, depending on _gmode. Android lifecycle callbacks go through
 * processBA, which raises named events that land in the static underscore-prefixed handlers.
 * onCreate sets an empty layout and polls until it has a size; afterFirstLayout then runs the
 * globals setup, activity_create and activity_resume in that order. Resume starts camera setup,
 * which waits for the camera permission result before opening the camera. Preview frames then go
 * to _camera1_preview, which is gated by _searchforbarcodes and throttled through _lastpreview.
 */
package my.solvilin.ihadir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

/**
 * Static handlers reach this instance's views only through mostCurrent, so they assume an instance
 * is in front whenever they run.
 */
public class scanbarcode extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; WaitForLayout
	 * and ResumeMessage compare against it to drop work for an instance that is no longer current.
	 */
	public static scanbarcode mostCurrent;
	/**
	 * Becomes true once the layout has a nonzero width; onCreate resets it so each new instance
	 * polls again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firsttime and cleared right after, so the detector is built
	 * only once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances; it dispatches
	 * events by name to this class's static methods.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA tied to the layout, created in afterFirstLayout; while it is still null,
	 * onResume knows creation is pending and lets afterFirstLayout raise the resume instead.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; when it is null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it still
     * exists, so two scan screens do not stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * untouched.
     */
    public static boolean dontPause;
    /**
     * Caches the subExists lookup; null means it has not been looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Filled by _parseevent with one map per entry of the "Week" response.
 */
public static List _weeklist = null;
/**
 * Overwritten by every detection in a frame, so after the detection loop it holds the last
 * detection's text.
 */
public static String _qrcode = "";
/**
 * Taken from the "id" of the first _weeklist entry.
 */
public static int _eventday = 0;
/**
 * When true at resume, the screen finishes instead of restarting the camera.
 */
public static boolean _gcheckedin = false;
// 0 = equipment checkout, otherwise equipment return
public static int _gmode = 0;
/**
 * Toggled by the change-camera button, then replaced by the value the camera class reports after
 * it initializes.
 */
public static boolean _frontcamera = false;
public static JavaObject _detector = null;
/**
 * Stays false until _createdetector finds the detector operational; while false, every preview
 * frame is ignored.
 */
public static boolean _searchforbarcodes = false;
/**
 * Set by any detection in a frame and cleared once that result has been handled or rejected.
 */
public static boolean _foundbarcodes = false;
/**
 * Time in ms of the last detection run, used with _intervalbetweenpreviewsms to skip frames.
 */
public static long _lastpreview = 0L;
public static int _intervalbetweenpreviewsms = 0;
/**
 * Re-initialized before each sound, so each play loads a fresh file.
 */
public static MediaPlayerWrapper _mp = null;
public Common __c = null;
public PanelWrapper _pnlmain = null;
public cameraexclass _camex = null;
public PanelWrapper _pnldrawing = null;
public ButtonWrapper _btnchangecamera = null;
public SeekBarWrapper _seekbar1 = null;
public B4XCanvas _cvs = null;
public SpinnerWrapper _jumaat = null;
public LabelWrapper _pnlinfo = null;
public LabelWrapper _lbltitle = null;
public dateutils _dateutils = null;
public main _main = null;
public config _config = null;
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



	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA, registers this class's handlers, and
		// sets the device scale used for dip conversions.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.scanbarcode");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (scanbarcode).");
				p.finish();
			}
		}
        // Keeps the process marked as paused until afterFirstLayout raises the resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The no-title feature has to be requested before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
        // Drops the earlier instance's activity BA so nothing reaches it before afterFirstLayout
        // publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted from here, with a 5 ms delay, only when this call returns
        // true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a width, then pins the measured size into
	 * the layout params and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// The instance may have paused before its layout was measured; in that case polling
			// stops.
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
	private void afterFirstLayout() {
        // A newer instance may have taken over while the poll was pending.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.solvilin.ihadir", "my.solvilin.ihadir.scanbarcode");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering before this instance's layout is loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.scanbarcode", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before globals, so the static state exists before the view wrappers
        // are replaced and activity_create loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (scanbarcode) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after create so later instances skip the first-time setup.
		isFirst = false;
		// activity_create may have finished or replaced this instance, in which case resume is not
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (scanbarcode) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called through reflection so the menu is rebuilt from any items added during
				// create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Passes 1, which is MenuItem.SHOW_AS_ACTION_IF_ROOM.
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
    // The home button is reported with the platform id android.R.id.home.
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
       // Raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return scanbarcode.class;
	}
    /**
     * A hook can consume the key first. With a keypress handler, Back on API 18 and above is
     * posted to run later and consumed at once; other keys are handled on the spot. Without a
     * handler, the key goes to the default handling.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.keyCode = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                return hke.runDirectly(keyCode);
            }
			
		}
		else
			return false;
	}
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result from the handler means the key is consumed; false on Back
            // finishes the screen, and false on any other key falls through.
            Boolean res =  (Boolean)processBA.raiseEvent2(
                _activity, false, "activity_keypress", false, keyCode);
                if (res == null || res == true)
                    return true;
                else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
        }
        
    }
    /**
     * Same flow as key down, without the Back special case; a handler result of null or true
     * consumes the key.
     */
    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return false;
	}
@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
            return true;
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
            return true;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launch intent.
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
            BA.LogInfo("** Activity (scanbarcode) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (scanbarcode) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A screen leaving without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised directly, so it runs after the current
        // callback returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it was posted for is still current when the
     * message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			scanbarcode mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (scanbarcode) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Passes the result to processBA first; the hook only receives the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        // One permission result event is raised per requested permission.
        Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        // Each (permission, granted) pair becomes the result array that the waiting camera setup
        // reads as result[0] and result[1].
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

    /**
     * Calls main's initializeProcessGlobals by reflection, using the package name; any failure is
     * rethrown unchecked, which stops afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
		 try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }   
/**
 * Loads the layout, builds a QR-only detector on first creation, and sets the title and info
 * colour by mode. It also hides the keyboard and binds the canvas to the drawing panel.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
try {
mostCurrent._activity.LoadLayout("frmScanBarcode",mostCurrent.activityBA);
if (_firsttime) { 
_weeklist.Initialize();
// Done only on first creation, so one detector is shared by every later instance in the process.
_createdetector(Common.ArrayToList(new Object[]{(Object)("QR_CODE")}));
 };
// Mode 0 shows red info text; any other mode shows green, RGB(61,186,0).
if (_gmode==0) { 
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Pengambilan Peralatan"));
mostCurrent._pnlinfo.setTextColor(Common.Colors.Red);
 }else {
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("Pemulangan Peralatan"));
mostCurrent._pnlinfo.setTextColor(Common.Colors.RGB((int) (61),(int) (186),(int) (0)));
 };
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("");
_ime.HideKeyboard(mostCurrent.activityBA);
// Detection boxes are drawn on pnldrawing through this canvas; _camera1_preview needs it
// initialized.
mostCurrent._cvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(mostCurrent._pnldrawing.getObject()))));
mostCurrent._pnlinfo.setTextSize((float) (22));
mostCurrent._pnlinfo.setText(BA.ObjectToCharSequence("Sila imbas kod QR peralatan untuk semakan."));
 } 
       catch (Exception e30) {
			// Errors are logged but not rethrown, so the screen can be left only partly set up.
			processBA.setLastException(e30);
Common.LogImpl("54915229","ScanBarcode>Activity_Create: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
// Releases the camera only if it was opened, since a denied permission leaves it uninitialized.
if (mostCurrent._camex.IsInitialized()) { 
mostCurrent._camex._release();};
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("55439494","ScanBarcode>Activity_Pause: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Restarts the camera on every resume, because pause released it. It also clears _foundbarcodes so
 * a stale detection cannot trigger navigation.
 */
public static String  _activity_resume() throws Exception{
try {
if (_gcheckedin) { 
mostCurrent._activity.Finish();
 }else {
_initializecamera();
mostCurrent._config._initializebarcodes(mostCurrent.activityBA);
_foundbarcodes = Common.False;
mostCurrent._pnlmain.setVisible(Common.True);
mostCurrent._pnldrawing.setVisible(Common.True);
mostCurrent._btnchangecamera.setVisible(Common.True);
mostCurrent._pnlinfo.setVisible(Common.True);
mostCurrent._seekbar1.setVisible(Common.True);
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.LogImpl("55308438","ScanBarcode>Activity_Resume: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Cycles to the next supported colour effect; an uninitialized list means the camera reports no
 * effects.
 */
public static String  _btneffect_click() throws Exception{
List _l = null;
int _currentindex = 0;
String _flash = "";
try {
_l = new anywheresoftware.b4a.objects.collections.List();
_l = mostCurrent._camex._getsupportedcoloreffects();
if (_l.IsInitialized()==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Tiada fungsi Effects!"),Common.False);
if (true) return "";
 }else {
_currentindex = _l.IndexOf(mostCurrent._camex._getcoloreffect());
// For [none, mono, negative], current mono is index 1, so (1+1)%3=2 picks negative, and negative
// wraps to none. A current value not in the list gives IndexOf -1, so the first entry is picked.
_flash = BA.ObjectToString(_l.Get((int)((_currentindex+1)%_l.getSize())));
mostCurrent._camex._setcoloreffect(_flash);
Common.ToastMessageShow(BA.ObjectToCharSequence(_flash),Common.False);
mostCurrent._camex._commitparameters();
 };
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
Common.LogImpl("55832716","ScanBarcode>btnEffect_Click: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Logs the three focus distances, then cycles flash modes the same way btnEffect cycles effects.
 */
public static String  _btnflash_click() throws Exception{
float[] _arr = null;
List _l = null;
int _currentindex = 0;
String _flash = "";
try {
_arr = mostCurrent._camex._getfocusdistances();
// Reads indexes 0 to 2, so it relies on the array having at least three entries.
Common.LogImpl("55898243",BA.NumberToString(_arr[(int) (0)])+", "+BA.NumberToString(_arr[(int) (1)])+", "+BA.NumberToString(_arr[(int) (2)]),0);
_l = new anywheresoftware.b4a.objects.collections.List();
_l = mostCurrent._camex._getsupportedflashmodes();
if (_l.IsInitialized()==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Tiada fungsi Flash!"),Common.False);
if (true) return "";
 }else {
_currentindex = _l.IndexOf(mostCurrent._camex._getflashmode());
_flash = BA.ObjectToString(_l.Get((int)((_currentindex+1)%_l.getSize())));
mostCurrent._camex._setflashmode(_flash);
Common.ToastMessageShow(BA.ObjectToCharSequence(_flash),Common.False);
mostCurrent._camex._commitparameters();
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.LogImpl("55898254","ScanBarcode>btnFlash_Click: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _btnfocus_click() throws Exception{
// Focuses first and then takes the picture, which arrives in _camera1_picturetaken.
mostCurrent._camex._focusandtakepicture();
return "";
}
/**
 * Looks up the current size by matching width and height, with index 0 if there is no match, then
 * applies the next size. With 3 sizes and the current one at index 2, (2+1)%3=0 wraps to the
 * first. An empty array makes the modulo throw, and that error is caught and logged.
 */
public static String  _btnpicturesize_click() throws Exception{
cameraexclass._camerasize[] _sizes = null;
cameraexclass._camerasize _currentsize = null;
int _currentindex = 0;
int _i = 0;
cameraexclass._camerasize _newsize = null;
try {
_sizes = mostCurrent._camex._getsupportedpicturessizes();
_currentsize = mostCurrent._camex._getpicturesize();
_currentindex = 0;
{
final int step6 = 1;
final int limit6 = (int) (_sizes.length-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
if (_sizes[_i].Width==_currentsize.Width && _sizes[_i].Height==_currentsize.Height) { 
_currentindex = _i;
if (true) break;
 };
 }
};
// step to the next supported size, wrapping around
_newsize = _sizes[(int) ((_currentindex+1)%_sizes.length)];
mostCurrent._camex._setpicturesize(_newsize.Width,_newsize.Height);
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_newsize.Width)+"x"+BA.NumberToString(_newsize.Height)),Common.False);
mostCurrent._camex._commitparameters();
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.LogImpl("55963788","ScanBarcode>btnPictureSize_Click: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _btntakepicture_click() throws Exception{
mostCurrent._camex._takepicture();
return "";
}
/**
 * Writes the JPEG to the external root as "1.jpg", replacing the previous picture each time, then
 * restarts the preview.
 */
public static String  _camera1_picturetaken(byte[] _data) throws Exception{
String _dir = "";
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
try {
_dir = Common.File.getDirRootExternal();
mostCurrent._camex._savepicturetofile(_data,_dir,"1.jpg");
mostCurrent._camex._startpreview();
_phone = new anywheresoftware.b4a.phone.Phone();
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Asks the media scanner to index the saved file so other apps can see it.
_in.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+Common.File.Combine(_dir,"1.jpg"));
_phone.SendBroadcastIntent((android.content.Intent)(_in.getObject()));
Common.ToastMessageShow(BA.ObjectToCharSequence("Imej telah disimpan."+Common.CRLF+"Saiz fail: "+BA.NumberToString(Common.File.Size(_dir,"1.jpg"))),Common.True);
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.LogImpl("55701648","ScanBarcode>Camera1_PictureTaken: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Turns a preview frame into a detector frame and outlines every detection on the canvas. When
 * something is found, it cleans and validates the text, plays a sound, and opens the checkout or
 * return screen.
 */
public static String  _camera1_preview(byte[] _data) throws Exception{
JavaObject _framebuilder = null;
JavaObject _bufferhelper = null;
JavaObject _framebuffer = null;
cameraexclass._camerasize _size = null;
JavaObject _frame = null;
JavaObject _detections = null;
int _i = 0;
JavaObject _c = null;
String _qrlink = "";
Object[] _p = null;
JavaObject _point1 = null;
JavaObject _point2 = null;
B4XCanvas.B4XRect _recttarget = null;
float _scale = 0f;
float _scaley = 0f;
try {
// Frames are ignored until the detector is operational.
if (_searchforbarcodes==Common.False) { 
if (true) return "";};
if (_lastpreview<0) { 
_lastpreview = DateTime.getNow();};
// throttle detection to one frame per interval
if (DateTime.getNow()<=_lastpreview+_intervalbetweenpreviewsms) { 
if (true) return "";};
// Clears the boxes from the previous detection run before this frame's boxes are drawn.
mostCurrent._cvs.ClearRect(mostCurrent._cvs.getTargetRect());
_framebuilder = new JavaObject();
_bufferhelper = new JavaObject();
_framebuffer = new JavaObject();
// ByteBuffer.wrap shares the preview bytes rather than copying them.
_framebuffer = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _bufferhelper.InitializeStatic("java.nio.ByteBuffer").RunMethod("wrap",new Object[]{(Object)(_data)})));
_framebuilder.InitializeNewInstance(("com/google/android/gms/vision/Frame.Builder").replace("/","."),(Object[])(Common.Null));
// The width and height given to the frame must be the preview size, so they match the byte buffer.
_size = mostCurrent._camex._getpreviewsize();
// 842094169 is the NV21 image format
_framebuilder.RunMethod("setImageData",new Object[]{(Object)(_framebuffer.getObject()),(Object)(_size.Width),(Object)(_size.Height),(Object)(842094169)});
_frame = new JavaObject();
_frame = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _framebuilder.RunMethod("build",(Object[])(Common.Null))));
_detections = new JavaObject();
_detections = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _detector.RunMethod("detect",new Object[]{(Object)(_frame.getObject())})));
// Stamped after detect returns, so the interval counts from the end of this detection.
_lastpreview = DateTime.getNow();
{
final int step37 = 1;
// With zero detections the limit is -1 and the loop body never runs.
final int limit37 = (int) (BA.ObjectToNumber(_detections.RunMethod("size",(Object[])(Common.Null)))-1);
_i = (int) (0) ;
for (;_i <= limit37 ;_i = _i + step37 ) {
_c = new JavaObject();
_c = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _detections.RunMethod("valueAt",new Object[]{(Object)(_i)})));
_qrlink = BA.ObjectToString(_c.GetField("rawValue"));
Common.LogImpl("55177367","QRCode link: "+_qrlink,0);
_foundbarcodes = Common.True;
_qrcode = _qrlink;
_p = new Object[(int) (0)];
// Corners 0 and 2 are used as opposite corners of the box.
_p = (Object[])(_c.GetField("cornerPoints"));
_point1 = new JavaObject();
_point1 = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _p[(int) (0)]));
_point2 = new JavaObject();
_point2 = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _p[(int) (2)]));
_recttarget = new B4XCanvas.B4XRect();
_scale = 0f;
_scaley = 0f;
_size = mostCurrent._camex._getpreviewsize();
// At 0 or 180 degrees, preview x maps to panel width. Otherwise the axes swap: a 640x480 preview
// on a 1080x1920 panel at 90 degrees gives scale 1080/480=2.25 and scaley 1920/640=3.0.
if (mostCurrent._camex._previeworientation%180==0) { 
_scale = (float) (mostCurrent._pnlmain.getWidth()/(double)_size.Width);
_scaley = (float) (mostCurrent._pnlmain.getHeight()/(double)_size.Height);
_recttarget.Initialize((float) (BA.ObjectToNumber(_point1.GetField("x"))),(float) (BA.ObjectToNumber(_point1.GetField("y"))),(float) (BA.ObjectToNumber(_point2.GetField("x"))),(float) (BA.ObjectToNumber(_point2.GetField("y"))));
 }else {
_scale = (float) (mostCurrent._pnlmain.getWidth()/(double)_size.Height);
_scaley = (float) (mostCurrent._pnlmain.getHeight()/(double)_size.Width);
// Swaps x and y to match the rotated preview.
_recttarget.Initialize((float) (BA.ObjectToNumber(_point2.GetField("y"))),(float) (BA.ObjectToNumber(_point2.GetField("x"))),(float) (BA.ObjectToNumber(_point1.GetField("y"))),(float) (BA.ObjectToNumber(_point1.GetField("x"))));
 };
// At 180 degrees both axes are mirrored in preview units: with width 640, left 100 and right 200
// become left 440 and right 540. At 90 degrees only the horizontal axis is mirrored, using the
// height. Other orientations are left unchanged.
switch (BA.switchObjectToInt(mostCurrent._camex._previeworientation,(int) (180),(int) (90))) {
case 0: {
_recttarget.Initialize(_size.Width-_recttarget.getRight(),_size.Height-_recttarget.getBottom(),_size.Width-_recttarget.getLeft(),_size.Height-_recttarget.getTop());
 break; }
case 1: {
_recttarget.Initialize(_size.Height-_recttarget.getRight(),_recttarget.getTop(),_size.Height-_recttarget.getLeft(),_recttarget.getBottom());
 break; }
}
;
// Converts preview units into panel pixels.
_recttarget.setLeft((float) (_recttarget.getLeft()*_scale));
_recttarget.setRight((float) (_recttarget.getRight()*_scale));
_recttarget.setTop((float) (_recttarget.getTop()*_scaley));
_recttarget.setBottom((float) (_recttarget.getBottom()*_scaley));
// Drawn as an unfilled red outline, 5 dip wide.
mostCurrent._cvs.DrawRect(_recttarget,Common.Colors.Red,Common.False,Common.DipToCurrent((int) (5)));
mostCurrent._config._setbarcodelist(mostCurrent.activityBA,_qrlink);
 }
};
if (BA.ObjectToNumber(_detections.RunMethod("size",(Object[])(Common.Null)))==0) { 
mostCurrent._cvs.ClearRect(mostCurrent._cvs.getTargetRect());
 };
// Invalidate makes the boxes drawn above show on screen.
mostCurrent._cvs.Invalidate();
if (_foundbarcodes) { 
Common.LogImpl("55177418","QR code obtained: "+_qrcode,0);
_qrcode = _cleanqrcode(_qrcode);
Common.LogImpl("55177421","✅ Final Cleaned QRCode: "+_qrcode,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("✅ QRCode: "+_qrcode),Common.True);
// Accepts four shapes of cleaned text: 6-2-4 digits separated by dashes such as "900101-14-5678",
// 12 digits, 10 digits, or "01" followed by 8 or 9 digits. Anything else plays the not-registered
// sound and waits for another frame.
if (Regex.IsMatch("^\\d{6}-\\d{2}-\\d{4}$",_qrcode)==Common.False && Regex.IsMatch("^\\d{12}$",_qrcode)==Common.False && Regex.IsMatch("^\\d{10}$",_qrcode)==Common.False && Regex.IsMatch("^01\\d{8,9}$",_qrcode)==Common.False) { 
_mp.Initialize2(processBA,"mp");
_mp.Load(Common.File.getDirAssets(),"result-not-registered.wav");
_mp.Play();
Common.ToastMessageShow(BA.ObjectToCharSequence("Tidak dapat mengesahkan kod QR pelajar! Sila imbas semula."),Common.False);
_foundbarcodes = Common.False;
if (true) return "";
 };
_mp.Initialize2(processBA,"mp");
_mp.Load(Common.File.getDirAssets(),"scan-beep.wav");
_mp.Play();
// Cleared before navigating, so only a later detection can trigger navigation again.
_foundbarcodes = Common.False;
// The target screen gets the code as its id and a link built from main's domain, the mode's path,
// and "?id=" plus the code.
if (_gmode==0) { 
mostCurrent._checkoutequipment._id = _qrcode;
mostCurrent._checkoutequipment._gqrlink = mostCurrent._main._gdomain+mostCurrent._main._gcheckoutequipment+"?id="+_qrcode;
Common.StartActivity(processBA,(Object)(mostCurrent._checkoutequipment.getObject()));
 }else {
mostCurrent._checkinequipment._id = _qrcode;
mostCurrent._checkinequipment._gqrlink = mostCurrent._main._gdomain+mostCurrent._main._gcheckinequipment+"?id="+_qrcode;
Common.StartActivity(processBA,(Object)(mostCurrent._checkinequipment.getObject()));
 };
 };
 } 
       catch (Exception e50) {
			// Errors in this handler are logged and also shown to the user with the exception
			// message.
			processBA.setLastException(e50);
Common.LogImpl("55177462",Common.LastException(mostCurrent.activityBA).getMessage(),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Tidak dapat mengakses modul kod QR!"+"\n\nRalat: "+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
 };
return "";
}
/**
 * Sets JPEG quality 90 and continuous autofocus, then starts the preview; preview frames arrive
 * only after this runs. On failure it only shows a toast.
 */
public static String  _camera1_ready(boolean _success) throws Exception{
try {
if (_success) { 
mostCurrent._camex._setjpegquality((int) (90));
mostCurrent._camex._setcontinuousautofocus();
mostCurrent._camex._commitparameters();
mostCurrent._camex._startpreview();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Tidak dapat mengakses kamera!"),Common.True);
 };
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("55505035","ScanBarcode>Camera1_Ready: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Releases the current camera before toggling and reopening, so the new one can be opened.
 */
public static String  _changecamera_click() throws Exception{
try {
mostCurrent._camex._release();
_frontcamera = Common.Not(_frontcamera);
_initializecamera();
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.LogImpl("55767174","ScanBarcode>ChangeCamera_Click: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Keeps only digits and dashes, in their original order, so "ID: 900101-14-5678" becomes
 * "900101-14-5678". An empty input gives an empty result.
 */
public static String  _cleanqrcode(String _qrcode) throws Exception{
String _clean = "";
int _i = 0;
int _charcode = 0;
_clean = "";
{
final int step2 = 1;
final int limit2 = (int) (_qrcode.length()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Codes 48 to 57 are the characters '0' to '9', and 45 is '-'.
_charcode = Common.Asc(_qrcode.charAt(_i));
// keep digits and dashes only
if ((_charcode>=48 && _charcode<=57) || _charcode==45) { 
_clean = _clean+BA.ObjectToString(Common.Chr(_charcode));
 };
 }
};
_clean = _clean.trim();
return _clean;
}
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Combines the Barcode constant for each format name into a single flag, builds the detector, and
 * enables scanning only if it reports itself operational. For ["QR_CODE"], the flag is just
 * Barcode.QR_CODE.
 */
public static String  _createdetector(anywheresoftware.b4a.objects.collections.List _formats) throws Exception{
JavaObject _jo = null;
JavaObject _builder = null;
JavaObject _barcodeclass = null;
int _formatsflag = 0;
int _i = 0;
String _format = "";
boolean _isoperational = false;
try {
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_builder = new JavaObject();
_builder.InitializeNewInstance(("com/google/android/gms/vision/barcode/BarcodeDetector.Builder").replace("/","."),new Object[]{_jo.getObject()});
_barcodeclass = new JavaObject();
_barcodeclass.InitializeStatic(("com/google/android/gms/vision/barcode/Barcode").replace("/","."));
_formatsflag = (int) (0);
{
final int step9 = 1;
final int limit9 = (int) (_formats.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_format = BA.ObjectToString(_formats.Get(_i));
// Each name must exactly match a field of Barcode; an unknown name throws, the error is logged,
// and _searchforbarcodes stays false.
_formatsflag = Bit.Or(_formatsflag,(int) (BA.ObjectToNumber(_barcodeclass.GetField(_format))));
 }
};
_builder.RunMethod("setBarcodeFormats",new Object[]{(Object)(_formatsflag)});
_detector = (JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _builder.RunMethod("build",(Object[])(Common.Null))));
_isoperational = BA.ObjectToBoolean(_detector.RunMethod("isOperational",(Object[])(Common.Null)));
Common.LogImpl("55111824","Is detector operational: "+BA.ObjectToString(_isoperational),0);
// A detector that is not operational leaves every preview frame ignored.
_searchforbarcodes = _isoperational;
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
Common.LogImpl("55111827","ScanBarcode>CreateDetector: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers are made for each new instance before activity_create loads the layout.
mostCurrent._pnlmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._camex = new my.solvilin.ihadir.cameraexclass();
mostCurrent._pnldrawing = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnchangecamera = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._seekbar1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._cvs = new anywheresoftware.b4a.objects.B4XCanvas();
mostCurrent._jumaat = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._pnlinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Starts the camera setup sequence; the call returns as soon as the sequence suspends to wait for
 * the permission result.
 */
public static void  _initializecamera() throws Exception{
ResumableSub_InitializeCamera rsub = new ResumableSub_InitializeCamera(null);
rsub.resume(processBA, null);
}
/**
 * Each resume call moves through numbered states. State 3 requests the permission and suspends as
 * state 11. State 11 stores the reply and moves to 4. State 4 opens the camera in state 6 only if
 * permission was granted, then finishes through 7 and 10. While catchState is 9, any error jumps
 * to state 9, which logs it.
 */
public static class ResumableSub_InitializeCamera extends BA.ResumableSub {
public ResumableSub_InitializeCamera(my.solvilin.ihadir.scanbarcode parent) {
this.parent = parent;
}
my.solvilin.ihadir.scanbarcode parent;
String _permission = "";
boolean _result = false;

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
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
// request the camera permission and wait for the result
mostCurrent._starter._rtp.CheckAndRequest(processBA,"android.permission.CAMERA");
// Registers this sequence for activity_permissionresult; the event's arguments later come back as
// the result array of resume.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 11;
return;

case 4:
//if
this.state = 7;
// If permission is denied, the camera is never opened and no message is shown.
if (_result) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
// Opens the camera inside pnlmain and sends its events to handlers that start with "Camera1".
mostCurrent._camex._initialize(mostCurrent.activityBA,mostCurrent._pnlmain,_frontcamera,scanbarcode.getObject(),"Camera1");
_frontcamera = mostCurrent._camex._front;
if (true) break;

case 7:
//C
this.state = 10;
if (true) break;

case 9:
//catch
this.state = 10;
this.catchState = 0;
Common.LogImpl("55373961","ScanBarcode>InitializeCamera: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
if (true) break;

case 11:
//C
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

            }
        }
        catch (Exception e) {
            // Errors outside the try section, where catchState is 0, are rethrown to the caller.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Only the "Week" job is parsed; "OtherFunction" does nothing. A failed job shows its error
 * message. The job is released in both cases, unless an exception occurs first.
 */
public static String  _jobdone(httpjob _job) throws Exception{
try {
Common.LogImpl("54980738","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"Week","OtherFunction")) {
case 0: {
Common.LogImpl("54980743",_job._getstring(),0);
_parseevent(_job._getstring());
 break; }
case 1: {
 break; }
}
;
 }else {
Common.LogImpl("54980749","Error: "+_job._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+_job._errormessage),Common.True);
 };
_job._release();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
Common.LogImpl("54980754","ScanBarcode>JobDone: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Expects a JSON array of objects with "day" and "id". It refills the spinner with the days and
 * _weeklist with the maps, selects the first entry, and takes its id.
 */
public static String  _parseevent(String _result) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _slist = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_slist = new anywheresoftware.b4a.objects.collections.List();
try {
_parser.Initialize(_result);
_slist = _parser.NextArray();
// Both lists are cleared before the loop, so an empty array leaves them empty; the Get(0) below
// then throws, and that error is shown as a toast.
_weeklist.Clear();
mostCurrent._jumaat.Clear();
{
final int step8 = 1;
final int limit8 = (int) (_slist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_slist.Get(_i))));
mostCurrent._jumaat.Add(BA.ObjectToString(_m.Get((Object)("day"))));
_weeklist.Add((Object)(_m.getObject()));
 }
};
mostCurrent._jumaat.setSelectedIndex((int) (0));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_weeklist.Get((int) (0)))));
_eventday = (int) (BA.ObjectToNumber(_m.Get((Object)("id"))));
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),Common.True);
 };
return "";
}
/**
 * Sets the process-wide defaults, with _lastpreview at 0 so the first frame passes the throttle.
 */
public static String  _process_globals() throws Exception{
_weeklist = new anywheresoftware.b4a.objects.collections.List();
_qrcode = "";
_eventday = (int) (0);
_gcheckedin = Common.False;
_gmode = 0;
_frontcamera = Common.False;
_detector = new anywheresoftware.b4j.object.JavaObject();
_searchforbarcodes = Common.False;
_foundbarcodes = Common.False;
_lastpreview = 0L;
// minimum time between two detections, in milliseconds
_intervalbetweenpreviewsms = (int) (100);
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
return "";
}
/**
 * Ignores changes not made by the user and cameras without zoom. Otherwise it treats the value as
 * a percentage of the maximum zoom: 50 with a maximum of 30 gives 15.
 */
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
try {
if (_userchanged==Common.False || mostCurrent._camex._iszoomsupported()==Common.False) { 
if (true) return "";};
mostCurrent._camex._setzoom((int) (_value/(double)100*mostCurrent._camex._getmaxzoom()));
mostCurrent._camex._commitparameters();
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("56029318","ScanBarcode>SeekBar1_ValueChanged: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Has no body; the permission result reaches the camera setup through its WaitFor registration.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
}
