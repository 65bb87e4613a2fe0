// Stand-in for the B4A runtime's SpinnerWrapper: a spinner of strings.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

import java.util.WeakHashMap;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    /** The index each spinner shows by the code's doing; only a pick of another one is the user's. */
    private static final WeakHashMap<Spinner, Integer> shown = new WeakHashMap<Spinner, Integer>();

    /** Raises ItemClick(index, value) when the user picks an item; setting the index from code raises nothing. */
    public static void raiseItemClick(final BA ba, Spinner s, final String event) {
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Integer known = shown.get(parent);
                if (known != null && known == position)
                    return;
                shown.put((Spinner) parent, position);
                ba.raiseEvent(parent, event, position, parent.getItemAtPosition(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> items() {
        if (getObject().getAdapter() == null)
            Clear();
        return (ArrayAdapter<String>) getObject().getAdapter();
    }

    public void Add(String item) {
        items().add(item);
        if (items().getCount() == 1)
            shown.put(getObject(), 0);
    }

    /** A new, empty list: the spinner then keeps no old selection to restore when items come. */
    public void Clear() {
        getObject().setAdapter(new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_spinner_item, new java.util.ArrayList<String>()));
        shown.put(getObject(), -1);
    }

    public String GetItem(int index) {
        return items().getItem(index);
    }

    public int getSize() {
        return items().getCount();
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        shown.put(getObject(), index);
        getObject().setSelection(index);
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : GetItem(i);
    }
}
