/*
 * Records a committed word with its context for prediction and then flushes the bigram store,
 * unless learning is off or the word is too short.
 */
package app.currency

import app.autocorrect.PredictionManager
import app.spelling.AutocorrectHeuristics
import app.spelling.BigramFlusher

internal class LearnWordCoroutine(
    private val mayLearn: Boolean,
    private val mayLearnWord: Boolean,
    private val learnedWord: String,
    private val host: HostContext,
    private val recordedContext: String,
) {
    suspend fun run(): Unit {
        // The length must exceed two: "ok" returns here, while "yes" continues.
        if (!mayLearn || !mayLearnWord || learnedWord.length <= 2) return

        // The word is only recorded when containsNonLetter returns false.
        if (AutocorrectHeuristics.containsNonLetter(learnedWord)) return

        PredictionManager.forContext(host.context)
            .recordCommittedWord(recordedContext, learnedWord)
        BigramFlusher.getFlusher(host.context).flush()
    }
}
