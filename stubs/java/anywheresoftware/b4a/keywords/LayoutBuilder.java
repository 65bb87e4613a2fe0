// Stand-in for the B4A runtime's LayoutBuilder: what the designer scripts call while a layout loads.
package anywheresoftware.b4a.keywords;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example3.customlistview;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    /** Set by the loader before a script runs: the size of the layout's parent in dip. */
    public static double screenWidthDip, screenHeightDip;
    private static float density;
    /** The size of the screen the layout file was made for, in dip. */
    private static double baseWidth, baseHeight;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;
        /** The parent's entry, or null for a view of the layout's root. */
        final ViewWrapperAndAnchor parent;
        /** For a view anchored to both sides: its gap to the parent's right or bottom edge in the file, in dip; else -1. */
        final int right, bottom;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw, ViewWrapperAndAnchor parent, int right, int bottom) {
            this.vw = vw;
            this.parent = parent;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales every view by the screen's size against the base screen, damped by the scale rate; a view
     * whose file gives "hanchor" or "vanchor" "both" then stretches to its parent's right or bottom edge.
     */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        // Only each view's position and size are scaled here, whereas B4A's designer-script
        // auto-scaling also scales a view's text size by the same factor.
        double delta = (screenWidthDip + screenHeightDip) / (baseWidth + baseHeight) - 1;
        double scale = 1 + scaleRate * delta;
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) (v.vw.getLeft() * scale));
            v.vw.setTop((int) (v.vw.getTop() * scale));
            v.vw.setWidth((int) (v.vw.getWidth() * scale));
            v.vw.setHeight((int) (v.vw.getHeight() * scale));
            // It keeps its scaled gap to the parent's far edge; the parent, added first, is already scaled.
            if (v.right >= 0)
                v.vw.setWidth((int) ((v.parent == null ? screenWidthDip * density : v.parent.vw.getWidth()) - v.vw.getLeft() - v.right * density * scale));
            if (v.bottom >= 0)
                v.vw.setHeight((int) ((v.parent == null ? screenHeightDip * density : v.parent.vw.getHeight()) - v.vw.getTop() - v.bottom * density * scale));
        }
    }

    /**
     * Loads assets/<name lower-cased>.json into parent: creates its views, binds each to the field
     * _<name> of the module that ba belongs to, wires the events that module handles, then runs the
     * layout's designer script.
     */
    public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        String file = name.toLowerCase(BA.cul);
        // The layout is read from a JSON asset here, whereas the B4A runtime loads the designer's
        // binary .bal layout file.
        JSONObject root = new JSONObject(File.ReadString(File.getDirAssets(), file + ".json"));
        float density = ba.context.getResources().getDisplayMetrics().density;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        addViews(ba, parent, root.getJSONArray("views"), density, views, null, root.getInt("width"), root.getInt("height"));
        Class<?> script;
        try {
            script = Class.forName(ba.activity.getClass().getPackage().getName() + ".designerscripts.LS_" + file);
        } catch (ClassNotFoundException e) {
            return;
        }
        baseWidth = root.getDouble("width");
        baseHeight = root.getDouble("height");
        screenWidthDip = width / density;
        screenHeightDip = height / density;
        LayoutBuilder.density = density;
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = density;
        script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
                .invoke(null, ba, parent, lv, new HashMap<Object, Object>(), views, width, height, density);
    }

    /** parentEntry, parentWidth, parentHeight: the entry of the views' parent (null for the root) and its size in the file. */
    private static void addViews(BA ba, ViewGroup parent, JSONArray list, float density, HashMap<String, ViewWrapperAndAnchor> views,
            ViewWrapperAndAnchor parentEntry, int parentWidth, int parentHeight) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            String name = j.getString("name").toLowerCase(BA.cul);
            String type = j.getString("type");
            View v;
            Object custom = null;
            if (type.equals("CustomListView")) {
                customlistview clv = new customlistview();
                clv._initialize(ba, ba.activity, j.optString("event", name));
                custom = clv;
                v = (View) clv._asview().getObject();
            } else if (type.equals("Label"))
                v = new TextView(ba.context);
            else if (type.equals("Button"))
                v = new Button(ba.context);
            else if (type.equals("EditText"))
                v = new EditText(ba.context);
            else if (type.equals("ImageView"))
                v = new ImageView(ba.context);
            else if (type.equals("SeekBar"))
                v = new SeekBar(ba.context);
            else if (type.equals("Spinner"))
                v = new Spinner(ba.context);
            else if (type.equals("WebView"))
                v = new android.webkit.WebView(ba.context);
            else
                v = new BALayout(ba.context);
            v.setLayoutParams(new BALayout.LayoutParams((int) (j.getInt("left") * density), (int) (j.getInt("top") * density),
                    (int) (j.getInt("width") * density), (int) (j.getInt("height") * density)));
            if (j.has("color"))
                v.setBackgroundColor(Color.parseColor(j.getString("color")));
            if (j.has("image"))
                ((ImageView) v).setImageBitmap(BitmapFactory.decodeStream(ba.context.getAssets().open(j.getString("image"))));
            if (j.has("padding")) {
                JSONArray p = j.getJSONArray("padding");
                v.setPadding((int) (p.getInt(0) * density), (int) (p.getInt(1) * density), (int) (p.getInt(2) * density), (int) (p.getInt(3) * density));
            }
            v.setTag(""); // a designer view's Tag starts as the empty string
            v.setVisibility(j.optBoolean("visible", true) ? View.VISIBLE : View.GONE);
            v.setEnabled(j.optBoolean("enabled", true));
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                t.setText(j.optString("text"));
                if (j.has("hint"))
                    t.setHint(j.getString("hint"));
                if (j.has("textSize"))
                    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) j.getDouble("textSize"));
                if (j.has("textColor"))
                    t.setTextColor(Color.parseColor(j.getString("textColor")));
                if (j.has("gravity"))
                    t.setGravity(j.getInt("gravity"));
                if (v instanceof EditText) {
                    t.setSingleLine(true);
                    if (j.optBoolean("password"))
                        t.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
            parent.addView(v);
            ViewWrapper<View> vw = new ViewWrapper<View>();
            vw.setObject(v);
            ViewWrapperAndAnchor entry = new ViewWrapperAndAnchor(vw, parentEntry,
                    j.optString("hanchor").equals("both") ? parentWidth - j.getInt("left") - j.getInt("width") : -1,
                    j.optString("vanchor").equals("both") ? parentHeight - j.getInt("top") - j.getInt("height") : -1);
            views.put(name, entry);
            bind(ba, name, v, custom);
            wireEvents(ba, j.optString("event", name).toLowerCase(BA.cul), v);
            if (j.has("views"))
                addViews(ba, (ViewGroup) v, j.getJSONArray("views"), density, views, entry, j.getInt("width"), j.getInt("height"));
        }
    }

    @SuppressWarnings("unchecked")
    private static void bind(BA ba, String name, View v, Object custom) throws Exception {
        Field f;
        try {
            f = ba.activity.getClass().getField("_" + name);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (custom != null) {
            f.set(ba.activity, custom);
            return;
        }
        Object w = f.get(ba.activity);
        if (w == null) {
            w = f.getType().getDeclaredConstructor().newInstance();
            f.set(ba.activity, w);
        }
        ((AbsObjectWrapper<Object>) w).setObject(v);
    }

    private static void wireEvents(final BA ba, final String event, final View v) {
        if (ba.subExists(event + "_click")) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, event + "_click");
                }
            });
        }
        if (ba.subExists(event + "_longclick")) {
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, event + "_longclick");
                    return true;
                }
            });
        }
        if (ba.subExists(event + "_focuschanged")) {
            v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    ba.raiseEvent(view, event + "_focuschanged", hasFocus);
                }
            });
        }
        if (v instanceof Spinner && ba.subExists(event + "_itemclick"))
            SpinnerWrapper.raiseItemClick(ba, (Spinner) v, event + "_itemclick");
        if (v instanceof SeekBar && ba.subExists(event + "_valuechanged")) {
            ((SeekBar) v).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar bar, int value, boolean userChanged) {
                    ba.raiseEvent(v, event + "_valuechanged", value, userChanged);
                }

                public void onStartTrackingTouch(SeekBar bar) {
                }

                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        if (v instanceof EditText && ba.subExists(event + "_textchanged")) {
            ((EditText) v).addTextChangedListener(new TextWatcher() {
                String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(v, event + "_textchanged", old, s.toString());
                }
            });
        }
    }
}
