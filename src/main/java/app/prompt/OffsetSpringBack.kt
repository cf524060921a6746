/*
 * Animates a horizontal offset back to zero with a critically damped, low-stiffness spring, so it
 * settles slowly without overshoot.
 */
package app.prompt

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

class OffsetSpringBack(
    private val offsetX: Animatable<Float, AnimationVector1D>,
) {
    suspend fun run() {
        offsetX.animateTo(0f, animationSpec = spring(dampingRatio = 1f, stiffness = 50f))
    }
}
