/*
 * Fades alpha up to fully opaque over 600 ms, suspending the caller until the tween finishes.
 */
package app.settings.reset

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun alphaAnimationCoroutine(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.animateTo(1f, tween(durationMillis = 600))
}
