package app.locale

/**
 * Dictionary loading strategy configuration.
 */
data class DictionaryStrategy(
    val maxAutocorrectEntries: Int,
    val maxAutocompleteEntries: Int,
    val maxNextWordEntries: Int,
    val maxEmojiSuggestions: Int = 2, // Number of top emoji suggestions to show
    val enableAdvancedFeatures: Boolean,
    val description: String // Strategy description
)
