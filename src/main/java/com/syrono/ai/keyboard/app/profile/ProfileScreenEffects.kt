/*
 * Starts the profile screen's entry effects. It records two analytics events, then starts the
 * slide-in and fade-in animations, each in its own coroutine.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ProfileScreenEffects(
    scope: CoroutineScope,
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
) {
    Analytics.track("viewed_profile_screen", null)
    Analytics.trackScreen("profile_screen")
    // The animations use separate launches because each animateTo suspends until it ends. In one
    // coroutine, the fade would wait for the spring to settle.
    scope.launch {
        profileScreenOffsetAnimation(offsetX)
    }
    scope.launch {
        profileScreenAlphaAnimation(alpha)
    }
}
