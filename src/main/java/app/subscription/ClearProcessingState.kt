/*
 * Packages one suspendable call on the shared billing manager as an object that callers run by
 * invoking it like a function.
 */
package app.subscription

// =============================================================================
// CLEAR PROCESSING STATE FLOW
// =============================================================================

/**
 * Calls [SubscriptionBillingManager.connect] with `false`.
 */
internal class ClearProcessingState(private val manager: SubscriptionBillingManager) {
    /**
     * Suspends until connect returns, so anything the caller runs after this step waits for the
     * connect call to finish.
     */
    suspend operator fun invoke() {
        manager.connect(false)
    }
}
