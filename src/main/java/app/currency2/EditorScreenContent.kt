/*
 * Settles a Float Animatable back to 0 with a critically damped, very low stiffness spring, so it
 * eases slowly without overshoot.
 */
package app.currency2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun Animatable<Float, AnimationVector1D>.animateToRestingLift() {
    animateTo(
        targetValue = 0f,
        animationSpec = spring(
            dampingRatio = 1f,
            stiffness = 50f,
        ),
    )
}
