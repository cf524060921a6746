package app.model;

import collection.SizedCache;

public final class SharedCache {
    /**
     * There is one SizedCache per process, built with 20, and every caller reaches it through
     * INSTANCE.
     */
    public static final SharedCache INSTANCE = new SharedCache();
    public final SizedCache cache = new SizedCache(20);
}
