package app.floatingbutton

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes

// Badge pop-in: scales from 0 up to 1.08, then settles at 1 over 700 ms.
suspend fun PopAnimation(pop: Animatable<Float, AnimationVector1D>) {
    // Suspends until the 700 ms keyframes finish or the calling coroutine is cancelled.
    pop.animateTo(targetValue = 1f,
        animationSpec = keyframes {
            durationMillis = 700
            0f at 0
            1.08f at 385  // 55 % of 700
            1f at 700
        })
}
