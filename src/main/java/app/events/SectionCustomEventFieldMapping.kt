/*
 * Holds a nullable section and a required field, compared by value.
 */
package app.events

import app.download.LanguageDictionaryChecker
import app.handwriting.RecognitionOutcome

internal data class SectionCustomEventFieldMapping(
    val section: LanguageDictionaryChecker?,
    val field: RecognitionOutcome,
)
