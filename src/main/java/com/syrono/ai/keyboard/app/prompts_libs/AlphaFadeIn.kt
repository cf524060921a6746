package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Animates the alpha value to fully opaque.
 *
 * @param alpha The Animatable controlling opacity.
 */
suspend fun alphaFadeIn(alpha: Animatable<Float, AnimationVector1D>) {
    // Suspends until alpha reaches 1 over 600 ms, starting from its current value.
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 600)
    )
}
