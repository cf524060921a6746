package co.quavinia.fleksy.lib.languages

/**
 * Metadata of a local pack; availableLayouts holds names without asterisks.
 */
data class LocalLanguage(

    val locale: String,
    val version: String,
    val defaultLayout: String,
    val availableLayouts: List<String>,
)
