/*
 * Animates the given alpha from its current value up to fully opaque (1f) over a 600 ms tween,
 * suspending until the fade finishes.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun profileScreenAlphaAnimation(alpha: Animatable<Float, AnimationVector1D>) {
    val targetValue = 1f
    val animationSpec = tween<Float>(durationMillis = 600)
    alpha.animateTo(targetValue, animationSpec)
}
