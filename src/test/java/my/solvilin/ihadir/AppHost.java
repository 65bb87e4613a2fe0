package my.solvilin.ihadir;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the Android host's part for the tests and StartApp: a fresh process, activities and services
 * built from the intents the app starts, finished activities closed, the main looper run.
 */
public class AppHost {
    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final ArrayList<Intent> otherIntents = new ArrayList<>();

    /** Forgets what an earlier test left in the modules' static fields, as a new process would. */
    public AppHost() throws Exception {
        dalvik.system.CloseGuard.setEnabled(false);
        String[] modules = {"main", "starter", "login", "registerlink"};
        for (String m : modules) {
            Class<?> c = Class.forName("my.solvilin.ihadir." + m);
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "isFirst", true);
            set(c, "processGlobalsRun", false);
        }
        set(ServiceHelper.StarterHelper.class, "starterCreated", false);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()))
                f.set(null, value);
        } catch (NoSuchFieldException e) {
            // a module without that field
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the activity as the launcher would, then does whatever it asks of the host. */
    public <T extends Activity> T launch(Class<T> cls) {
        stack.add(Robolectric.buildActivity(cls).setup());
        run();
        return cls.cast(top());
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the looper and the host until nothing more happens: starts, finishes and posted work. */
    public void run() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            boolean changed = false;
            Intent service;
            while ((service = shadowOf(app()).getNextStartedService()) != null) {
                changed = true;
                Class<?> c = classOf(service);
                if (c != null && android.app.Service.class.isAssignableFrom(c))
                    Robolectric.buildService(c.asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            }
            Intent activity;
            while ((activity = shadowOf(app()).getNextStartedActivity()) != null) {
                changed = true;
                Class<?> c = classOf(activity);
                if (c == null) {
                    otherIntents.add(activity);
                    continue;
                }
                stack.get(stack.size() - 1).pause().stop();
                stack.add(Robolectric.buildActivity(c.asSubclass(Activity.class), activity).setup());
            }
            if (stack.size() > 0 && top().isFinishing()) {
                changed = true;
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (stack.size() > 0)
                    stack.get(stack.size() - 1).restart().resume();
            }
            if (!changed && shadowOf(Looper.getMainLooper()).isIdle() && i > 2)
                return;
        }
    }

    /** Runs the host until the condition holds, as when the app waits for the server. */
    public void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            run();
            Thread.sleep(10);
        }
        run();
    }

    private static Class<?> classOf(Intent intent) {
        if (intent.getComponent() == null)
            return null;
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The texts of the visible views, in the order they are drawn. */
    public static ArrayList<String> texts(View v) {
        ArrayList<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE)
            return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
