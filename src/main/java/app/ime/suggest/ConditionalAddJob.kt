package app.ime.suggest

import java.util.concurrent.CancellationException

/** Runs [add] when [listed] holds and hands any failure other than cancellation to [onFailure]. */
internal class ConditionalAddJob(
    private val listed: () -> Boolean,
    private val add: suspend () -> Unit,
    private val onFailure: (Throwable) -> Unit,
) {
    suspend fun execute() {
        try {
            if (listed()) {
                add()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of reporting it to
            // onFailure. Failures from listed() also reach onFailure.
            throw e
        } catch (t: Throwable) {
            onFailure(t)
        }
    }
}
