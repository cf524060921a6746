package app.spelling

/** The candidates row's entry type, under the name the app.spelling callers use. */
typealias SuggestionCandidate = com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate

/**
 * A word offered in the candidates row, with the engine's [confidence]; space may commit it when
 * [isEligibleForAutoCommit].
 */
class WordCandidate(
    override val text: CharSequence,
    val confidence: Double,
    override val isPresentInDictionary: Boolean = true,
    val isEligibleForAutoCommit: Boolean = false,
) : com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
