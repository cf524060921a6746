/*
 * Keeps the pending purchase intent in Compose state and mirrors its plan id, offer id and source
 * under three SavedStateHandle keys, so the intent can be rebuilt when the view model is recreated
 * with saved state.
 */
package app.subscription

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.compose.runtime.mutableStateOf

/**
 * ViewModel for managing subscription purchase intent state.
 * Holds the intent in Compose state and mirrors it into the SavedStateHandle.
 */
class SubscriptionViewModel(
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * An intent is rebuilt only if a plan id was saved. A missing source becomes an empty string,
     * and the third PurchaseIntent argument is always null after a restore, so that value does not
     * survive.
     */
    private val _pendingPurchaseIntentState = mutableStateOf<PurchaseIntent?>(
        savedState.get<String>("pending_purchase_plan_id")?.let {
            val offerId = savedState.get<String>("pending_purchase_offer_id")
            val source = savedState.get<String>("pending_purchase_source") ?: ""
            PurchaseIntent(it, offerId, null, source)
        }
    )
    val pendingPurchaseIntent: PurchaseIntent?
        get() = _pendingPurchaseIntentState.value

    /**
     * Calling this with nothing pending only removes keys that are already absent.
     */
    fun clearPendingPurchase() {
        _pendingPurchaseIntentState.value = null
        savedState.remove<String>("pending_purchase_plan_id")
        savedState.remove<String>("pending_purchase_offer_id")
        savedState.remove<String>("pending_purchase_source")
    }

    /**
     * The Compose state changes first, then the three keys; a null offerId is stored as null and
     * reads back as null on restore.
     */
    fun setPendingPurchaseIntent(intent: PurchaseIntent) {
        _pendingPurchaseIntentState.value = intent
        savedState["pending_purchase_plan_id"] = intent.planId
        savedState["pending_purchase_offer_id"] = intent.offerId
        savedState["pending_purchase_source"] = intent.source
    }
}
