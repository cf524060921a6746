package app.subscription

import kotlinx.coroutines.delay
import logging.Logger

// =============================================================================
// RECONNECT DELAY FLOW
// =============================================================================

/**
 * Executed to delay before the next reconnect attempt when the reconnect
 * policy still has attempts left. If attempts are exhausted, it logs and
 * returns.
 */
internal class ReconnectDelay(
    private val manager: SubscriptionManager,
    private val connectAttempt: Long,
) {
    suspend operator fun invoke() {
        // With no attempts left, the give-up is recorded against this attempt number and no
        // reconnect is scheduled.
        if (!manager.reconnectPolicy.hasAttemptsLeft()) {

            manager.billingGiveUp.recordGiveUp(connectAttempt)

            Logger.warn(
                "<<Subscription giving up " +
                    "(setup failures ${manager.reconnectPolicy.setupFailures()}, " +
                    "drops ${manager.reconnectPolicy.dropCount()})"
            )
            return
        }

        // The delay comes from the policy, so the spacing between attempts is decided there and
        // not here.
        val waited = manager.reconnectPolicy.nextDelay()
        delay(waited)

        Logger.info(
            "<<Subscription reconnect delay over " +
                "(waited ${waited}ms)"
        )
        // The reconnect goes through the manager's gate with the attempt number captured at
        // launch, not through a direct connect.
        manager.retryConnectionIfAllowed(connectAttempt)
    }

}
