package app.network

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

// Sends the event and logs any failure.
internal fun trackTextReplaceEventTask(
	repository: ApiRepository,
	event: TrackTextReplaceEvent
): suspend CoroutineScope.() -> Unit = {
	runCatching {
		// runCatching also catches CancellationException, so cancellation is logged rather than
		// rethrown.
		repository.api.trackTextReplace(event)
	}.onFailure { Timber.e(it) }
}
