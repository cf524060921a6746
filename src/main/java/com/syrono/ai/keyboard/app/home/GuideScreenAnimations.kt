package com.syrono.ai.keyboard.app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import com.syrono.ai.keyboard.app.video_player.VideoCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles animations and preloading for GuideScreen.
 */
class GuideScreenAnimations(
    private val scope: CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val videoCacheManager: Lazy<VideoCacheManager>,
) {
    /**
     * Starts all animations and preloading. The animations run as children of [effectScope],
     * the preloading runs in the outer [scope].
     */
    fun start(effectScope: CoroutineScope) {
        // Animate transition with smooth easing
        effectScope.launch {
            // Each animation gets its own launch so the slide and the fade run at the same time;
            // awaiting both in one coroutine would chain them to 750 ms.
            offsetX.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 400,
                    easing = FastOutSlowInEasing
                )
            )
        }

        // Animate alpha for fade-in effect
        effectScope.launch {
            // The fade ends at 350 ms, 50 ms before the slide settles at 400 ms.
            alpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 350,
                    easing = FastOutSlowInEasing
                )
            )
        }

        // Start preloading videos in background
        scope.launch(Dispatchers.IO) {
            // Launched in the outer scope so that cancelling effectScope leaves preloading
            // running. The lazy manager is first created here, on an IO thread.
            videoCacheManager.value.preloadFrequentlyUsedVideos()
        }
    }
}
