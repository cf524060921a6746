package app.currency

import java.util.Currency
import java.util.Locale

object CurrencySymbols {

    // ISO 4217 currency code → display symbol.
    private val SYMBOLS = mapOf(
        // South Asia
        "INR" to "₹", "PKR" to "₨", "NPR" to "₨", "LKR" to "₨", "BDT" to "৳",
        "USD" to "$", "EUR" to "€", "GBP" to "£", "JPY" to "¥", "CNY" to "¥",
        "PHP" to "₱", "NGN" to "₦", "KRW" to "₩", "RUB" to "₽", "TRY" to "₺",
        "UAH" to "₴", "VND" to "₫", "THB" to "฿", "ILS" to "₪", "KZT" to "₸",
        "LAK" to "₭", "MNT" to "₮", "PYG" to "₲", "CRC" to "₡", "GEL" to "₾",
        "AZN" to "₼", "AMD" to "֏", "ZAR" to "R",
        // Nordic / Eastern Europe
        "SEK" to "kr", "NOK" to "kr", "DKK" to "kr", "ISK" to "kr",
        "PLN" to "zł", "HUF" to "Ft", "CZK" to "Kč", "RON" to "lei",
        // Southeast Asia
        "IDR" to "Rp", "MYR" to "RM",
        "KES" to "KSh", "TZS" to "TSh", "UGX" to "USh", "HTG" to "G",
        "UZS" to "so\u02bbm", "BAM" to "KM", "XOF" to "CFA", "XAF" to "FCFA",
        "GHS" to "₵", "LSL" to "M",
        "ALL" to "L", "MDL" to "lei", "TND" to "د.ت", "OMR" to "ر.ع.",
        "BHD" to "د.ب", "LYD" to "د.ل", "SYP" to "ل.س", "SDG" to "ج.س",
        "MRU" to "أ.م", "DZD" to "DA", "ETB" to "Br", "MMK" to "K",
        "RSD" to "дин.", "MKD" to "ден", "KGS" to "сом", "BYN" to "Br",
        "TJS" to "SM", "IQD" to "د.ع", "BGN" to "лв",
        "CHF" to "CHF", "BRL" to "R$", "EGP" to "ج.م",
        // Gulf / North Africa / Levant
        "AED" to "د.إ", "SAR" to "ر.س", "KWD" to "د.ك", "QAR" to "ر.ق",
        "JOD" to "د.أ", "MAD" to "د.م.", "LBP" to "ل.ل",
        "IRR" to "﷼", "AFN" to "؋", "YER" to "ر.ي",
        "KHR" to "៛", "TMT" to "m",
        // Sub-Saharan Africa — additional currencies
        "RWF" to "FRw", "ZMW" to "K", "MZN" to "MT", "MWK" to "MK",
        "BWP" to "P", "SZL" to "E", "SOS" to "Sh", "CDF" to "FC",
        "BIF" to "FBu", "MGA" to "Ar",
        // Latin America / Caribbean
        "PEN" to "S/", "BOB" to "Bs", "GTQ" to "Q", "HNL" to "L",
        "NIO" to "C$", "DOP" to "RD$",
    )

    // Other spellings that count as the same currency as the keyed symbol.
    private val SAME_CURRENCY: Map<String, Set<String>> = mapOf(
        "дин." to setOf("din.")
    )

    /**
     * Returns the indices of [parts]. Unless [amountSymbol] or another spelling of the
     * same currency is already among them, a -1 is appended (single part) or put in place
     * of the first "¢" among indices 1 to 4 (index 1 if there is none).
     */
    @JvmStatic
    fun arrangeCurrencyOrder(
        amountSymbol: String?,
        parts: ArrayList<String>
    ): List<Int> {
        val costPlan: List<Int> = parts.indices.toList()
        // Nothing is added when there is no symbol, there are no parts, or the exact symbol
        // already appears; the plain index list comes back.
        if (amountSymbol.isNullOrEmpty() || parts.isEmpty() || amountSymbol in parts) return costPlan

        // Only keys of SAME_CURRENCY have other spellings, e.g. "din." among the parts counts as
        // "дин.".
        val buildImpl = SAME_CURRENCY[amountSymbol]
        if (buildImpl != null && parts.any { it in buildImpl }) return costPlan

        // A single part has no slot to replace, so -1 goes after it: [0, -1].
        if (parts.size == 1) {
            return costPlan.plus(-1)
        }

        // Only indices 1 to 4 are searched, capped by the list size, so index 0 is never replaced
        // and the chosen index is always in range.
        val currencyMap = (1 until minOf(parts.size, 5))
            .firstOrNull { parts[it] == "¢" }
            ?: 1

        val swingOp = costPlan.toMutableList()

        // E.g. three parts with "¢" at index 2 give [0, 1, -1].
        swingOp[currencyMap] = -1
        // With more than five parts, slot 5 takes the replaced index: six parts with "¢" at 3 give
        // [0, 1, 2, -1, 4, 3].
        if (parts.size > 5) {
            swingOp[5] = currencyMap
        }

        return swingOp
    }

    /** First matching symbol scanning the country-code list; null if none have a mapping. */
    @JvmStatic
    fun currencySymbolFor(countries: List<String?>): String? {
        for (cc in countries) {
            val country = cc?.trim()?.uppercase()
            // Only two-letter codes are looked up; nulls, blanks and other lengths fall through to
            // the next entry.
            val currency = if (country != null && country.length == 2) {
                // Currency.getInstance throws for country codes it does not support; that counts
                // as no match and scanning continues.
                runCatching { Currency.getInstance(Locale("", country))?.currencyCode }.getOrNull()
            } else null
            val symbol = currency?.let { SYMBOLS[it.uppercase()] }
            if (symbol != null) return symbol
        }
        return null
    }
}
