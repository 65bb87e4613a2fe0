// Stand-in for the B4A runtime's AbsObjectWrapper: a wrapper holds the Android or Java object it
// gives B4A members to.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    /**
     * Gives null when nothing is set, whereas B4A's getObject throws when the object is not yet
     * initialized.
     */
    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Puts value into wrapper and hands the wrapper back. */
    @SuppressWarnings("unchecked")
    public static <W> W ConvertToWrapper(W wrapper, Object value) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(value);
        return wrapper;
    }
}
