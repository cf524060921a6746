/*
 * Access-ordered map that drops its least recently accessed entry whenever an insertion pushes its
 * size past capacity.
 */
package app.suggest;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache2 extends LinkedHashMap {
    final int capacity;

    public LruCache2(int i) {
        super(i, 0.75f, true);
        this.capacity = i;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        return super.size() > this.capacity;
    }
}
