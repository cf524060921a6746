package app.handwriting

import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel

/**
 * Controls handwriting draw settings — stroke width.
 */
object StrokeSettings {

    val prefs: AppPrefs by florisPreferenceModel()

    /** Widths in dp indexed by the pen-size level. */
    private val STROKE_WIDTHS_DP = floatArrayOf(2f, 2.75f, 3.5f, 4.25f, 5f, 6f, 7.5f)

    /**
     * Returns the stroke width in dp for the given [penSize] level.
     * @param penSize The pen-size level, clamped to `0..STROKE_WIDTHS_DP.lastIndex`.
     */
    fun getStrokeWidth(penSize: Int): Float {
        // Out-of-range levels are clamped, not rejected. For example, -1 gives 2 dp and 10 gives
        // 7.5 dp.
        val clamped = penSize.coerceIn(0, STROKE_WIDTHS_DP.size - 1)
        return STROKE_WIDTHS_DP[clamped]
    }
}
