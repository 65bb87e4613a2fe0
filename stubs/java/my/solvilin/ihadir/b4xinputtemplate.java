// Stand-in for the B4XDialogs library's B4XInputTemplate class module: a title and one text field.
package my.solvilin.ihadir;

import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xinputtemplate {
    public B4XViewWrapper _lbltitle = new B4XViewWrapper();
    public B4XViewWrapper _textfield1 = new B4XViewWrapper();
    public String _text = "";
    private BALayout panel;

    public String _initialize(BA ba) {
        float d = ba.context.getResources().getDisplayMetrics().density;
        panel = new BALayout(ba.context);
        panel.setLayoutParams(new BALayout.LayoutParams(0, 0, (int) (280 * d), (int) (90 * d)));
        TextView title = new TextView(ba.context);
        title.setTextColor(0xFF212121);
        panel.addView(title, new BALayout.LayoutParams(0, 0, (int) (280 * d), (int) (35 * d)));
        EditText field = new EditText(ba.context);
        field.setSingleLine(true);
        panel.addView(field, new BALayout.LayoutParams(0, (int) (40 * d), (int) (280 * d), (int) (50 * d)));
        _lbltitle.setObject(title);
        _textfield1.setObject(field);
        return "";
    }

    public B4XViewWrapper _getpanel(b4xdialog dialog) {
        B4XViewWrapper p = new B4XViewWrapper();
        p.setObject(panel);
        return p;
    }

    /** A positive answer keeps the field's text in _text. */
    public void _dialogclosed(int result) {
        // Any text is taken here; B4XInputTemplate can check it against RegexPattern and disable
        // the OK button until it matches.
        if (result == -1)
            _text = _textfield1.getText();
    }
}
