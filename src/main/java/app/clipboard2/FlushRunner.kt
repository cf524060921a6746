/*
 * Suspends until the history database open attempt has finished, whether or not it succeeded.
 */
package app.clipboard2

class FlushRunner(
    private val manager: ClipboardHistoryManager,
) {
    suspend operator fun invoke() {
        manager.historyDbAttempted.await()
    }
}
