/*
 * Pulses the given Animatable up to 1.03 and back to 1.0 three times, 1000 ms per leg, suspending
 * about six seconds until done.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun PulseAnimation(pulse: Animatable<Float, AnimationVector1D>) {
    repeat(3) {
        pulse.animateTo(1.03f, tween(1000, easing = FastOutSlowInEasing))
        pulse.animateTo(1.0f, tween(1000, easing = FastOutSlowInEasing))
    }
}
