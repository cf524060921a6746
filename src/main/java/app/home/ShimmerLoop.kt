/*
 * Runs two linear sweeps of the shimmer value from -1 to 2, five seconds each, then returns.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun shimmerLoop(shimmer: Animatable<Float, AnimationVector1D>) {
    repeat(2) {
        // Without this snap, the second pass would start at 2 and not move.
        shimmer.snapTo(-1f)
        shimmer.animateTo(
            targetValue = 2f,
            animationSpec = tween(
                durationMillis = 5000,
                easing = LinearEasing,
            ),
        )
    }
}
