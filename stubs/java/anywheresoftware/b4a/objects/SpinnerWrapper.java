// Stand-in for the B4A runtime's SpinnerWrapper: a spinner of strings.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> items() {
        if (getObject().getAdapter() == null)
            getObject().setAdapter(new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_spinner_item, new java.util.ArrayList<String>()));
        return (ArrayAdapter<String>) getObject().getAdapter();
    }

    public void Add(String item) {
        items().add(item);
    }

    public void Clear() {
        items().clear();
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
        getObject().setSelection(index);
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : GetItem(i);
    }
}
