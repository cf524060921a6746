package app.editor.compose

import androidx.compose.ui.focus.FocusRequester
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ConcurrentHashMap

/**
 * Tags whose focus miss has already been reported to Crashlytics, so that each
 * call site is reported only once. Logging still happens on every failure.
 */
private val reportedFocusMisses: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

/**
 * Requests focus on this requester, swallowing the `IllegalStateException`
 * thrown when the request cannot be made.
 *
 * Returns `true` when the request succeeded, `false` when it was skipped.
 *
 * The [tag] is only used to identify the call site in logs and telemetry.
 */
fun FocusRequester.requestFocusSafely(tag: String): Boolean {
    // A failed request returns false instead of throwing, so callers can keep going.
    return try {
        requestFocus()
        true
    } catch (e: IllegalStateException) {
        Timber.v("focus request skipped at $tag: ${e.message}")

        // Crashlytics failures are ignored; the tag is only marked as reported
        // once recording succeeded.
        if (!reportedFocusMisses.contains(tag)) {
            val recorded = runCatching {
                FirebaseCrashlytics.getInstance()
                    .recordException(IllegalStateException("focus request skipped at $tag", e))
            }
            if (recorded.isSuccess) {
                reportedFocusMisses.add(tag)
            }
        }

        false
    }
}
