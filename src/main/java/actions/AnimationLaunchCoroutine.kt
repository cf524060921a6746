package actions

import kotlinx.coroutines.launch

// Starts the slide and fade animations as two concurrent coroutines.
internal suspend fun kotlinx.coroutines.CoroutineScope.animationLaunch(offsetX: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>, alpha: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>) {
    // launch does not suspend, so this returns right away. Both animations run in the receiver
    // scope and are cancelled along with it.
    launch {
        offsetXAnimation(offsetX)
    }.also {
        // Starts right after the slide starts, not after it finishes. The also call only orders
        // the two launch calls.
        launch {
            alphaAnimation(alpha)
        }
    }
}
