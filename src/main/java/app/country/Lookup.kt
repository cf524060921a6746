package app.country

/**
 * Parsed lookup response.
 */
data class Lookup(val country: String, val state: String, val city: String, val source: String) {
    companion object {
        /**
         * Returns a copy of [lookup] with [country], [state] and [city] replaced and its source kept.
         */
        fun withLocation(lookup: Lookup, country: String, state: String, city: String): Lookup {
            // Only source is carried over; every other field comes from the arguments.
            val source = lookup.source
            return Lookup(country = country, state = state, city = city, source = source)
        }
    }
}
