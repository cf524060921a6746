package app.richmedia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accepts only String keys: any other key type reads as absent and leaves the map untouched.
 */
public final class LimitedLinkedMap extends LinkedHashMap {

    @Override
    public final boolean containsKey(Object obj) {
        return obj instanceof String ? super.containsKey((String) obj) : false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return obj instanceof MediaPage ? super.containsValue((MediaPage) obj) : false;
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return (MediaPage) super.get((String) obj);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // A default that is neither null nor a MediaPage throws ClassCastException whenever the
        // key is a String.
        return obj instanceof String ? (MediaPage) super.getOrDefault((String) obj, (MediaPage) obj2) : obj2;
    }

    @Override
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return (MediaPage) super.remove((String) obj);
        }
        return null;
    }

    // Keeps at most 40 pages, dropping the eldest one.
    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // Runs after each put: size 41 evicts the eldest entry, so 40 remain.
        return super.size() > 40;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        return ((obj instanceof String) && (obj2 instanceof MediaPage)) ? super.remove((String) obj, (MediaPage) obj2) : false;
    }

    /**
     * accessOrder true makes eldest mean least recently read; false means first inserted.
     */
    public LimitedLinkedMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
