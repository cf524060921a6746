/*
 * Records one committed suggestion. Typing metrics receive the candidate text, the typed word, the
 * manual-pick flag, the learn permission and the trigger, and then the accept count for the
 * language is incremented.
 */
package app.spelling

import app.autocorrect2.AdaptiveAutocorrect
import app.backup.TypingMetrics
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate

/**
 * Records a committed [candidate] in [TypingMetrics] and updates the accept counts of
 * [countsLanguage].
 */
class LearnCommittedWord(
    private val candidate: SuggestionCandidate,
    private val typedWord: String,
    private val wasManualPick: Boolean,
    private val mayLearn: Boolean,
    private val trigger: Any?,
    private val adaptiveAutocorrect: AdaptiveAutocorrect,
    private val countsLanguage: String,
) {

    suspend fun execute() {
        TypingMetrics.recordWord(
            candidate.text.toString(),
            typedWord,
            wasManualPick,
            mayLearn,
            trigger,
        )
        // This runs only after recordWord returns, so if recordWord throws, the accept count stays
        // unchanged.
        adaptiveAutocorrect.incrementAcceptCount(countsLanguage, wasManualPick)
    }
}
