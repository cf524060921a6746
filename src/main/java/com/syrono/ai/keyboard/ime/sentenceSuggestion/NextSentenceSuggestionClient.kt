package com.syrono.ai.keyboard.ime.sentenceSuggestion

import android.content.Context
import com.syrono.ai.keyboard.backend.LogProbToken
import com.syrono.ai.keyboard.backend.TokenData
import kotlin.math.exp

/** Asks the backend for the next sentence (NextSuggestionClient.kt) and reads the answer's tokens. */
class NextSentenceSuggestionClient(val mContext: Context) {
    /**
     * Takes each token's most probable candidate. The shown part is the leading run of tokens whose
     * probability is at least 0.5, with their mean probability as confidence; the full suggestion
     * joins every token. Both drop the first token's leading space: the space before a suggestion
     * is the accepting tap's to add (SuggestionTapAction).
     */
    fun getSequentialThresholdSuggestion(tokens: List<LogProbToken>, tokenData: TokenData?): SuggestionResult {
        val full = StringBuilder()
        val shown = StringBuilder()
        val shownProbabilities = ArrayList<Double>()
        var leading = true
        for (token in tokens) {
            val best = token.top_logprobs.maxByOrNull { it.logprob }
            val text = best?.token ?: ""
            val probability = if (best != null) exp(best.logprob) else 0.0
            full.append(text)
            if (leading && probability >= 0.5) {
                shown.append(text)
                shownProbabilities.add(probability)
            } else {
                leading = false
            }
        }
        val confidence = if (shownProbabilities.isEmpty()) 0.0 else shownProbabilities.average()
        return SuggestionResult(shown.toString().trimStart(), full.toString().trimStart(), confidence, tokenData)
    }
}
