/*
 * Records the dictionary screen view in analytics, then starts the slide-in and fade-in entrance
 * animations.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import com.syrono.ai.keyboard.analytics.Analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.startEnterAnimations(
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
) {
    Analytics.trackScreen("dictionary_screen")

    Analytics.track(
            "dictionary_screen_viewed",
        mapOf("screen_name" to "dictionary_screen")
    )

    // Separate coroutines let both animations run together, and this function returns without
    // waiting for them.
    launch { animateOffsetIn(offsetX) }
    launch { animateAlphaIn(alpha) }
}
