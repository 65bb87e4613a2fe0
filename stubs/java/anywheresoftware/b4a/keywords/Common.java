// Stand-in for the B4A runtime's Common keywords, written from the calls the app's modules make.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1;
    public static final File File = null;
    public static final DateTime DateTime = null;
    public static final Regex Regex = null;
    public static final Colors Colors = null;
    public static final KeyCodes KeyCodes = null;
    public static final GravityConstants Gravity = null;
    public static final B4AApplication Application = null;

    public static class GravityConstants {
        public static final int FILL = android.view.Gravity.FILL;
    }

    public static void LogImpl(String id, String text, int color) {
        // The id and color arguments are ignored, so the text goes to the Android log uncolored,
        // whereas B4A uses the color when it shows the line in the IDE's log.
        Log.i("B4A", text);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static boolean IsNumber(String text) {
        return text.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        for (Object o : array)
            l.Add(o);
        return l;
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format is ignored and every value prints as its plain text, whereas B4A's smart
        // strings apply a given format, such as a number format or a date or time form.
        return BA.ObjectToString(value);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an activity module (its class, from getObject) or an intent. */
    public static void StartActivity(BA ba, Object activity) {
        Intent i = activity instanceof Class ? new Intent(BA.applicationContext, (Class<?>) activity)
                : activity instanceof IntentWrapper ? ((IntentWrapper) activity).getObject() : (Intent) activity;
        BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        if (current != null && current.activity != null)
            current.activity.startActivity(i);
        else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(i);
        }
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
    }

    public static boolean IsPaused(BA ba, Object component) {
        try {
            BA other = (BA) ((Class<?>) component).getField("processBA").get(null);
            return other == null || other.isActivityPaused();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts a call of the module's sub to the main looper. An activity or service module that is
     * not running is started first, and the sub is called once it is.
     */
    public static void CallSubDelayed(final BA ba, final Object component, final String sub) {
        final Class<?> c = (Class<?>) component;
        BA.handler.post(new Runnable() {
            boolean started;

            public void run() {
                try {
                    BA module = (BA) c.getField("processBA").get(null);
                    if (module == null || module.isActivityPaused()) {
                        if (!started)
                            if (android.app.Service.class.isAssignableFrom(c))
                                StartService(ba, c);
                            else
                                StartActivity(ba, c);
                        started = true;
                        BA.handler.postDelayed(this, 50);
                        return;
                    }
                    c.getMethod("_" + sub.toLowerCase(BA.cul)).invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        ba.waitFor(event, rsub, sender);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resumeSub(ba, rsub, null);
            }
        }, milliseconds);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
        BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        new AlertDialog.Builder(current.activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        ba.raiseEventFromUI(null, "msgbox_result", DialogInterface.BUTTON_POSITIVE);
                    }
                }).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Msgbox.progress = ProgressDialog.show(ba.activity, "", text);
    }

    public static void ProgressDialogHide() {
        Msgbox.dismiss(true);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
        try {
            b.setObject(BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = LoadBitmap(dir, fileName);
        // keepAspectRatio is ignored, so the bitmap is always stretched to exactly width by
        // height, whereas B4A, when it is True, keeps the image's proportions within that box.
        b.setObject(Bitmap.createScaledBitmap(b.getObject(), width, height, true));
        return b;
    }
}
