/*
 * Fades a shared alpha Animatable up to fully opaque over a 600 ms tween with no delay, suspending
 * the caller until it finishes.
 */
package app.grammar.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

class AlphaAnimation(
    private val alpha: Animatable<Float, *>
) {
    suspend operator fun invoke() {
        alpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 600,
                delayMillis = 0
            )
        )
    }
}
