// Stand-in for the B4XDialogs library's B4XLongTextTemplate class module: a long text shown in a
// list inside a dialog.
package my.solvilin.ihadir;

import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example3.customlistview;

public class b4xlongtexttemplate {
    public customlistview _customlistview1 = new customlistview();
    public String _text = "";
    private BA ba;

    public String _initialize(BA ba) {
        this.ba = ba;
        _customlistview1._initialize(ba, this, "");
        return "";
    }

    public B4XViewWrapper _getpanel(b4xdialog dialog) {
        float d = ba.context.getResources().getDisplayMetrics().density;
        int w = (int) (280 * d), h = (int) (300 * d);
        TextView t = new TextView(ba.context);
        t.setText(_text);
        t.setTextColor(_customlistview1._defaulttextcolor);
        t.setBackgroundColor(_customlistview1._defaulttextbackgroundcolor);
        t.measure(android.view.View.MeasureSpec.makeMeasureSpec(w, android.view.View.MeasureSpec.EXACTLY), 0);
        t.setLayoutParams(new BALayout.LayoutParams(0, 0, w, Math.max(h, t.getMeasuredHeight())));
        _customlistview1._clear();
        B4XViewWrapper item = new B4XViewWrapper();
        item.setObject(t);
        _customlistview1._add(item, _text);
        B4XViewWrapper list = _customlistview1._asview();
        ((android.view.View) list.getObject()).setLayoutParams(new BALayout.LayoutParams(0, 0, w, h));
        return list;
    }

    public void _dialogclosed(int result) {
    }
}
