// Stand-in for the B4A runtime's B4XViewWrapper and XUI: one wrapper for any view.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public static class XUI {
        public final int Color_Gray = 0xFF888888, Color_White = 0xFFFFFFFF;
        public final int DialogResponse_Positive = -1, DialogResponse_Cancel = -3, DialogResponse_Negative = -2;

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper p = new B4XViewWrapper();
            p.setObject(new BALayout(ba.context));
            return p;
        }
    }

    private View view() {
        return (View) getObject();
    }

    private ViewWrapper<View> vw() {
        ViewWrapper<View> w = new ViewWrapper<View>();
        w.setObject(view());
        return w;
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public String getText() {
        return ((TextView) view()).getText().toString();
    }

    public void setText(CharSequence text) {
        ((TextView) view()).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) view()).setTextColor(color);
    }

    public void setTextSize(float size) {
        ((TextView) view()).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setVisible(boolean visible) {
        view().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setColor(int color) {
        view().setBackgroundColor(color);
    }

    public int getWidth() {
        return vw().getWidth();
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(((ViewGroup) view()).getChildAt(index));
        return w;
    }

    /**
     * duration is ignored and the view jumps to its new layout at once, unlike B4X, which animates
     * the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        ViewWrapper<View> w = vw();
        w.setLeft(left);
        w.setTop(top);
        w.setWidth(width);
        w.setHeight(height);
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba, (ViewGroup) view(), getWidth(), vw().getHeight());
    }
}
