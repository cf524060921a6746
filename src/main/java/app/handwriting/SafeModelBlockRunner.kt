package app.handwriting

import timber.log.Timber

/**
 * Runs [block] and logs any [Throwable] it throws under "[Handwriting] model manager"
 * instead of rethrowing it.
 */
internal class SafeModelBlockRunner(private val block: suspend () -> Unit) {
    suspend fun run() {
        try {
            block()
        } catch (error: Throwable) {
            Timber.e(error, "[Handwriting] model manager")
        }
    }
}
