/*
 * Suspends until the given alpha value reaches full opacity through a 600 millisecond tween.
 */
package app.keyboard.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// Fades the content in.
suspend fun animateAlpha(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.animateTo(1f, tween(600))
}
