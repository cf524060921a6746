/*
 * Holds the paywall's monthly and yearly price strings and offer figures.
 */
package app.paywall

data class PaywallPricing(
    val monthlyPrice: String,
    val monthlyOfferPercent: Int?,
    val monthlyOfferMonths: Int?,
    val monthlyRegularPrice: String?,
    val yearlyPrice: String,
    val yearlyStrikePrice: String?,
    val yearlyPerMonth: String?,
    val yearlySavePercent: Int?
) {
    /**
     * Nulls count as zero, and both values must be positive.
     */
    fun hasMonthlyOffer(): Boolean = (monthlyOfferPercent ?: 0) > 0 && (monthlyOfferMonths ?: 0) > 0
}
