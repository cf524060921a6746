/*
 * Plays the logout confirmation's entrance by launching three coroutines in the caller's scope, so
 * offset, alpha and icon scale animate at once and the function returns without waiting. Each
 * Animatable keeps whatever start value it already holds.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.animateLogoutConfirm(
    offsetY: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    iconScale: Animatable<Float, AnimationVector1D>
) {
    launch {
        // A damping ratio of 0.5 lets the offset overshoot zero and bounce back before settling.
        offsetY.animateTo(
            targetValue = 0f,
            animationSpec = spring(
                dampingRatio = 0.5f,
                stiffness = Spring.StiffnessLow
            )
        )
    }

    launch {
        alpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 400,
                easing = FastOutSlowInEasing
            )
        )
    }

    launch {
        // Very low stiffness makes the icon grow more slowly than the offset springs in.
        iconScale.animateTo(
            targetValue = 1f,
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioLowBouncy,
                stiffness = Spring.StiffnessVeryLow
            )
        )
    }
}
