/*
 * Plays a quick pop when selected: the value rises to 1.2f over 100 ms, then springs back to 1f
 * with low-bouncy damping.
 */
package account.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

internal suspend fun SelectedIconBounce(
    isSelected: Boolean,
    animatable: Animatable<Float, AnimationVector1D>,
) {

    // When not selected nothing runs, so the value stays wherever an earlier call left it.
    if (isSelected) {

        animatable.animateTo(
            1.2f,
            animationSpec = tween(durationMillis = 100)
        )

        // Starts only after the first animateTo returns, since both run in order in this
        // coroutine.
        animatable.animateTo(
            1f,
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioLowBouncy
            )
        )
    }
}
