/*
 * Suspends while iconScale springs to 1f with damping 0.75 and stiffness 50, so it overshoots
 * slightly before settling.
 */
package account.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun IconScaleGrow(iconScale: Animatable<Float, AnimationVector1D>) {
    iconScale.animateTo(
        1f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 50f)
    )
}
