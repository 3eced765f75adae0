/*
 * String-to-string parameter map that silently ignores null or empty keys and null values. Putting
 * an existing key replaces its value, and keys() returns the map's live key view in HashMap order.
 */
package com.app.net;

import java.util.HashMap;
import java.util.Set;

public class Params {
    private HashMap<String, String> map = null;

    public Params() {
        map = new HashMap<String, String>();
    }

    public Params(int size) {
        map = new HashMap<String, String>(size);
    }

    public final void put(String key, String value) {
        if (key != null && key.length() != 0 && value != null) {
            map.put(key, value);
        }
    }

    public final Set<String> keys() {
        return map.keySet();
    }

    public final String get(String key) {
        return map.get(key);
    }

    public final boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public final int size() {
        return map.size();
    }
}
