package app.subscription

// =============================================================================
// READY EMITTER FLOW
// =============================================================================

/**
 * Emits `true` on the manager's readiness flow.
 */
internal class ReadyEmitter(private val manager: SubscriptionBillingManager) {
    suspend operator fun invoke() {
        // Emits `true` only. Nothing here resets readiness to `false`.
        manager.isReady.emit(true)
    }
}
