package app.keyboard.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

// Slides the content from its start offset back to zero.
suspend fun animateOffsetX(offsetX: Animatable<Float, AnimationVector1D>) {
    // A damping ratio of 1 settles at zero without overshoot. The low stiffness keeps the slide
    // slow.
    offsetX.animateTo(0f, spring(dampingRatio = 1f, stiffness = 50f))
}
