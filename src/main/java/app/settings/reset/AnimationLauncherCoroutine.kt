/*
 * Starts slide and fade as two child coroutines of the receiver scope, so both run at once and
 * this returns without waiting for either.
 */
package app.settings.reset

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchAnimations(
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
) {
    launch { offsetXAnimationCoroutine(offsetX) }
    launch { alphaAnimationCoroutine(alpha) }
}
