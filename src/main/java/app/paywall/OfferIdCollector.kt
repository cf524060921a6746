package app.paywall

import androidx.compose.runtime.MutableState
import Kc.e_2

internal class OfferIdCollector(private val offerId: MutableState<String>) {
    suspend fun collect(str: String?) {
        // A null offer id is stored as an empty string.
        offerId.value = str.orEmpty()
        e_2.a.b("<<<<Offer ID collected in BuySubscriptionScreen: ${this.offerId.value}")
    }
}
