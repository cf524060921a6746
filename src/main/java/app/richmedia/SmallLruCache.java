package app.richmedia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map holding at most 6 entries; reads through get move an entry to the newest end.
 */
public final class SmallLruCache extends LinkedHashMap {
    final int $maxEntries;

    public SmallLruCache() {
        super(16, 0.75f, true);
        this.$maxEntries = 6;
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        // Non-String keys are treated as absent.
        return obj instanceof String ? super.containsKey((String) obj) : false;
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return super.get((String) obj);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (obj instanceof String) {
            return super.getOrDefault((String) obj, obj2);
        }
        return obj2;
    }

    @Override
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return super.remove((String) obj);
        }
        return null;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // Checked after each put: the 7th entry evicts the least recently used one.
        return super.size() > this.$maxEntries;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        return obj instanceof String ? super.remove((String) obj, obj2) : false;
    }

}
