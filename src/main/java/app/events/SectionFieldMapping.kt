/*
 * Holds a required section and an optional field, compared by value.
 */
package app.events

internal data class SectionFieldMapping(
    val section: LanguageDictionaryChecker,
    val field: LevelTransitionPolicy?,
)
