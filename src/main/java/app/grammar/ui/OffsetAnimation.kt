/*
 * Springs a horizontal offset back to zero with no bounce and very low stiffness, so it glides
 * slowly into place, and suspends until the spring settles.
 */
package app.grammar.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

class OffsetAnimation(
    private val offsetX: Animatable<Float, *>
) {
    suspend operator fun invoke() {
        offsetX.animateTo(
            targetValue = 0f,
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioNoBouncy,
                stiffness = Spring.StiffnessVeryLow
            )
        )
    }
}
