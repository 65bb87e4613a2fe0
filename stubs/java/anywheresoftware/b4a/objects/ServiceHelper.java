// Stand-in for the B4A runtime's ServiceHelper. StarterHelper holds back activities and services
// until the starter service has run its Service_Create.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
    }

    public static class StarterHelper {
        /** True once the starter's Service_Create has run in this process. */
        public static boolean starterCreated;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        /** Lets the activity go on at once, or starts the starter and holds the activity until it is created. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isStarter) {
            if (starterCreated)
                return true;
            waiting.add(waitForLayout);
            try {
                activity.startService(new Intent(activity, Class.forName(activity.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        /** The starter raises its Service_Create at once and then lets the held ones go on. */
        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            if (isStarter) {
                starterCreated = true;
                BA.handler.post(new Runnable() {
                    public void run() {
                        ArrayList<Runnable> held = new ArrayList<Runnable>(waiting);
                        waiting.clear();
                        for (Runnable r : held)
                            r.run();
                    }
                });
            }
            return starterCreated;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> cls) {
            context.startService(intent);
        }
    }
}
