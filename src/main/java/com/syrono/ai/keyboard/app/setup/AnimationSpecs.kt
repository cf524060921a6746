package com.syrono.ai.keyboard.app.setup

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/**
 * Centralized animation specifications for consistent animations throughout the setup screen.
 */
object AnimationSpecs {
    // Standard easing for most animations
    private val easing = FastOutSlowInEasing

    // Animation for card container changes
    val CARD_ANIMATION = tween<Float>(
        durationMillis = 400,
        easing = easing
    )
    
    /**
     * Same 400 ms timing and easing as CARD_ANIMATION, but typed for Dp, because a Float tween
     * cannot animate Dp values such as sizes or offsets.
     */
    val DP_ANIMATION = tween<androidx.compose.ui.unit.Dp>(
        durationMillis = 400,
        easing = easing
    )
    
    // Animation for smaller transitions
    val FAST_ANIMATION = tween<Float>(
        durationMillis = 300,
        easing = easing
    )
}
