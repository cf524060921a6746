package app.cache.model;

import android.graphics.Bitmap;
import java.util.Map;

/**
 * Loads, stores and size-trims bitmaps by CacheKey.
 */
public interface BitmapStore {

    CacheValue load(CacheKey key);

    void store(CacheKey key, Bitmap bitmap, Map cacheMap);
    void trimToSize(int maxSize);
}
