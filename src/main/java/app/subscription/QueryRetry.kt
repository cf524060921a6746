package app.subscription

import kotlinx.coroutines.delay

// =============================================================================
// QUERY RETRY FLOW
// =============================================================================

/**
 * Executed to retry product queries after a delay, only if the query is still unserved
 * and has a retry budget remaining.
 */
internal class QueryRetry(
    private val manager: SubscriptionManager,
    private val queryAttempt: Long,
) {
    suspend operator fun invoke() {
        // Stops early if the query was served or given up before this retry started.
        val run = manager.billingGiveUp.shouldRetry(queryAttempt)
        if (!run) return

        // `<= 0` also catches a budget that has gone negative.
        if (manager.maxRetriesQuery <= 0) {
            // No budget left — mark this attempt as given up.
            manager.billingGiveUp.markGaveUp(queryAttempt)
            return
        }

        delay(10_000L)

        // Checked again because the query may be served or given up during the 10 s wait.
        val shouldRunAgain = manager.billingGiveUp.shouldRetry(queryAttempt)
        if (shouldRunAgain) {
            // The budget is spent only when a retry actually runs.
            manager.maxRetriesQuery -= 1
            manager.queryProducts()
        }
    }
}
