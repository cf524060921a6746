/*
 * Caps a LinkedHashMap of String keys to MediaPage values at 40 entries and treats lookups with
 * any other key or value type as misses. The constructor passes accessOrder through, so with true
 * the eldest entry is the least recently accessed page and with false it is the first inserted.
 */
package app.richmedia;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LimitedLinkedMap extends LinkedHashMap {

    @Override
    public final boolean containsKey(Object key) {
        // A non-String key returns false, null or the given default without consulting the map.
        return key instanceof String ? super.containsKey(key) : false;
    }

    @Override
    public final boolean containsValue(Object value) {
        return value instanceof MediaPage ? super.containsValue(value) : false;
    }

    @Override
    public final Object get(Object key) {
        if (key instanceof String) {
            return (MediaPage) super.get(key);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // With a String key the default must be a MediaPage or null, because it is cast before the
        // lookup.
        return key instanceof String ? (MediaPage) super.getOrDefault(key, (MediaPage) defaultValue) : defaultValue;
    }

    @Override
    public final Object remove(Object key) {
        if (key instanceof String) {
            return (MediaPage) super.remove(key);
        }
        return null;
    }

    // Keeps at most 40 pages, dropping the eldest one.
    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // LinkedHashMap asks this after each insertion, so adding a 41st page gives size 41 and
        // removes the eldest, bringing the map back to 40.
        return super.size() > 40;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        return ((key instanceof String) && (value instanceof MediaPage)) ? super.remove(key, value) : false;
    }

    public LimitedLinkedMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
