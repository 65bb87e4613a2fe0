// Stand-in for the B4A runtime's PanelWrapper: a BALayout holding other views.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public float getElevation() {
        return getObject().getElevation();
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }
}
