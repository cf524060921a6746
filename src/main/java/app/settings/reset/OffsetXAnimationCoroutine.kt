/*
 * Slides offsetX to 0 with a critically damped, low-stiffness spring, so it settles slowly without
 * overshoot, suspending until it stops.
 */
package app.settings.reset

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun offsetXAnimationCoroutine(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.animateTo(
        0f,
        spring(dampingRatio = 1f, stiffness = 50f),
    )
}
