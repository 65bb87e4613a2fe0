// Stand-in for the FileProvider class module. androidx FileProvider is not on the classpath, so
// _getfileuri gives a plain file:// Uri of the file in the shared folder: enough for a notification
// sound under Robolectric (a device would need a content:// Uri from a real provider).
package my.solvilin.ihadir;

import android.net.Uri;

import anywheresoftware.b4a.BA;

import java.io.File;

public class fileprovider {
    public String _sharedfolder = "";

    /** The shared folder is <files dir>/shared, created if missing. */
    public String _initialize(BA ba) {
        File dir = new File(BA.applicationContext.getFilesDir(), "shared");
        dir.mkdirs();
        _sharedfolder = dir.toString();
        return "";
    }

    public Object _getfileuri(String fileName) {
        return Uri.fromFile(new File(_sharedfolder, fileName));
    }
}
