/*
 * Fades the receiver from its current value up to 1 with a 600 ms tween.
 */
package app.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun Animatable<Float, AnimationVector1D>.animateAlpha() {
        animateTo(1f, tween(durationMillis = 600))
}
