package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.guide.GuideVideoDownloader
import app.home.AlphaAnimation.AlphaAnimation
import app.home.OffsetAnimation.OffsetAnimation
import app.home.VideoCacheRelease.VideoCacheRelease
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Returns as soon as the three jobs are launched, without waiting for any of them to finish.
 */
suspend fun CoroutineScope.offsetAnimationJob(
    scope: CoroutineScope,
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    videoCacheManagerDelegate: Lazy<GuideVideoDownloader>,
) {
    // Offset and alpha jobs run in this scope, the video cache job on the IO dispatcher of the outer scope.
    launch { OffsetAnimation(offsetX) }
    launch { AlphaAnimation(alpha) }
    scope.launch(Dispatchers.IO) { VideoCacheRelease(videoCacheManagerDelegate) }
}
