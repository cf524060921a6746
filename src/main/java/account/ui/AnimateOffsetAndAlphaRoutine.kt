/*
 * Slides offsetX to 0 and fades alpha to 1 over 600 ms, launching each in its own coroutine so
 * both run together in the caller's scope.
 */
package account.ui

import B.Animatable
import B.AnimationVector1D
import B.spring
import B.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// --- Animation In ---
suspend fun CoroutineScope.animateOffsetAndAlphaRoutine(
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
) {
    // Damping ratio 1 settles without overshoot.
    launch { offsetX.animateTo(0f, spring(dampingRatio = 1.0f, stiffness = 50f)) }
    launch { alpha.animateTo(1f, tween(600)) }
}
