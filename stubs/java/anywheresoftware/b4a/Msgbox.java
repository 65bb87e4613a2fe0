// Stand-in for the B4A runtime's Msgbox: the message box and progress dialog an activity shows.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog progress;

    /** Closes the dialogs of an activity that pauses. */
    public static void dismiss(boolean onlyProgress) {
        if (progress != null)
            progress.dismiss();
        progress = null;
    }
}
