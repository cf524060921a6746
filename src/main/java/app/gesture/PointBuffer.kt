/*
 * Collects the touch points of a gesture in fixed arrays of 1000 entries and thins them as they
 * arrive. If the last two stored points are closer than the current spacing, a new point
 * overwrites the last one instead of being appended. When the arrays are full, the buffer halves
 * itself and doubles the spacing, so a long gesture stays bounded. clear resets both the count and
 * the spacing, and the array getters copy only the filled part.
 */
package app.gesture

class PointBuffer {
    private val maxPoints = 1000
    private val minSpacingPx = 1.5f
    private val xs = FloatArray(maxPoints)
    private val ys = FloatArray(maxPoints)
    private val ts = LongArray(maxPoints)
    /**
     * The spacing is kept squared to avoid a square root; multiplying it by 4 doubles the
     * distance.
     */
    private var spacingSq = minSpacingPx * minSpacingPx
    var size = 0
        private set

    fun addPoint(x: Float, y: Float, timestampMs: Long) {
        val n = size
        if (n >= 2) {
            val dx = xs[n - 1] - xs[n - 2]
            val dy = ys[n - 1] - ys[n - 2]
            // Too close to the previous point: move the last point instead of adding one.
            if (dx * dx + dy * dy < spacingSq) {
                setPoint(x, y, n - 1, timestampMs)
                return
            }
        }
        if (n == maxPoints) {
            // Buffer full: keep every other point plus the last one and double the spacing.
            val keep = n - 1
            var src = 0
            var dst = 0
            while (src < keep) {
                setPoint(xs[src], ys[src], dst, ts[src])
                src += 2
                dst++
            }
            setPoint(xs[keep], ys[keep], dst, ts[keep])
            size = dst + 1
            spacingSq *= 4f
        }
        setPoint(x, y, size, timestampMs)
        size++
    }

    fun clear() {
        size = 0
        spacingSq = minSpacingPx * minSpacingPx
    }

    fun isEmpty(): Boolean = size == 0

    fun setPoint(x: Float, y: Float, index: Int, timestampMs: Long) {
        xs[index] = x
        ys[index] = y
        ts[index] = timestampMs
    }

    fun getTimestamp(index: Int): Long = ts[index]

    fun getTimestamps(): LongArray = ts.copyOf(size)

    fun getX(index: Int): Float = xs[index]
    fun getXs(): FloatArray = xs.copyOf(size)

    fun getY(index: Int): Float = ys[index]
    fun getYs(): FloatArray = ys.copyOf(size)

    companion object {
    }
}
