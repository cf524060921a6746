/*
 * Suspends while the alpha animates linearly to fully opaque (1f) over 800 ms, returning once it
 * reaches that target.
 */
package account.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

internal suspend fun AlphaFadeIn(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.animateTo(
        1f,
        animationSpec = tween(800, easing = LinearEasing)
    )
}
