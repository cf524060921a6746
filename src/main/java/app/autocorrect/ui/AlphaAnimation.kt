/*
 * Suspends while animating alpha to 1f, fully opaque, with a 600 millisecond tween.
 */
package app.autocorrect.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun AlphaAnimation(alpha: Animatable<Float, AnimationVector1D>){
    alpha.animateTo(1f, tween(600))
}
