/*
 * Snaps a raw slider position to the nearest multiple of an integer step before passing it on.
 */
package com.syrono.ai.keyboard.app.components

import kotlin.math.roundToInt

class IntSliderRoundLambda(
    private val step: Int,
    private val classId: Int,
    private val onValueChange: (Int) -> Unit
) : Function1<Float, Unit> {
    override operator fun invoke(value: Float) {
        when (classId) {
            0 -> {
                // Float division by the step, then rounding, then scaling back: with step 5, a
                // value of 12.6 gives 2.52, which rounds to 3 and is reported as 15.
                onValueChange((value / step).roundToInt() * step)
            }
            else -> {
                onValueChange((value / step).roundToInt() * step)
            }
        }
    }
}
