/*
 * Immutable holder for an introductory offer's percent, price and end text.
 */
package app.paywall

internal data class PlanIntroOffer(
    val percent: Int,
    val price: String,
    val endsOn: String,
)
