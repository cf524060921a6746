/*
 * A least-recently-used map: access order is on because the third super argument is true, and each
 * insert that makes size exceed capacity evicts the entry accessed longest ago.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache2<K, V> extends LinkedHashMap<K, V> {
    final int capacity;

    public LruCache2(int capacity) {
        super(capacity, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<K, V> entry) {
        return super.size() > capacity;
    }
}
