// Stand-in for the B4XDialogs library's B4XDateTemplate class module: a date picker shown in a
// b4xdialog, limited to the years from _minyear to _maxyear.
package my.solvilin.ihadir;

import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.Calendar;

/**
 * Picks with Android's DatePicker, where B4XDateTemplate draws its own month grid.
 */
public class b4xdatetemplate {
    public int _minyear = 1970;
    public int _maxyear = 2100;
    private DatePicker picker;
    private long date;

    public String _initialize(BA ba) {
        picker = new DatePicker(ba.context);
        float d = ba.context.getResources().getDisplayMetrics().density;
        picker.setLayoutParams(new BALayout.LayoutParams(0, 0, (int) (300 * d), (int) (360 * d)));
        return "";
    }

    public B4XViewWrapper _getpanel(b4xdialog dialog) {
        Calendar c = Calendar.getInstance();
        c.set(_minyear, Calendar.JANUARY, 1, 0, 0, 0);
        picker.setMinDate(c.getTimeInMillis());
        c.set(_maxyear, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMaxDate(c.getTimeInMillis());
        B4XViewWrapper p = new B4XViewWrapper();
        p.setObject(picker);
        return p;
    }

    /** A positive answer keeps the picked day, at its start, as ticks. */
    public void _dialogclosed(int result) {
        if (result != -1)
            return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        date = c.getTimeInMillis();
    }

    /**
     * Read only here; B4XDateTemplate's Date can also be set beforehand.
     */
    public long _getdate() {
        return date;
    }
}
