/*
 * Animates the vertical offset back to zero with the default animation spec.
 */
package app.rennebex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class OffsetResetter(
    private val offsetY: Animatable<Float, AnimationVector1D>
) {

    suspend operator fun invoke() {
        offsetY.animateTo(0f)
    }
}
