/*
 * Suspends while springing offsetX back to zero with no bounce and very low stiffness, giving a
 * slow return without overshoot.
 */
package app.dictionary.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

internal suspend fun offsetAnimationTask(offsetX: Animatable<Float, *>) {
    offsetX.animateTo(
        targetValue = 0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessVeryLow,
        ),
    )
}
