/*
 * Moves the horizontal offset to 0f with a spring whose damping ratio is 1, so it settles without
 * overshoot. The low stiffness makes the slide slow, and the call suspends until the spring comes
 * to rest.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun profileScreenOffsetAnimation(offsetX: Animatable<Float, AnimationVector1D>) {
    val targetValue = 0f
    val animationSpec = spring<Float>(dampingRatio = 1f, stiffness = 50f)
    offsetX.animateTo(targetValue, animationSpec)
}
