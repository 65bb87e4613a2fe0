// Stand-in for the B4A runtime's JSONParser and JSONGenerator, over org.json: objects become
// java.util.Maps and arrays java.util.Lists.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public List NextArray() throws JSONException {
        List l = new List();
        l.setObject(toList(new JSONArray(text)));
        return l;
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(toMap(new JSONObject(text)));
        return m;
    }

    private static Object toJava(Object o) throws JSONException {
        if (o instanceof JSONObject)
            return toMap((JSONObject) o);
        if (o instanceof JSONArray)
            return toList((JSONArray) o);
        return o == JSONObject.NULL ? null : o;
    }

    private static java.util.List<Object> toList(JSONArray a) throws JSONException {
        java.util.List<Object> l = new ArrayList<Object>();
        for (int i = 0; i < a.length(); i++)
            l.add(toJava(a.get(i)));
        return l;
    }

    private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
        java.util.Map<Object, Object> m = new LinkedHashMap<Object, Object>();
        for (Iterator<String> keys = o.keys(); keys.hasNext();) {
            String k = keys.next();
            m.put(k, toJava(o.get(k)));
        }
        return m;
    }

    public static class JSONGenerator {
        private Object json;

        public void Initialize(Map map) {
            json = toJson(map.getObject());
        }

        public void Initialize2(List list) {
            json = toJson(list.getObject());
        }

        public String ToString() {
            return json.toString();
        }

        private static Object toJson(Object o) {
            if (o instanceof Map)
                o = ((Map) o).getObject();
            if (o instanceof List)
                o = ((List) o).getObject();
            if (o instanceof java.util.Map) {
                JSONObject j = new JSONObject();
                try {
                    for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
                        j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return j;
            }
            if (o instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object item : (java.util.List<?>) o)
                    a.put(toJson(item));
                return a;
            }
            return o == null ? JSONObject.NULL : o;
        }
    }
}
