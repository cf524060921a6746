package app.handwriting

import logging.Logger

/**
 * Runs [block] and logs any [Throwable] it throws under "[Handwriting] model manager"
 * instead of rethrowing it.
 */
internal class SafeModelBlockRunner(private val block: suspend () -> Unit) {
    suspend fun run() {
        try {
            block()
        } catch (error: Throwable) {
            Logger.error(error, "[Handwriting] model manager")
        }
    }
}
