/*
 * Suspends while springing the given Animatable to 0, critically damped so it settles without
 * bouncing past it.
 */
package actions

import androidx.compose.animation.core.spring

internal suspend fun offsetXAnimation(offsetX: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>) {
    offsetX.animateTo(
        targetValue = 0f,
        animationSpec = spring(dampingRatio = 1f, stiffness = 50f)
    )
}
