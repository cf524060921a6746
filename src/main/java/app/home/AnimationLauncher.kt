/*
 * Starts the pulse and shimmer loops as two sibling coroutines in the receiver scope, so both run
 * at the same time and are cancelled with it.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.animationLauncher(
    pulse: Animatable<Float, AnimationVector1D>,
    shimmer: Animatable<Float, AnimationVector1D>,
) {
    launch { pulseLoop(pulse) }
    launch { shimmerLoop(shimmer) }
}
