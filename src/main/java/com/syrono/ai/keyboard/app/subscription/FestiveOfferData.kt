/*
 * Holds an offer's identifier and two title strings for festive promotions.
 */
package com.syrono.ai.keyboard.app.subscription

public data class FestiveOfferData(
    val offerId: String,
    val title: String,
    val offerTitle: String,
) {
}
