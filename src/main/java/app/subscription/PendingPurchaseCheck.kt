package app.subscription

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay

// =============================================================================
// PENDING PURCHASE CHECK FLOW
// =============================================================================

/**
 * Waits 5 seconds, removes [token] from the purchase retries and force-verifies
 * [purchase] unless the token is still present afterwards.
 */
internal class PendingPurchaseCheck(
    private val manager: SubscriptionManager,
    private val token: String,
    private val purchase: Purchase,
    private val isFromUpdateListener: Boolean,
) {
    suspend operator fun invoke() {
        // The wait gives the retry path time to handle the token before this check forces
        // verification.
        delay(5_000L)
        manager.purchaseRetries.remove(token)
        // This check runs after the removal, so verification is skipped only if the token was
        // added back during that window.
        val isRetryPresent = token in manager.purchaseRetries
        if (!isRetryPresent) {
            manager.verifyPurchase(purchase, isFromUpdateListener, true)
        }
    }
}
