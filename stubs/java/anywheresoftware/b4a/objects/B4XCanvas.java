// Stand-in for the B4A runtime's B4XCanvas: drawing on a bitmap shown as a view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class B4XCanvas {
    private View view;
    private Canvas canvas;
    private B4XRect target;

    public static class B4XRect {
        private final RectF r = new RectF();

        public void Initialize(float left, float top, float right, float bottom) {
            r.set(left, top, right, bottom);
        }

        public float getLeft() { return r.left; }
        public void setLeft(float v) { r.left = v; }
        public float getTop() { return r.top; }
        public void setTop(float v) { r.top = v; }
        public float getRight() { return r.right; }
        public void setRight(float v) { r.right = v; }
        public float getBottom() { return r.bottom; }
        public void setBottom(float v) { r.bottom = v; }
    }

    public void Initialize(B4XViewWrapper v) {
        view = (View) v.getObject();
        ViewWrapper<View> w = new ViewWrapper<View>();
        w.setObject(view);
        Bitmap b = Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(b);
        view.setBackground(new BitmapDrawable(view.getResources(), b));
        target = new B4XRect();
        target.Initialize(0, 0, b.getWidth(), b.getHeight());
    }

    public B4XRect getTargetRect() {
        return target;
    }

    public void ClearRect(B4XRect rect) {
        canvas.save();
        canvas.clipRect(rect.r);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.restore();
    }

    public void DrawRect(B4XRect rect, int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        canvas.drawRect(rect.r, p);
    }

    public void Invalidate() {
        view.invalidate();
    }
}
