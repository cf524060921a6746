package app.keyboard.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs the slide-in and the fade-in side by side.
fun CoroutineScope.launchOffsetAndAlphaAnimation(
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
) {
    // Each animation runs in its own child coroutine, so both play at the same time rather than
    // one after the other.
    launch { animateOffsetX(offsetX) }
    launch { animateAlpha(alpha) }
}
