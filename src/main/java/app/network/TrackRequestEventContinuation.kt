package app.network

import com.syrono.ai.keyboard.backend.TrackRequestEvent
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

// Sends the request event and logs any failure.
internal fun trackRequestEventTask(
	repository: ApiRepository,
	event: TrackRequestEvent
): suspend CoroutineScope.() -> Unit = {
	runCatching {
		// runCatching also catches CancellationException, so cancellation is logged rather than
		// rethrown.
		repository.api.trackRequest(event)
	}.onFailure { Timber.e(it) }
}
