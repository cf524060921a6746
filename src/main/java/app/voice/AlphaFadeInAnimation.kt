/*
 * Plays a one-shot fade-in of the alpha value to full opacity over 180 ms.
 */
package app.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun AlphaFadeInAnimation(alreadyShown: BooleanArray, alpha: Animatable<Float, AnimationVector1D>) {
    // Set before the animation suspends, so it stays true even if the animation is cancelled.
    alreadyShown[0] = true
    alpha.animateTo(1f, tween(180))
}
