package app.analytics2

import java.math.BigDecimal
import java.util.Currency

/**
 * Resolves revenue params from event properties. Falls back to a 1.00 USD
 * placeholder when the amount or currency is missing or invalid.
 */
internal object RevenueParser {
    private val DEFAULT_AMOUNT = BigDecimal.ONE
    private val DEFAULT_CURRENCY = Currency.getInstance("USD")

    fun parseRevenue(props: Map<String, Any?>?): Pair<BigDecimal, Currency> {
        val rawValue = props?.get("value")
        val amountDouble =
            when (rawValue) {
                is Number -> rawValue.toDouble()
                is String -> rawValue.toDoubleOrNull()
                else -> null
            }
        // Currency.getInstance throws on codes it does not recognise, so those become null.
        val currency = (props?.get("currency") as? String)?.let { code ->
            runCatching { Currency.getInstance(code) }.getOrNull()
        }
        // Amount and currency fall back together. For example, a value of 9.99 with no currency
        // yields 1 USD, not 9.99 USD.
        if (amountDouble != null && amountDouble > 0.0 && currency != null) {
            // valueOf goes through the double's string form, so 9.99 stays 9.99 rather than its
            // binary expansion.
            return BigDecimal.valueOf(amountDouble) to currency
        }
        return DEFAULT_AMOUNT to DEFAULT_CURRENCY
    }
}
