/*
 * Springs the offset to 0 with damping ratio 1, which means no overshoot, and a low stiffness of
 * 50, so it settles slowly.
 */
package app.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun Animatable<Float, AnimationVector1D>.animateOffsetX() {
    animateTo(0f, spring(dampingRatio = 1f, stiffness = 50f))
}
