// Stand-in for the B4A Phone library.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
    public void SendBroadcastIntent(Intent intent) {
        BA.applicationContext.sendBroadcast(intent);
    }

    /** Lets the user pick a document; the pick raises <event>_Result(success, dir, fileName). */
    public static class ContentChooser {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul) + "_result";
        }

        public void Show(final BA ba, String mimeType, String title) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
            ba.startActivityForResult(new BA.IOnActivityResult() {
                public void ResultArrived(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                        ba.raiseEventFromUI(ContentChooser.this, eventName, true, File.getDirContent(), data.getData().toString());
                    else
                        ba.raiseEventFromUI(ContentChooser.this, eventName, false, "", "");
                }
            }, Intent.createChooser(i, title));
        }
    }

    /** Keeps the device (and, when bright, the screen) awake with a wake lock; it is never released here. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock wakeLock;

        @SuppressWarnings("deprecation")
        public void KeepAlive(BA ba, boolean brightScreen) {
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
            // When brightScreen is false this takes a partial lock, which lets the screen turn
            // off; B4A's KeepAlive keeps the screen on and only lets it dim.
            int flags = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    : PowerManager.PARTIAL_WAKE_LOCK;
            wakeLock = pm.newWakeLock(flags, "B4A:PhoneWakeState");
            wakeLock.acquire();
        }
    }
}
