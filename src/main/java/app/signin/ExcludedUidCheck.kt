package app.signin

/**
 * True when the trimmed raw value is not one of [PaymentProvider.knownNotPlay].
 */
object ExcludedUidCheck {
    /**
     * Surrounding whitespace is ignored, but letter case is compared exactly.
     */
    fun isNotExcluded(rawValue: String): Boolean =
        rawValue.trim() !in PaymentProvider.getKnownNotPlay()
}
