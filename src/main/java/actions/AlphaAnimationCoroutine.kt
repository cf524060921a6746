/*
 * Suspends while animating the given Animatable up to 1 over a 600 millisecond tween.
 */
package actions

import androidx.compose.animation.core.tween

internal suspend fun alphaAnimation(alpha: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>) {
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(600)
    )
}
