// Stand-in for the JavaObject library: reflection on any Java object or class.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> cls;

    /** Resolves a class name, Outer.Inner included. */
    private static Class<?> classFor(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int dot = name.lastIndexOf('.');
            if (dot < 0)
                throw e;
            return classFor(name.substring(0, dot) + "$" + name.substring(dot + 1));
        }
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        cls = classFor(className);
        setObject(cls);
        return this;
    }

    public void InitializeContext(BA ba) {
        setObject(ba.activity != null ? ba.activity : ba.context);
    }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> c = classFor(className);
        for (java.lang.reflect.Constructor<?> k : c.getConstructors()) {
            if (k.getParameterTypes().length == (args == null ? 0 : args.length)) {
                try {
                    setObject(k.newInstance(args == null ? new Object[0] : args));
                    return;
                } catch (IllegalArgumentException e) {
                    // the arguments fit another constructor
                }
            }
        }
        throw new NoSuchMethodException(className + " constructor");
    }

    private Class<?> target() {
        return getObject() == cls && cls != null ? cls : getObject().getClass();
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : target().getMethods()) {
            if (!m.getName().equals(method) || m.getParameterTypes().length != a.length)
                continue;
            try {
                return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : getObject(), a);
            } catch (IllegalArgumentException e) {
                // the arguments fit another overload
            }
        }
        throw new NoSuchMethodException(method);
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    public Object GetField(String field) throws Exception {
        return target().getField(field).get(getObject());
    }
}
