// Stand-in for the B4A runtime's Timer: raises <event>_Tick every interval on the main looper while
// enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private Runnable tick;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (tick != null)
            BA.handler.removeCallbacks(tick);
        tick = null;
        if (!enabled)
            return;
        final Runnable r = new Runnable() {
            public void run() {
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent(Timer.this, eventName);
            }
        };
        tick = r;
        BA.handler.postDelayed(r, interval);
    }
}
