/*
 * Holds a price as a whole amount in micros plus its currency code.
 */
package app.subscription

data class PriceAmount(
    val micros: Long,
    val currencyCode: String
)
