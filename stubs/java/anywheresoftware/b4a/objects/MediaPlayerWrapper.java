// Stand-in for the B4A runtime's MediaPlayerWrapper over Android's MediaPlayer. An asset is copied
// to the cache folder first, since MediaPlayer takes a file by its path.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    /**
     * eventName is ignored, so nothing follows playback's end, unlike B4A, which raises
     * <event>_Complete.
     */
    public void Initialize2(BA ba, String eventName) {
        setObject(new MediaPlayer());
    }

    public void Load(String dir, String fileName) throws Exception {
        if (dir.equals(File.getDirAssets())) {
            String cache = BA.applicationContext.getCacheDir().toString();
            File.Copy(dir, fileName, cache, fileName);
            dir = cache;
        }
        getObject().reset();
        getObject().setDataSource(File.Combine(dir, fileName));
        getObject().prepare();
    }

    public void Play() {
        getObject().start();
    }
}
