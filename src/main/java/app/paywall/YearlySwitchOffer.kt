/*
 * Holds display values for a monthly-to-yearly switch offer; each may be null.
 */
package app.paywall

data class YearlySwitchOffer(
    val currentMonthlyPrice: String?,
    val yearlyPerMonth: String?,
    val yearlyPrice: String?,
    val savePercent: Int?,
    val isCheaper: Boolean?,
)
