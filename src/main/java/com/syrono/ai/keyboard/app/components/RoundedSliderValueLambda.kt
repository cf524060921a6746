/*
 * Rounds a float slider position to the nearest multiple of a float step and forwards the result.
 */
package com.syrono.ai.keyboard.app.components

import kotlin.math.roundToInt

class RoundedSliderValueLambda(
    private val step: Float,
    private val onValueChange: (Float) -> Unit,
    private val classId: Int
) : Function1<Float, Unit> {
    override operator fun invoke(value: Float) {
        when (classId) {
            0 -> {
                // With step 0.25, a value of 0.8 gives 3.2, which rounds to 3 and is forwarded as
                // 0.75.
                onValueChange((value / step).roundToInt() * step)
            }
            else -> {
                onValueChange((value / step).roundToInt() * step)
            }
        }
    }
}
