/*
 * Holds a width and height pair with value equality: two sizes are equal when both dimensions are
 * equal, and the hash combines both.
 */
package ui.size

import app.core.ParcelComposeUtils

/**
 * Holds a width and a height dimension.
 */
public class ScreenSize(
    public val width: ParcelComposeUtils,
    public val height: ParcelComposeUtils,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenSize) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Multiplying by 31 mixes the two hashes, so swapping width and height usually changes the
        // result.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString() = "Size(width=$width, height=$height)"

    public companion object {
        public val DEFAULT: ScreenSize = ScreenSize(CacheEntry, CacheEntry)
    }
}
