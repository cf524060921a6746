/*
 * After a twenty-second wait, reads fresh editor state on the main thread and reports the pending
 * verdict with reason "timer".
 */
package app.nextsentence

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun ModelStatus.pendingSuggestionUpdate(pending: PendingVerdict) {
    delay(20000L)
    val fresh = withContext(Dispatchers.Main) { usageStateReader() }
    reportOutcome(pending, fresh.text, fresh.offset, reason = "timer")
}
