package app.dictionary4

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

/**
 * Checks the Personal Dictionary against the language dictionary once per received check request.
 */
class PersonalDictionaryCheck(private val checks: Channel<Unit>) {
    suspend fun check() {
        // Runs until the channel is closed, with one check per received element.
        for (unit in checks) {
            try {
                WordRevertCache.recheckUnchecked()
            } catch (
                @Suppress("TooGenericExceptionCaught") // We don't want to stop processing
                e: Exception,
            ) {
                // Rethrown so cancellation ends the loop instead of being logged.
                if (e is CancellationException) throw e
                Timber.e(e, "Personal Dictionary check against the language dictionary failed")
            }
        }
    }
}
