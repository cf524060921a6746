/*
 * Suspends the caller until the offset reaches zero. The critically damped, very low-stiffness
 * spring makes the return slow and free of bounce.
 */
package app.keyboard.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

// OffsetAnimation springs the horizontal offset back to zero.
suspend fun OffsetAnimation(offsetX: Animatable<Float, *>) {
    offsetX.animateTo(
        0f,
        spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessVeryLow
        )
    )
}
