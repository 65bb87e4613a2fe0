// Stand-in for the CustomListView library class module: a scrolling list of panels, each with a
// value; a tap raises <event>_ItemClick(index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;

public class customlistview {
    public int _defaulttextcolor = 0xFFFFFFFF;
    public int _defaulttextbackgroundcolor = 0xFF000000;
    private BA ba;
    private String eventName;
    private BALayout base, items;
    private final ArrayList<View> panels = new ArrayList<View>();
    private final ArrayList<Object> values = new ArrayList<Object>();

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_itemclick";
        base = new BALayout(ba.context);
        ScrollView sv = new ScrollView(ba.context);
        items = new BALayout(ba.context);
        sv.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        base.addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public B4XViewWrapper _asview() {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(base);
        return w;
    }

    /** Adds the panel below the others, at its own height. */
    public String _add(B4XViewWrapper panel, Object value) {
        View v = (View) panel.getObject();
        // Panels are stacked with no gap, where CustomListView puts a divider between items.
        int top = items.getLayoutParams().height;
        int height = v.getLayoutParams() == null ? 0 : v.getLayoutParams().height;
        int width = v.getLayoutParams() == null ? ViewGroup.LayoutParams.MATCH_PARENT : v.getLayoutParams().width;
        items.addView(v, new BALayout.LayoutParams(0, top, width, height));
        items.getLayoutParams().height = top + height;
        final int index = panels.size();
        panels.add(v);
        values.add(value);
        v.setOnClickListener(view -> ba.raiseEvent(view, eventName, index, values.get(index)));
        items.requestLayout();
        return "";
    }

    public String _clear() {
        items.removeAllViews();
        items.getLayoutParams().height = 0;
        panels.clear();
        values.clear();
        return "";
    }

    public int _getsize() {
        return panels.size();
    }

    public B4XViewWrapper _getpanel(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(panels.get(index));
        return w;
    }
}
