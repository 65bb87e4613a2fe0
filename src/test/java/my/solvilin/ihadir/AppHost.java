/*
 * Stands in for the Android system around the app under Robolectric. The constructor resets the
 * static state each module keeps from earlier tests. launch and logIn put activities on the stack.
 * run pumps the main looper and turns every intent the app started into a built service or a new
 * activity on the stack, and it pops finished activities. After each action a test must call run,
 * or runUntil, which calls it, before anything the app started or finished takes effect. find,
 * withText and texts walk a view tree depth first, parents before children.
 */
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
    /**
     * The activities in back-stack order, with the one shown last. run pushes and pops entries,
     * and top reads the last one, so top throws if the stack is empty.
     */
    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Started activity intents with no component, or with a class the test classpath lacks.
     * Keeping them here lets tests inspect intents aimed at other apps instead of failing on them.
     */
    public final ArrayList<Intent> otherIntents = new ArrayList<>();

    /** Forgets what an earlier test left in the modules' static fields, as a new process would. */
    public AppHost() throws Exception {
        // Turns the close-guard checks off for the whole run.
        dalvik.system.CloseGuard.setEnabled(false);
        // Reads the declared activities and services from the package, so every module class gets
        // reset without being listed here.
        android.content.pm.PackageInfo p = app().getPackageManager().getPackageInfo(app().getPackageName(),
                android.content.pm.PackageManager.GET_ACTIVITIES | android.content.pm.PackageManager.GET_SERVICES);
        ArrayList<android.content.pm.ComponentInfo> modules = new ArrayList<>(java.util.Arrays.asList(p.activities));
        modules.addAll(java.util.Arrays.asList(p.services));
        for (android.content.pm.ComponentInfo m : modules) {
            Class<?> c = Class.forName(m.name);
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "isFirst", true);
            set(c, "processGlobalsRun", false);
        }
        set(ServiceHelper.StarterHelper.class, "starterCreated", false);
        // Topics subscribed in an earlier test live in a static collection, so it is emptied too.
        anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper.subscribedTopics.clear();
    }

    /**
     * Writes a static field by name through reflection and skips instance fields and absent
     * fields. This lets one loop reset modules that declare only some of the four fields.
     */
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
        // setup takes the activity through create, start and resume. run then carries out any
        // intents it sent during those steps.
        stack.add(Robolectric.buildActivity(cls).setup());
        run();
        return cls.cast(top());
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the looper and the host until nothing more happens: starts, finishes and posted work. */
    public void run() {
        // At most 100 rounds of 10 ms of looper time, so one simulated second. If the app is still
        // changing after the last round, run simply returns.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            boolean changed = false;
            Intent service;
            // Services are handled first: each one is built, created and given one start command
            // with id 1. An intent whose class is not a Service is taken off the queue and
            // dropped.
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
                // Pausing and stopping the current top before the new activity is set up mirrors
                // one screen covering another.
                stack.get(stack.size() - 1).pause().stop();
                stack.add(Robolectric.buildActivity(c.asSubclass(Activity.class), activity).setup());
            }
            // Only one finished activity is popped per round; later rounds catch any others. The
            // activity below is restarted and resumed, as when it shows again.
            if (stack.size() > 0 && top().isFinishing()) {
                changed = true;
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (stack.size() > 0)
                    stack.get(stack.size() - 1).restart().resume();
            }
            // The i > 2 test forces at least three rounds, so 30 ms of looper time, before run can
            // stop. This gives work posted with a short delay by the first rounds a chance to run.
            if (!changed && shadowOf(Looper.getMainLooper()).isIdle() && i > 2)
                return;
        }
    }

    /** Starts the app against the server and logs in through the login screen. */
    public main logIn(schoolserver.SchoolServer server, String user, String pass) throws Exception {
        // Reuses the dashboard if a test has already launched the app.
        main dashboard = stack.isEmpty() ? launch(main.class) : (main) top();
        // The server globals point at the test server before the login button is pressed, so every
        // request goes there.
        main._gdomain = server.base();
        main._gprofilestudent = server.base() + "photo/";
        dashboard._cmdlogin.getObject().performClick();
        run();
        login l = (login) top();
        l._txtuser.setText(user);
        l._txtpass.setText(pass);
        l._cmdlogin.getObject().performClick();
        // The login screen finishes after a successful login, and run pops it, so the dashboard
        // becomes the top again.
        runUntil(() -> top() == dashboard);
        return dashboard;
    }

    /** The first view showing the text, or null. */
    public static View withText(View v, String text) {
        // Matches the whole text exactly, so "Simpan" does not match a longer label that contains
        // it.
        return find(v, w -> w instanceof TextView && ((TextView) w).getText().toString().equals(text));
    }

    /** The first view of the tree, in drawing order, that matches, or null. */
    public static View find(View v, java.util.function.Predicate<View> match) {
        // Pre-order search: a parent is tested before its children, and earlier children before
        // later ones.
        if (match.test(v))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the dashboard card of a module. */
    public void openModule(String title) {
        ((View) withText(top().getWindow().getDecorView(), title).getParent()).performClick();
        run();
    }

    /** Delivers a new intent to the top activity, as Android does for a singleTop activity. */
    public void newIntent(Intent intent) {
        // Pause, then new intent, then resume is the order Android uses for an activity that is
        // already on top.
        stack.get(stack.size() - 1).pause().newIntent(intent).resume();
        run();
    }

    /** Runs the host until the condition holds, as when the app waits for the server. */
    public void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of run plus a 10 ms real sleep. That gives background threads, such as
        // server replies, some seconds of wall time. The loop gives up without failing, and the
        // caller's assertions report the result.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            run();
            Thread.sleep(10);
        }
        run();
    }

    /**
     * Returns null for an implicit intent or an unknown class. run then files the intent in
     * otherIntents instead of building it.
     */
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
        // A view that is GONE or INVISIBLE hides its whole subtree, so none of its children's
        // texts are collected.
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
