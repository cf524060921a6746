package app.keyboard.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

// AlphaAnimation fades the alpha in to fully opaque.
suspend fun AlphaAnimation(alpha: Animatable<Float, *>) {
    // A fixed 600 ms fade that suspends until it ends or is cancelled.
    alpha.animateTo(
        1f,
        tween(600)
    )
}
