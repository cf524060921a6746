package app.floatingbutton

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

// Total duration in ms; the clock's value tracks the elapsed milliseconds.
private const val RING_PULSE_MS = 7400f

suspend fun ClockAnimation(clock: Animatable<Float, AnimationVector1D>) {
    // Linear easing keeps the value equal to elapsed ms; it runs once and then stays at 7400.
    clock.animateTo(targetValue = RING_PULSE_MS,
        animationSpec = tween(durationMillis = RING_PULSE_MS.toInt(), delayMillis = 0, easing = LinearEasing))
}
