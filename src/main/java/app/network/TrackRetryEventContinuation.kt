package app.network

import com.syrono.ai.keyboard.backend.TrackRetryEvent
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

// Sends the retry event and logs any failure.
internal fun trackRetryEventTask(
	repository: ApiRepository,
	event: TrackRetryEvent
): suspend CoroutineScope.() -> Unit = {
	runCatching {
		// runCatching also catches CancellationException, so cancellation is logged rather than
		// rethrown.
		repository.api.trackRetry(event)
	}.onFailure { Timber.e(it) }
}
