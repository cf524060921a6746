package app.home

import app.guide.GuideVideoDownloader
import kotlinx.coroutines.CoroutineScope

object VideoCacheRelease {
	/**
	* Calls the video cache manager, ignoring any failure.
	*/
	suspend fun CoroutineScope.VideoCacheRelease(videoCacheManager: Lazy<GuideVideoDownloader>) {
		// runCatching also swallows CancellationException and any failure of the lazy
		// initialisation.
		runCatching {
			videoCacheManager.value.downloadGuideVideo()
		}
	}
}
