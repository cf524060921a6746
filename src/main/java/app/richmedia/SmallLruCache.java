/*
 * Keeps at most six String-keyed entries in access order, evicting the least recently accessed
 * one, and treats non-String keys as misses.
 */
package app.richmedia;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SmallLruCache extends LinkedHashMap {
    final int maxEntries;

    public SmallLruCache() {
        // The third argument true makes get reorder entries, so eviction follows last access
        // rather than insertion.
        super(16, 0.75f, true);
        this.maxEntries = 6;
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object key) {
        // A non-String key is never looked up: containsKey gives false, get and remove give null,
        // and getOrDefault gives the default.
        return key instanceof String ? super.containsKey(key) : false;
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Object get(Object key) {
        if (key instanceof String) {
            return super.get(key);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key instanceof String) {
            return super.getOrDefault(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public final Object remove(Object key) {
        if (key instanceof String) {
            return super.remove(key);
        }
        return null;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // LinkedHashMap asks this after each insertion; with maxEntries 6, adding a seventh key
        // gives size 7 and removes the entry touched longest ago.
        return super.size() > this.maxEntries;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        return key instanceof String ? super.remove(key, value) : false;
    }

}
