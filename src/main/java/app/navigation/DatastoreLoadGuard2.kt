/*
 * Runs as a suspend block on a coroutine scope. It waits for preferences to settle within a budget
 * counted from loadAt and records the outcome in DatastoreLoadGuard3's shared fields. It then
 * sleeps until the load timeout has passed and, only if the generation still matches, reads
 * preferences on IO and reports startup.
 */
package app.navigation

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private const val SETTLE_TIMEOUT_MS = 8000L
private const val MIN_SETTLE_BUDGET_MS = 25
private const val LOAD_TIMEOUT_MS = 14000L
private const val POST_SETTLE_GRACE_MS = 500L

/**
 * Waits for DataStore to settle and reports startup state once loading is done.
 */
class DatastoreLoadGuard2(
    private val loadAt: Long,
    private val prefs: AppPrefs,
    private val generation: Int,
    private val appContext: Context,
    private val keysBefore: Set<String>,
    private val deferredToUnlock: Boolean
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settleStart = SystemClock.uptimeMillis()
        // If loadAt was 3000 ms ago, the budget is 5000 ms; if 9000 ms ago, the result of -1000 is
        // raised to 25.
        val settleBudget = (loadAt + SETTLE_TIMEOUT_MS - SystemClock.uptimeMillis())
            .coerceAtLeast(MIN_SETTLE_BUDGET_MS.toLong())
        val settled = DatastoreLoadGuard3.settle(prefs, settleBudget)
        val settleMs = SystemClock.uptimeMillis() - settleStart
        DatastoreLoadGuard3.setSettleTimedOut(!settled)
        DatastoreLoadGuard3.settled = settled
        if (settled) {
            GracePeriod.start(POST_SETTLE_GRACE_MS)
            // In "heuristic" mode the window stays open until after the full load timeout.
            if (DatastoreLoadGuard3.settleMode != "heuristic") {
                DatastoreLoadGuard3.loadWindowClosed = true
            }
        } else {
            Logger3.instance.warn(
                "DatastoreLoadGuard: load did not settle within ${SETTLE_TIMEOUT_MS}ms"
            )
        }
        // Settling that ends 6000 ms after loadAt leaves an 8000 ms wait.
        val graceRemaining = (loadAt + LOAD_TIMEOUT_MS - SystemClock.uptimeMillis())
            .coerceAtLeast(0L)
        delay(graceRemaining)
        // A newer load changed the generation, so this guard stops without reporting.
        if (DatastoreLoadGuard3.loadGeneration != generation) return
        // This local shadows the constructor property, so the original is reached through the
        // qualified this.
        val prefs = withContext(Dispatchers.IO, DatastoreLoadGuard1(appContext, this@DatastoreLoadGuard2.prefs))
        DatastoreLoadGuard3.loadWindowClosed = true
        DatastoreLoadGuard3.reportStartup(
            appContext,
            this@DatastoreLoadGuard2.prefs,
            keysBefore,
            prefs,
            settleMs,
            settled,
            deferredToUnlock
        )
        GracePeriod.start(500L)
    }

}
