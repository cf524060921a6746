/*
 * Suspends while the alpha animates linearly to 1f over 400 ms, the same spec AlphaFadeInSlow
 * uses.
 */
package account.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

internal suspend fun AlphaFadeSlow(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.animateTo(
        1f,
        animationSpec = tween(400, easing = LinearEasing)
    )
}
