package app.cache.model

import android.graphics.Bitmap

/**
 * A cached bitmap together with its extras.
 */
data class CacheValue(
    val bitmap: Bitmap,
    val extras: Map<String, String>,
) {
    /**
     * Describes the bitmap by its object string, never its pixel data.
     */
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
