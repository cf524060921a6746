package app.events

/**
 * Pairs a field with a section that may be null; equality covers both properties.
 */
internal data class SectionCustomEventFieldMapping(
    val section: LanguageDictionaryChecker?,
    val field: Candidates2,
)
