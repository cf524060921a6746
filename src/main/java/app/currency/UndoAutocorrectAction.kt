package app.currency

import app.backup.TypingMetrics
import app.dictionary4.DictionaryWordReverter

/**
 * Reverts the latest autocorrect through [TypingMetrics], optionally records it for
 * [countsLanguage], and hands the restored word to [DictionaryWordReverter].
 */
suspend fun undoAutocorrectAction(
    hostContext: HostContext,
    lastTypedWord: String,
    lastCorrectedWord: String,
    restoresTypedWord: Boolean,
    mayLearn: Boolean,
    countsAsAutocorrect: Boolean,
    countsLanguage: String,
    isCaseOnlyUndo: Boolean,
    transliterating: Boolean,
) {
    val outcome = TypingMetrics.revertLatest(
        lastTyped = lastTypedWord,
        lastCorrected = lastCorrectedWord,
        protected = restoresTypedWord,
        allowUserDict = mayLearn,
    )
    // Nothing is counted or reverted unless the latest change was an autocorrect.
    if (!outcome.wasAutoCorrect) return

    if (countsAsAutocorrect) {
        // The dismiss count is recorded whether or not the typed word is restored.
        hostContext.keyboardSuggestionRepository.incrementDismissCount(
            countsLanguage,
            outcome.wasManualPick,
        )
    }

    // Only a restored, learnable, non-case-only undo outside transliteration reaches the dictionary.
    val isUndone = restoresTypedWord && outcome.wasAutoCorrect
    // outcome.wasAutoCorrect is always true at this point, so isUndone reduces to
    // restoresTypedWord.
    if (isUndone && !isCaseOnlyUndo && mayLearn && transliterating.not()) {
        DictionaryWordReverter.revertWord(hostContext.context, lastTypedWord)
    }
}
