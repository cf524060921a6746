package app.country

/**
 * Picks the country code source: the currency country first, the IP country as fallback.
 */
object CountryResolver {

    /**
     * Currency country wins unless it is empty or a shared placeholder. The second element names
     * the source, and null means neither gave a code.
     */
    fun resolveCountry(countryFromCurrency: String, countryFromIp: String): Pair<String, String>? {
        val isValidCurrency = countryFromCurrency.isNotEmpty() &&
            !CountryTracker.sharedCurrencyPlaceholders.contains(countryFromCurrency)

        if (isValidCurrency) return Pair(countryFromCurrency, "currency")
        if (countryFromIp.isNotEmpty()) return Pair(countryFromIp, "ip")
        return null
    }
}
