/*
 * Snaps the offset animation to a value fixed at construction instead of reading a live target.
 */
package app.rennebex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class PendingOffsetEmitter(private val offsetY: Animatable<Float, AnimationVector1D>, private val next: Float) {
    suspend operator fun invoke() {
        offsetY.snapTo(next)
    }
}
