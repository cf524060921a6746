/*
 * Uses the same spring as OffsetYRebound, suspending while offsetY returns to 0f with
 * medium-bouncy damping and low stiffness, overshooting before it rests.
 */
package account.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

internal suspend fun OffsetYRise(offsetY: Animatable<Float, AnimationVector1D>) {
    offsetY.animateTo(
        0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        )
    )
}
