package app.spelling

import app.backup.InputKeyType
import app.backup.TypingMetrics

/**
 * Records a committed [candidate] in [TypingMetrics] and updates the accept counts of
 * [countsLanguage].
 */
class LearnLambda(
    private val candidate: SuggestionResult,
    private val typedWord: String,
    private val wasManualPick: Boolean,
    private val mayLearn: Boolean,
    private val trigger: InputKeyType,
    private val keyboardSuggestionRepository: KeyboardSuggestionRepository,
    private val countsLanguage: String,
) {

    suspend fun execute() {
        // Metrics are recorded first. The accept count is only incremented if recordWord returns
        // without throwing.
        TypingMetrics.recordWord(
            candidate.text.toString(),
            typedWord,
            wasManualPick,
            mayLearn,
            trigger,
        )
        keyboardSuggestionRepository.incrementAcceptCount(countsLanguage, wasManualPick)
    }
}
