package app.model;

import androidx.collection.LruCache;

public final class SharedCache {
    /**
     * There is one LruCache per process, built with 20, and every caller reaches it through
     * INSTANCE.
     */
    public static final SharedCache INSTANCE = new SharedCache();
    public final LruCache cache = new LruCache(20);
}
