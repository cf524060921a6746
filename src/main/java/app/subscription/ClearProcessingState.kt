package app.subscription

// =============================================================================
// CLEAR PROCESSING STATE FLOW
// =============================================================================

/**
 * Calls [SubscriptionManager.connect] with `false`.
 */
internal class ClearProcessingState(private val manager: SubscriptionManager) {
    suspend operator fun invoke() {
        // Holds no state. Each invoke makes one `connect(false)` call on the manager.
        manager.connect(false)
    }
}
