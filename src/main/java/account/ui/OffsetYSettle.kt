/*
 * Suspends while offsetY springs to 0f with damping 0.75 and stiffness 50, the same spring the
 * icon-scale helpers use.
 */
package account.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun OffsetYSettle(offsetY: Animatable<Float, AnimationVector1D>) {
    offsetY.animateTo(
        0f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 50f)
    )
}
