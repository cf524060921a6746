/*
 * Immutable display data for one plan choice; only title, price and period are required.
 */
package app.paywall

internal data class PlanOption(
    val title: String,
    val price: String,
    val strikePrice: String? = null,
    val period: String,
    val highlight: String? = null,
    val note: String? = null,
    val savePercent: Int? = null,
    val badge: String? = null,
)
