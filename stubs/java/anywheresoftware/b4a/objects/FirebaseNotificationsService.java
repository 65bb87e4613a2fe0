// Stand-in for the B4A Firebase Notifications library (FirebaseNotificationsService). Push delivery
// can't be had here, so a message is the service's start intent with its data in the extras: an
// intent that has the String extra "title" or "body" is a message; every String extra becomes an
// entry of the message's data. SubscribeToTopic only records the topic in subscribedTopics.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.List;

public class FirebaseNotificationsService {

    public static class FirebaseMessageWrapper {
        /** Every topic passed to SubscribeToTopic, in call order, for tests to read (and clear). */
        public static final List<String> subscribedTopics = new ArrayList<String>();
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        /** Raises <event>_MessageArrived(message) at once when the intent is a message (see above). */
        public void HandleIntent(Intent intent) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !(extras.get("title") instanceof String || extras.get("body") instanceof String))
                return;
            Map data = new Map();
            data.Initialize();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String)
                    data.Put(key, value);
            }
            RemoteMessageWrapper message = new RemoteMessageWrapper();
            message.setObject(data.getObject());
            ba.raiseEvent(this, eventName + "_messagearrived", message);
        }

        public void SubscribeToTopic(String topic) {
            subscribedTopics.add(topic);
        }
    }

    /** A received message; its object is the data map. */
    public static class RemoteMessageWrapper extends AbsObjectWrapper<java.util.Map<Object, Object>> {
        public Map GetData() {
            Map m = new Map();
            m.setObject(getObject());
            return m;
        }
    }
}
