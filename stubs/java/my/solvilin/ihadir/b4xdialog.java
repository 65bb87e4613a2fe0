// Stand-in for the B4XDialogs library's B4XDialog class module: a dialog drawn over the activity,
// holding a template's panel, a title and up to three buttons.
package my.solvilin.ihadir;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
    public String _title = "";
    public int _bordercornersradius = 0;
    public boolean _putattop = false;
    private BA ba;
    private ViewGroup parent;
    private View overlay;
    private Object template;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.ba = ba;
        this.parent = (ViewGroup) parent.getObject();
        return "";
    }

    /**
     * Shows the template; a button closes the dialog and raises Complete(result) with the dialog as
     * the sender, which is what this returns for Wait For. A button with no text is left out.
     */
    public Object _showtemplate(Object template, String yes, String no, String cancel) throws Exception {
        this.template = template;
        Context c = ba.context;
        float d = c.getResources().getDisplayMetrics().density;
        View content = (View) ((B4XViewWrapper) template.getClass().getMethod("_getpanel", b4xdialog.class).invoke(template, this)).getObject();
        int w = content.getLayoutParams().width, h = content.getLayoutParams().height;
        int pad = (int) (10 * d), titleH = (int) (40 * d), buttonH = (int) (45 * d);
        BALayout box = new BALayout(c);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(_bordercornersradius * d);
        box.setBackground(bg);
        TextView title = new TextView(c);
        title.setText(_title);
        title.setTextSize(18);
        title.setTextColor(0xFF212121);
        title.setGravity(Gravity.CENTER);
        box.addView(title, new BALayout.LayoutParams(0, 0, w + 2 * pad, titleH));
        box.addView(content, new BALayout.LayoutParams(pad, titleH, w, h));
        String[] texts = {yes, no, cancel};
        final int[] results = {-1, -2, -3};
        int left = w + pad;
        for (int i = texts.length - 1; i >= 0; i--) {
            if (texts[i].length() == 0)
                continue;
            Button b = new Button(c);
            b.setText(texts[i]);
            final int result = results[i];
            b.setOnClickListener(v -> close(result));
            int bw = (int) (90 * d);
            box.addView(b, new BALayout.LayoutParams(left - bw, titleH + h, bw, buttonH));
            left -= bw + pad;
        }
        BALayout shade = new BALayout(c);
        shade.setBackgroundColor(0x80000000);
        shade.setClickable(true);
        shade.setElevation(24 * d); // above content that the activity raised
        int boxW = w + 2 * pad, boxH = titleH + h + buttonH + pad;
        int pw = parent.getWidth(), ph = parent.getHeight();
        shade.addView(box, new BALayout.LayoutParams((pw - boxW) / 2, _putattop ? pad : (ph - boxH) / 2, boxW, boxH));
        parent.addView(shade, new BALayout.LayoutParams(0, 0, pw, ph));
        overlay = shade;
        return this;
    }

    /**
     * Private here, where B4XDialog offers Close(Result) so that code can close the dialog itself.
     */
    private void close(int result) {
        parent.removeView(overlay);
        try {
            template.getClass().getMethod("_dialogclosed", int.class).invoke(template, result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ba.raiseEventFromUI(this, "complete", result);
    }
}
