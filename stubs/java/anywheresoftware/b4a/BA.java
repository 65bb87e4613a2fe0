// Stand-in for the B4A runtime's BA class, written from the calls the app's modules make: each module
// has a BA that finds its subs (static methods named _<sub>) by name and raises events on them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;

    public final Context context;
    public final Activity activity;
    public Service service;
    public final BALayout vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused = true;
        Exception lastException;
        Object sender;
        final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();
        final HashMap<Integer, IOnActivityResult> results = new HashMap<Integer, IOnActivityResult>();
    }

    /** Receives the result of an activity that a wrapper started for its result. */
    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent intent);
    }

    /** A B4A list that can be walked with an index. */
    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    /** A sub that can wait (Wait For, Sleep): resume runs it on from its saved state. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        if (context instanceof Service)
            service = (Service) context;
        this.vg = vg;
        this.processBA = processBA;
        applicationContext = context.getApplicationContext();
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        } else {
            sharedProcessBA = new SharedProcessBA();
            htSubs = new HashMap<String, Method>();
        }
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    /** The sender of the event being handled. */
    public Object getSender() {
        return sharedProcessBA.sender;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public void raiseEvent(Object sender, String event, Object... params) {
        raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Resumes a sub that waits for this event (from this sender), else calls the event's sub; a
     * paused module gets only the events allowed during pause.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        ArrayList<Object[]> waiters = sharedProcessBA.waiting.get(event);
        if (waiters != null) {
            for (Object[] w : waiters) {
                if (w[1] == null || w[1] == sender) {
                    waiters.remove(w);
                    resumeSub((BA) w[2], (ResumableSub) w[0], params);
                    return null;
                }
            }
        }
        Method m = htSubs.get(event);
        // A missing sub gives null even when throwErrorIfMissingSub is true, whereas B4A throws
        // that the sub was not found.
        if (m == null || sharedProcessBA.paused && !allowDuringPause)
            return null;
        sharedProcessBA.sender = sender;
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            Log.e("B4A", "Error in sub " + event, e.getCause());
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    /**
     * Ignores container, taskId and throwErrorIfMissingSub, and posts the event to the main thread
     * like raiseEventFromUI.
     */
    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    /** Wait For: the next raise of the event, from the sender when one is given, resumes rsub. */
    public void waitFor(String event, ResumableSub rsub, Object sender) {
        event = event.toLowerCase(cul);
        ArrayList<Object[]> list = sharedProcessBA.waiting.get(event);
        if (list == null)
            sharedProcessBA.waiting.put(event, list = new ArrayList<Object[]>());
        list.add(new Object[] {rsub, sender, this});
    }

    public static void resumeSub(BA ba, ResumableSub rsub, Object[] result) {
        try {
            rsub.resume(ba, result);
        } catch (Exception e) {
            Log.e("B4A", "Error in resumable sub", e);
            throw new RuntimeException(e);
        }
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        int requestCode = sharedProcessBA.results.size() + 1;
        sharedProcessBA.results.put(requestCode, callback);
        BA abBA = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        abBA.activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult callback = sharedProcessBA.results.remove(requestCode);
        if (callback != null)
            callback.ResultArrived(resultCode, data);
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(cul)).format(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        return Long.parseLong(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    /** The position of the first value equal to o, or -1: the selector of a generated Select Case. */
    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(o))
                return i;
        }
        return -1;
    }

    /** toString of a B4X Type: its public fields, name=value. */
    public static String TypeToString(Object o, boolean isB4XType) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append("=").append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append("]").toString();
    }
}
