// Stand-in for the NB6 notification builder class module, over Android's Notification.Builder and
// NotificationChannel (the app's minimum SDK is 27). The channel's settings (sound, lights,
// vibration) can't change once it is registered, so _initialize prepares the channel and _build
// registers it, after the defaults and the custom sound are known.
package my.solvilin.ihadir;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class nb6 {
    private Context context;
    private NotificationManager manager;
    private Notification.Builder builder;
    private NotificationChannel channel;
    private boolean defaultSound = true, light = true, vibrate = true;
    private Uri sound;

    /** importance: "HIGH", "DEFAULT", "LOW" or "MIN". */
    public nb6 _initialize(BA ba, String channelId, String channelName, String importance) {
        context = BA.applicationContext;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String imp = importance.toUpperCase(BA.cul);
        int level = imp.equals("HIGH") ? NotificationManager.IMPORTANCE_HIGH
                : imp.equals("LOW") ? NotificationManager.IMPORTANCE_LOW
                : imp.equals("MIN") ? NotificationManager.IMPORTANCE_MIN
                : NotificationManager.IMPORTANCE_DEFAULT;
        channel = new NotificationChannel(channelId, channelName, level);
        builder = new Notification.Builder(context, channelId);
        builder.setSmallIcon(appIcon());
        builder.setAutoCancel(true);
        return this;
    }

    /** An uninitialized bitmap keeps the app icon. */
    public String _smallicon(CanvasWrapper.BitmapWrapper icon) {
        Bitmap b = icon == null ? null : icon.getObject();
        if (b != null)
            builder.setSmallIcon(Icon.createWithBitmap(b));
        return "";
    }

    /** An uninitialized bitmap sets nothing. */
    public String _largeicon(CanvasWrapper.BitmapWrapper icon) {
        Bitmap b = icon == null ? null : icon.getObject();
        if (b != null)
            builder.setLargeIcon(b);
        return "";
    }

    /** "NONE", "SMALL" or "LARGE". */
    public String _badgeicontype(String type) {
        String t = type.toUpperCase(BA.cul);
        builder.setBadgeIconType(t.equals("LARGE") ? Notification.BADGE_ICON_LARGE
                : t.equals("SMALL") ? Notification.BADGE_ICON_SMALL : Notification.BADGE_ICON_NONE);
        return "";
    }

    public String _bigtextstyle(String title, Object summary, String text) {
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(title)
                .setSummaryText(BA.ObjectToCharSequence(summary)).bigText(text));
        return "";
    }

    public String _setdefaults(boolean sound, boolean light, boolean vibrate) {
        this.defaultSound = sound;
        this.light = light;
        this.vibrate = vibrate;
        return "";
    }

    /** uri: an android.net.Uri (or its text). */
    public String _customsound(Object uri) {
        sound = uri instanceof Uri ? (Uri) uri : Uri.parse(String.valueOf(uri));
        return "";
    }

    /**
     * Sets title and text and registers the channel. Tapping opens activity (a module's class), its
     * intent carrying tag as the extra "Notification_Tag".
     */
    public NotificationWrapper _build(String title, String content, String tag, Object activity) {
        builder.setContentTitle(title).setContentText(content);
        channel.enableLights(light);
        channel.enableVibration(vibrate);
        if (sound != null)
            channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
        else if (!defaultSound)
            channel.setSound(null, null);
        manager.createNotificationChannel(channel);
        Intent open = new Intent(context, (Class<?>) activity);
        open.putExtra("Notification_Tag", tag);
        NotificationWrapper n = new NotificationWrapper();
        n.manager = manager;
        n.builder = builder;
        n.open = open;
        return n;
    }

    private int appIcon() {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }

    /** What _build gives: Notify(id) posts it; its object is the last posted Notification. */
    public static class NotificationWrapper extends AbsObjectWrapper<Notification> {
        NotificationManager manager;
        Notification.Builder builder;
        Intent open;

        /** The content intent's request code is the id, so each id keeps its own extras. */
        public void Notify(int id) {
            builder.setContentIntent(PendingIntent.getActivity(BA.applicationContext, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            setObject(builder.build());
            manager.notify(id, getObject());
        }
    }
}
