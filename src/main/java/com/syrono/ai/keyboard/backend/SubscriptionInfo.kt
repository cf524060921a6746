/*
 * Holds subscription billing state with nullable fields and substring checks that classify the
 * plan.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class SubscriptionInfo(
    val status: Int?,
    val lastStatusTime: Long?,
    val productId: String?,
    val planId: String?,
    val nextBillingDate: Long?,
    val offerId: String? = null,
    val startTime: Long? = null,
    val priceAmountMicros: Long? = null,
    val priceCurrencyCode: String? = null
) {
    /**
     * Yields null rather than false when planId is null.
     */
    fun isAnnualPlan(): Boolean? {
        return planId?.contains("annual")
    }

    /**
     * A null productId counts as false.
     */
    fun isDesktopPlan(): Boolean {
        return productId?.contains("desktop") == true
    }
}
