package app.dictionary4

/**
 * The known words, both as [spellings] and as exact [surfaces] forms.
 */
data class Known(
    val spellings: Map<String, String>,
    val surfaces: Set<String>,
)
