/*
 * Drives a Float Animatable from its current value to 1 with a 600 millisecond tween using the
 * default easing.
 */
package app.currency2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun Animatable<Float, AnimationVector1D>.animateToOne() {
    animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 600))
}
