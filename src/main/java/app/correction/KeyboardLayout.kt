package app.correction

import app.locale.KeyGeometry
import java.text.Normalizer
import kotlin.math.max

/**
 * Letter-key geometry in units of the median key width, with a cached char → key lookup.
 * Distances from trace points to keys are squared and scaled down vertically by [aspect].
 */
internal class KeyboardLayout(geometry: ArrayList<KeyGeometry>) {

    /** Median letter-key width; key centers are divided by it. */
    val unit: Float

    /** Median key height over [unit], at least 0.5; vertical distances are divided by it. */
    val aspect: Float

    private var chars = CharArray(0)
    var centerX = FloatArray(0)
        private set
    var centerY = FloatArray(0)
        private set

    /** Lowercase char → key index; the first key with a given char wins. */
    private val index = HashMap<Char, Int>()
    /**
     * One cache entry per possible Char code; NOT_CACHED (-2) is kept apart from -1, which caches
     * a miss.
     */
    private val table = ShortArray(0x10000) { NOT_CACHED }
    var count = 0
        private set

    /** True when the layout has at least 20 letter keys. */
    val isLargeLayout get() = count >= 20

    /**
     * Keeps letters and combining marks with a positive size, then scales all positions
     * by the median key width.
     */
    init {
        val letters = ArrayList<KeyGeometry>()
        for (key in geometry) {
            // getType returns an Int while the mark constants are Bytes, so the type is narrowed
            // before comparing.
            val type = Character.getType(key.char).toByte()
            if ((Character.isLetter(key.char) || type == Character.NON_SPACING_MARK ||
                    type == Character.COMBINING_SPACING_MARK) &&
                key.width > 0f && key.height > 0f
            ) letters.add(key)
        }
        // Even sizes take the upper middle, e.g. widths 1, 2, 3, 4 give 3; no letters gives 1 so
        // the divisions below stay finite.
        fun median(sorted: List<Float>) = if (sorted.isEmpty()) 1f else sorted[sorted.size / 2]
        val widths = letters.map { it.width }.sorted()
        val heights = letters.map { it.height }.sorted()
        unit = median(widths)
        // E.g. width 1.0 and height 1.3 give 1.3; a median height of 0.3 is raised to 0.5.
        aspect = max(0.5f, median(heights) / unit)
        count = letters.size
        chars = CharArray(count)
        centerX = FloatArray(count)
        centerY = FloatArray(count)
        letters.forEachIndexed { i, key ->
            val c = Character.toLowerCase(key.char)
            chars[i] = c
            centerX[i] = key.centerX / unit
            centerY[i] = key.centerY / unit
            if (c !in index) index[c] = i
        }
    }

    fun squaredDistance(px: Float, py: Float, key: Int): Float {
        val dx = px - centerX[key]
        val dy = (py - centerY[key]) / aspect
        return dx * dx + dy * dy
    }

    /** Key index for [c] ignoring case, or -1; results are cached per char. */
    fun keyIndex(c: Char): Int {
        val slot = table[c.code]
        if (slot != NOT_CACHED) return slot.toInt()

        val raw = c.lowercaseChar()
        var i = index[raw] ?: -1
        // Accented letters fall back to the first letter of their NFD decomposition.
        if (i < 0 && Character.isLetter(raw)) {
            // NFD splits é into e plus a combining accent, so é maps to the e key.
            for (base in Normalizer.normalize(raw.toString(), Normalizer.Form.NFD)) {
                if (Character.isLetter(base)) {
                    i = index[base.lowercaseChar()] ?: -1
                    break
                }
            }
        }
        // Misses are cached as -1 too, keyed by the original char, so each case gets its own slot.
        table[c.code] = i.toShort()
        return i
    }

    companion object {
        private const val NOT_CACHED: Short = -2
    }
}
