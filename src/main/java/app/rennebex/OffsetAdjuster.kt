/*
 * Shifts the animated vertical offset by dy at once, clamped so it never drops below zero.
 */
package app.rennebex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class OffsetAdjuster(
    private val offsetY: Animatable<Float, AnimationVector1D>,
    private val dy: Float
) {

    suspend operator fun invoke() {
        offsetY.snapTo((offsetY.value + dy).coerceAtLeast(0f))
    }
}
