/*
 * Holds a fixed array of fitted weights and a helper that measures how far apart, on a
 * KeyboardLayout, the consecutive keys of a string lie. The helper only reads the layout's key
 * centers and aspect.
 */
package app.correction

import kotlin.math.sqrt

object TypingCostModel {

    private val NAMES = listOf(
        "loc", "shape", "over", "corner", "head", "tail", "cues", "double", "missed", "lm",
        "unigram", "lmMinusUni", "letters", "lettersPerSample", "spatialPerSample",
        "firstLoc", "lastLoc", "maxLoc", "lenRatio", "absLogLenRatio", "bendsMinusCorners",
    )

    private val FITTED_2026_10_29 = doubleArrayOf(
        0.0, -14.232, -23.065, -12.649, -6.399, -35.553, -7.848, -63.056, -0.729, 4.579, 0.738,
        1.325, 0.967, 0.441, -6.844, -10.584, -0.703, -0.034, -0.322, 0.681, -2.949, -0.429,
    )

    /**
     * Returns the backing array itself, not a copy.
     */
    @JvmStatic
    fun getFittedWeights(): DoubleArray = FITTED_2026_10_29

    /**
     * Sums the straight-line distances between consecutive characters of the string that have a key on
     * [keyboard]; vertical offsets are divided by the keyboard's aspect.
     */
    @JvmStatic
    internal fun String.typingDistance(keyboard: KeyboardLayout): Double {

        var distance = 0.0
        // A value of -1 means no key has been seen yet, so the first keyed character adds no
        // distance. An empty string, or one with no keyed characters, returns 0.0.
        var previous = -1

        for (c in this) {
            val keyIndex = keyboard.keyIndex(c)
            // Characters without a key are skipped without resetting previous, so the distance
            // bridges straight over them.
            if (keyIndex < 0) continue
            if (previous >= 0) {
                val dx = (keyboard.centerX[keyIndex] - keyboard.centerX[previous]).toDouble()
                // Example: centers (0,0) then (3,8) with aspect 2 give dy 4 and add 5.0.
                val dy = ((keyboard.centerY[keyIndex] - keyboard.centerY[previous]) / keyboard.aspect).toDouble()
                distance += sqrt(dx * dx + dy * dy)
            }
            previous = keyIndex
        }

        return distance

    }

}
