/*
 * Runs an Android service that receives Firebase Cloud Messaging pushes and turns them into local
 * notifications and shared app state. A broadcast receiver forwards each incoming intent to the
 * service. The service's lifecycle methods build one process-wide BA context and raise
 * service_create, service_start and service_destroy, which reach the underscore-prefixed static
 * subs. On start the intent is handed to the Firebase wrapper, which raises fm_MessageArrived
 * under the "fm" prefix set in service_create. That sub routes on the message title to an
 * announcement path or an invitation path; both split a "||"-delimited body whose first field must
 * be BONANZA, and write their results into static fields here and into fields of main and
 * announcement reached through mostCurrent.
 */
package my.solvilin.ihadir;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class firebasemessaging extends Service {

	/**
	 * Wraps the received intent under the "b4a_internal_intent" extra in an explicit intent for
	 * this service and lets the starter helper start it; a null intent still starts the service,
	 * just without the extra.
	 */
	public static class firebasemessaging_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * Holds the live instance: set in onCreate and cleared in onDestroy. Static subs reach
     * instance fields such as _service and _main through it, so between destroy and the next
     * create those accesses throw.
     */
    static firebasemessaging mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return firebasemessaging.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds the BA, initializes process globals and
        // loads the sub table; a re-creation after onDestroy reuses all three.
        if (processBA == null) {
		processBA = new BA(this, null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.firebasemessaging");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            // Calls main's initializeProcessGlobals by reflection; any failure is rethrown
            // unchecked, which aborts service creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Registers this class's methods by lower-cased name, which is how raiseEvent and the
		// htSubs lookup in handleStart find subs such as service_start.
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand's else branch raises it together with the start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards the legacy start callback with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, it runs handleStart itself; otherwise the queued
    	// runnable raises service_create, then handles the start, then removes the wait, so on
    	// that path create always precedes start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Tells Android not to recreate the service after it is killed unless intents are still
		// pending.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	// A missing service_start sub means nothing is raised. If the sub declares a parameter,
    	// the raw intent is first converted into an IntentWrapper.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
        BA.LogInfo("** Service (firebasemessaging) Timeout **");
        // Passes the timed-out startId to service_timeout inside a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map outParams = new Map();
        outParams.Initialize();
        outParams.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", outParams);
    }
       @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
        // Raised before service and mostCurrent are cleared, so the destroy sub can still use
        // them.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
        
    }

public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Set to true on every arriving message and never reset in this class.
 */
public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
public static boolean _message_received = false;
/**
 * Used as both small and large icon on every notification built here; loaded in service_create.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _smiley = null;
/**
 * Holds the last announcement parsed by _sitenotification; each new announcement overwrites all
 * four fields.
 */
public static String _gannouncementid = "";
public static String _gannouncementtopic = "";
public static String _gannouncementtype = "";
public static String _gannouncement = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public my.solvilin.ihadir.main _main = null;
public my.solvilin.ihadir.config _config = null;
public my.solvilin.ihadir.scanbarcode _scanbarcode = null;
public my.solvilin.ihadir.scannfc _scannfc = null;
public my.solvilin.ihadir.checkout _checkout = null;
public my.solvilin.ihadir.login _login = null;
public my.solvilin.ihadir.outingstudentselection _outingstudentselection = null;
public my.solvilin.ihadir.outingapplication _outingapplication = null;
public my.solvilin.ihadir.checkinslist _checkinslist = null;
public my.solvilin.ihadir.announcement _announcement = null;
public my.solvilin.ihadir.outingapproval _outingapproval = null;
public my.solvilin.ihadir.checkinequipment _checkinequipment = null;
public my.solvilin.ihadir.checkoutequipment _checkoutequipment = null;
public my.solvilin.ihadir.dbutils _dbutils = null;
public my.solvilin.ihadir.downline _downline = null;
public my.solvilin.ihadir.findqr _findqr = null;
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
public static String  _service_create() throws Exception{
try {
// _fm must already be created by _process_globals, or this call throws. The icon is resized to
// 24x24 dip without keeping its aspect ratio. Any failure is recorded as the last exception and
// logged, and creation continues.
_fm.Initialize(processBA,"fm");
_smiley = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"favicon.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("525624582","FirebaseMessaging>Service_Create: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The parent is null because every sub here is static; the resumable runs synchronously until its
// first Sleep.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
// Handles the start intent, waits one message loop cycle and then leaves the automatic foreground mode.
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(my.solvilin.ihadir.firebasemessaging parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
my.solvilin.ihadir.firebasemessaging parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State trace for an initialized intent: 0, 1, 3, 4, 6, 9 (Sleep returns), then on resume 13,
    // 12, -1. From state 3 on, catchState 11 sends any exception to the logging state instead of
    // out of resume.
    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 11;
break;

case 4:
this.state = 9;
if (_startingintent.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
_fm.HandleIntent((android.content.Intent)(_startingintent.getObject()));
break;

case 9:
this.state = 12;
// Sleep(0) exits resume; the framework calls resume again after the message queue has run,
// entering state 13 with catchState still 11.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 13;
return;

case 13:
this.state = 12;
// If the service was destroyed during the sleep, mostCurrent is null and the resulting exception
// goes to state 11, which logs it.
mostCurrent._service.StopAutomaticForeground();
break;

case 11:
this.state = 12;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("525755655","FirebaseMessaging>Service_Start: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
break;

case 12:
this.state = -1;
this.catchState = 0;
break;
            }
        }
        catch (Exception e0) {
			
// With catchState 0 the exception propagates to the caller; otherwise control jumps to the handler
// state and the exception is stored for LastException.
if (catchState == 0)
    throw e0;
else {
    state = catchState;
processBA.setLastException(e0);}
            }
        }
    }
}
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
String _msgtitle = "";
try {
anywheresoftware.b4a.keywords.Common.LogImpl("525952258","Message arrived",0);
anywheresoftware.b4a.keywords.Common.LogImpl("525952259","Message data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message.GetData().getObject()),0);
_message_received = anywheresoftware.b4a.keywords.Common.True;
// Cleared on every message; only the invitation path sets it back to true, and only after the body
// passes both of its checks.
mostCurrent._main._gnewmessage = anywheresoftware.b4a.keywords.Common.False;
_msgtitle = "";
_msgtitle = anywheresoftware.b4a.BA.ObjectToString(_message.GetData().Get((Object)("title")));
// Matching is case-insensitive and the first match wins. For example, "Monthly Announcement" goes
// to _sitenotification, "You have won a prize" goes to winning mode, and any other title becomes
// an invitation.
if (_msgtitle.toLowerCase().contains("announcement") || _msgtitle.toLowerCase().contains("notification")) { 
_sitenotification(_msgtitle,BA.ObjectToString(_message.GetData().Get((Object)("body"))));
 }else if(_msgtitle.toLowerCase().contains("have won")) {
_notifyinvitation("winning",_msgtitle,BA.ObjectToString(_message.GetData().Get((Object)("body"))));
 }else {
_notifyinvitation("invitation",_msgtitle,BA.ObjectToString(_message.GetData().Get((Object)("body"))));
 };
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
anywheresoftware.b4a.keywords.Common.LogImpl("525952277","FirebaseMessaging>fm_MessageArrived: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
public static String  _notifyinvitation(String _mode,String _msgtitle,String _details) throws Exception{
String _ltexts[] = null;
my.solvilin.ihadir.nb6 _nb = null;
String _msgbody = "";
my.solvilin.ihadir.fileprovider _fp = null;
String _dir = "";
anywheresoftware.b4a.objects.CSBuilder _style = null;
try {
_ltexts = new String[(int) (0)];
java.util.Arrays.fill(_ltexts,"");
// The pattern is an escaped literal "||". For example, "bonanza||*||42|| Dinner ||Bring a friend"
// gives five parts: marker, target user or "*", id, description and message.
_ltexts = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|\\|",_details);
// Upper-casing makes the marker check case-insensitive. Bodies with any other marker return
// without a notification or any state change.
if ((_ltexts[(int) (0)]).toUpperCase().equals("BONANZA")) { 
if ((_ltexts[(int) (1)]).equals(mostCurrent._main._guser) || (_ltexts[(int) (1)]).equals("*")) { 
// With fewer than five parts an index exception is caught and logged. Fields assigned before the
// failing index keep their new values; for example, four parts set the id and description but not
// the message.
mostCurrent._main._gmessageid = (_ltexts[(int) (2)]).trim();
mostCurrent._main._gmessagedesc = (_ltexts[(int) (3)]).trim();
mostCurrent._main._gmessage = _ltexts[(int) (4)];
mostCurrent._main._gnewmessage = anywheresoftware.b4a.keywords.Common.True;
_nb = new my.solvilin.ihadir.nb6();
_msgbody = "";
if (_mode.equals("winning")) { 
_msgbody = "Congratulations! You have won "+mostCurrent._main._gmessagedesc;
 }else {
_msgbody = "You are invited to "+mostCurrent._main._gmessagedesc;
 };
mostCurrent._config._getsound(processBA);
_fp = new my.solvilin.ihadir.fileprovider();
_fp._initialize(processBA);
_dir = _fp._sharedfolder;
// The sound is copied from assets to the shared folder only if it is absent, so the file provider
// can expose it by URI for the custom sound.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,mostCurrent._main._gsoundname)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._main._gsoundname,_dir,mostCurrent._main._gsoundname);
 };
// Builds on the "custom sound" channel at HIGH importance, with the app label as the channel name.
_nb._initialize(processBA,"custom sound",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"HIGH")._smallicon(_smiley);
_style = new anywheresoftware.b4a.objects.CSBuilder();
_nb._badgeicontype("LARGE");
_nb._largeicon(_smiley);
_nb._bigtextstyle(_msgtitle,_style.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(anywheresoftware.b4a.BA.ObjectToCharSequence(_msgbody)).PopAll().getObject(),mostCurrent._main._gmessage);
_nb._setdefaults(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_nb._customsound(_fp._getfileuri(mostCurrent._main._gsoundname));
// Uses notification id 1, so each new invitation replaces the previous one; tapping it opens the
// invitation activity, and FetchInfo is queued on that activity right away.
_nb._build(_msgtitle,"Tap to open this message...",mostCurrent._main._gmessagedesc,(Object)(mostCurrent._invitation.getObject())).Notify((int) (1));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._invitation.getObject()),"FetchInfo");
};
};
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
anywheresoftware.b4a.keywords.Common.LogImpl("525821233","FirebaseMessaging>NotifyInvitation: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates fresh wrapper objects and empties the announcement fields; this must run before
// _service_create uses _fm.
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
_smiley = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_message_received = anywheresoftware.b4a.keywords.Common.False;
_gannouncementid = "";
_gannouncementtopic = "";
_gannouncementtype = "";
_gannouncement = "";
return "";
}
public static String  _sitenotification(String _msgtitle,String _details) throws Exception{
String _ltexts[] = null;
my.solvilin.ihadir.nb6 _nb = null;
anywheresoftware.b4a.objects.CSBuilder _style = null;
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pwl = null;
try {
_ltexts = new String[(int) (0)];
java.util.Arrays.fill(_ltexts,"");
// Announcement layout: marker, id, type, text. With fewer than four parts the exception is caught
// and logged, and the fields assigned before that part keep their values.
_ltexts = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|\\|",_details);
if ((_ltexts[(int) (0)]).toUpperCase().equals("BONANZA")) { 
_gannouncementid = _ltexts[(int) (1)];
_gannouncementtopic = _msgtitle;
_gannouncementtype = _ltexts[(int) (2)];
_gannouncement = _ltexts[(int) (3)];
_style = new anywheresoftware.b4a.objects.CSBuilder();
_nb = new my.solvilin.ihadir.nb6();
// Uses the "default" channel, so announcements get no custom sound, unlike invitations.
_nb._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"HIGH")._smallicon(_smiley);
_nb._badgeicontype("LARGE");
_nb._largeicon(_smiley);
// The "notification" check runs first, so a title containing both words is labelled Notification.
if (_msgtitle.toLowerCase().contains("notification")) { 
_nb._bigtextstyle(_msgtitle,_style.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(anywheresoftware.b4a.BA.ObjectToCharSequence("Notification")).PopAll().getObject(),_gannouncement);
 }else if(_msgtitle.toLowerCase().contains("announcement")) {
_nb._bigtextstyle(_msgtitle,_style.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(anywheresoftware.b4a.BA.ObjectToCharSequence("Announcement")).PopAll().getObject(),_gannouncement);
 }else {
_nb._bigtextstyle(_msgtitle,_style.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(anywheresoftware.b4a.BA.ObjectToCharSequence(_msgtitle)).PopAll().getObject(),_gannouncement);
 };
// Uses id 2 so that announcements and invitations never replace each other.
_nb._build(_msgtitle,"Tap to open this message...","Main",(Object)(mostCurrent._announcement.getObject())).Notify((int) (2));
// Only when main is paused does this keep the phone awake and queue SetShowWhenLocked, so the
// announcement can appear over the lock screen.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())) { 
_pwl = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_pwl.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._announcement.getObject()),"SetShowWhenLocked");
 };
// Mode 1 is set before StartActivity so the activity sees it when it opens.
mostCurrent._announcement._gmode = (int) (1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._announcement.getObject()));
};
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
anywheresoftware.b4a.keywords.Common.LogImpl("525886760","FirebaseMessaging>SiteNotification: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
public static String  _subscribetotopics() throws Exception{
try {
// Any failure skips the remaining subscriptions, and the error is logged.
_fm.SubscribeToTopic("general");
_fm.SubscribeToTopic("admins");
_fm.SubscribeToTopic("invitation");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("525690119","FirebaseMessaging>SubscribeToTopics: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
}
