package app.locale

/**
 * Factory for creating dictionary strategies based on device capabilities.
 * - FULL_STRATEGY: shared by HIGH and MEDIUM devices
 * - LOW devices get a strategy with smaller dictionaries
 */
object DictionaryStrategyFactory {

    /**
     * The same instance is returned for both HIGH and MEDIUM.
     */
    private val FULL_STRATEGY = DictionaryStrategy(
        maxAutocorrectEntries = 40000,
        maxAutocompleteEntries = 120000,
        maxNextWordEntries = 40000,
        description = "Full dictionary loading with all features enabled",
        enableAdvancedFeatures = true
    )

    /**
     * Gets dictionary strategy based on device performance.
     * Uses FULL_STRATEGY for HIGH and MEDIUM devices; LOW devices get a reduced strategy.
     */
    fun getStrategy(performance: KeyLevel): DictionaryStrategy {
        // Because `when` is used as an expression over KeyLevel, adding a level will not compile
        // until it has a branch here.
        return when (performance) {
            KeyLevel.HIGH, KeyLevel.MEDIUM -> FULL_STRATEGY
            // LOW gets half of each full entry limit and advanced features off. A new instance is
            // built on every call.
            KeyLevel.LOW -> DictionaryStrategy(
                maxAutocorrectEntries = 20000,
                maxAutocompleteEntries = 60000,
                maxNextWordEntries = 20000,
                description = "Low-end device: reduced dictionary loading",
                enableAdvancedFeatures = false
            )
        }
    }
}
