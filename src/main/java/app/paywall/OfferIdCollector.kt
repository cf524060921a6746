/*
 * Copies each collected offer ID into Compose state, storing an empty string when the emission is
 * null, and logs it.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import timber.log.Timber

internal class OfferIdCollector(private val offerId: MutableState<String>) {
    suspend fun collect(shownOfferId: String?) {
        offerId.value = shownOfferId.orEmpty()
        Timber.d("<<<<Offer ID collected in BuySubscriptionScreen: ${this.offerId.value}")
    }
}
