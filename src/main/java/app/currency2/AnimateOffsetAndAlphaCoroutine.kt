/*
 * Starts the offset and alpha fade-in effects as two sibling coroutines in the receiver scope, so
 * they run at the same time. The function returns right after launching both, without waiting for
 * either to finish.
 */
package app.currency2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.animateOffsetAndAlpha(offsetX: Animatable<Float, AnimationVector1D>, alpha: Animatable<Float, AnimationVector1D>) {
    launch {
        OffsetFadeInEffect(
            offset = offsetX,
        )
    }
    launch {
        AlphaFadeInEffect(
            alpha = alpha,
        )
    }
}
