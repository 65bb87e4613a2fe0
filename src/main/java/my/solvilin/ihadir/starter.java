/*
 * Service that runs first in the process: it creates the shared processBA once, runs the process
 * globals through main, and raises service_create, which opens the database and queues the topic
 * subscription. Starts go through onStartCommand, which runs handleStart at once or queues the
 * create and start events until the starter helper is ready. onDestroy raises service_destroy and
 * clears the shared references.
 */
package my.solvilin.ihadir;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
     public static Class<?> getObject() {
		return starter.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is created once per process, and the main globals and handler table are loaded
        // with it; a recreated service reuses them.
        if (processBA == null) {
		processBA = new BA(this, null, null, "my.solvilin.ihadir", "my.solvilin.ihadir.starter");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            // Calls main's initializeProcessGlobals by reflection; any failure is rethrown
            // unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // The ServiceHelper is made anew for each service instance, even when processBA already
        // exists.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "my.solvilin.ihadir.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns true, service_create is raised here. When it returns false, nothing is
        // raised now, and the runnable queued in onStartCommand raises service_create before the
        // start event.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older onStart entry forwards to onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// A true result means the helper runs handleStart through the runnable passed in.
    	// Otherwise, a queued runnable raises create, then start, and removes itself from the wait
    	// list.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service by itself after killing it.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The handler is looked up by name; if it takes parameters, it receives the start intent
    	// wrapped, and otherwise it is called with none.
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
        BA.LogInfo("** Service (starter) Timeout **");
        // The timeout event gets a Map whose only entry is StartId.
        anywheresoftware.b4a.objects.collections.Map outParams = new Map();
        outParams.Initialize();
        outParams.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", outParams);
    }
       @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // References are cleared and processBA is marked paused after service_destroy, so the
        // handler still sees the live service.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
        
    }

/**
 * Binding is not supported, so clients can only start the service.
 */
public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static RuntimePermissions _rtp = null;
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
public my.solvilin.ihadir.firebasemessaging _firebasemessaging = null;
public my.solvilin.ihadir.test _test = null;
public my.solvilin.ihadir.usermaintenance _usermaintenance = null;
public my.solvilin.ihadir.verification _verification = null;
public my.solvilin.ihadir.httputils2service _httputils2service = null;
public my.solvilin.ihadir.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
// Created in process globals so that every module sees the same instance.
_rtp = new RuntimePermissions();
return "";
}
/**
 * Runs before any activity's create: opens the local database, creating or rebuilding it when
 * needed, and adds the columns an older database lacks; then the push topics are subscribed.
 */
public static String  _service_create() throws Exception{
config._servicecreate(processBA);
config._verifydb(processBA);
// CallSubDelayed queues the subscription, so it runs after service_create has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(firebasemessaging.getObject()),"SubscribeToTopics");
return "";
}
}
