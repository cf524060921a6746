/*
 * Starts two animations at the same time in the caller's scope. The horizontal offset springs back
 * to 0 with no overshoot, and alpha fades to fully opaque over 600 ms. The function returns at
 * once.
 */
package app.keyboard.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.AnimationLauncher(offsetX: Animatable<Float, AnimationVector1D>, alpha: Animatable<Float, AnimationVector1D>) {
    // Separate launches let the slide and fade run in parallel, because each animateTo suspends
    // until its animation ends.
    launch {
        offsetX.animateTo(
            targetValue = 0f,
            animationSpec = spring(
                dampingRatio = 1.0f, // No overshoot
                stiffness = 50f      // Soft spring
            )
        )
    }

    launch {
        alpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(600)
        )
    }
}
