package app.subscription

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

// =============================================================================
// SEND ALTERNATE LINK ON MAIL FLOW
// =============================================================================

/**
 * Asks the backend to send an alternative payment link email to the user, then
 * invokes [onSuccess] or [onFailure] on the main dispatcher depending on the result.
 */
internal class SendAlternateLinkOnMail(
    private val manager: SubscriptionManager,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
) {
    suspend operator fun invoke() {
        @Suppress("TooGenericExceptionCaught")
        val success: Boolean = try {
            // The backend call runs on the caller's dispatcher. Only the callbacks are moved to
            // Main.
            manager.backendServer.sendAlternativePaymentLinkEmail()
        } catch (e: Exception) {
            Logger.error(e, "<<Subscription sendAlternatePaymentLinkOnMail Error")
            false
        }
        // Callbacks run on Main so they can touch UI directly.
        withContext(Dispatchers.Main) {
            InvokeCallback(success, onSuccess, onFailure).invoke()
        }
    }
}
