/*
 * Handles a failed flow by logging the throwable, reporting it to Crashlytics, then emitting an
 * empty list so collectors still receive a value.
 */
package app.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ErrorEmitJob {
    suspend operator fun <T> invoke(
        collector: FlowCollector<List<T>>,
        e: Throwable,
    ) {
        Timber.e(e)
        try {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (ignored: Exception) {
            // Crash reporting is best-effort.
        }
        collector.emit(emptyList())
    }
}
