package app.keyboard.ui

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// AnimationLauncher starts the slide and fade animations in parallel.
fun AnimationLauncher(scope: CoroutineScope, offsetX: Animatable<Float, *>, alpha: Animatable<Float, *>) {
    // Two launches run both animations at once; one coroutine would finish the slide before
    // fading.
    scope.launch {
        OffsetAnimation(offsetX)
    }
    scope.launch {
        AlphaAnimation(alpha)
    }
}
