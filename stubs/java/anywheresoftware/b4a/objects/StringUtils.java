// Stand-in for the B4A runtime's StringUtils.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URLEncoder;

public class StringUtils {
    public String EncodeUrl(String text, String charset) throws Exception {
        return URLEncoder.encode(text, charset);
    }

    /** The height the text takes in the label, wrapped at the label's inner width. */
    public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
        ViewGroup.LayoutParams lp = label.getLayoutParams();
        int width = (lp != null && lp.width > 0 ? lp.width : label.getWidth()) - label.getPaddingLeft() - label.getPaddingRight();
        return StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), Math.max(1, width))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build().getHeight();
    }
}
