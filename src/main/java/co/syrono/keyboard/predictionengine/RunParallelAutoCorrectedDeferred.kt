/*
 * Builds autocorrect suggestions for the last typed word by merging the autocorrection engine's
 * output with the typo scorer's corrections. The word is normalized first, and each candidate gets
 * a frequency, a plain and a keyboard-aware edit distance, and a sound-match flag. The two sources
 * are compared without regard to case, and typo corrections absent from the autocorrect list are
 * placed before it.
 */
package co.syrono.keyboard.predictionengine

import androidx.room.util.DBUtil
import co.syrono.keyboard.predictionengine.utils.ProximityUtils
import co.syrono.keyboard.predictionengine.utils.WordNormalizer

suspend fun runParallelAutoCorrectedDeferred(manager: PredictionManager, lastWord: String): List<PredictionResult> {
    return try {
        // Normalize the word using WordNormalizer
        val normalizedWord = WordNormalizer.normalizeWord(lastWord, manager.liveLanguage)
        
        // A failure inside the autocorrection engine, even a Throwable that is not an Exception,
        // becomes an empty list, so typo corrections can still be returned.
        var autoCorrected = try {
            manager.autoCorrection.getAutoCorrectSuggestions(normalizedWord)
        } catch (e: Throwable) { 
            emptyList() 
        }
        
        // Suggestions pass through getOriginalCase, so the sets below compare lowercased text
        // rather than the displayed form.
        val mappedAutoCorrected = autoCorrected.map { result ->
            PredictionResult(
                type = ResultType.AUTOCORRECT,
                suggestion = manager.getOriginalCase(result.suggestion),
                frequency = result.frequency.toDouble(),
                editDistance = result.editDistance.toDouble(),
                isSoundMatch = DBUtil.isMatch(result.suggestion, normalizedWord, manager.liveLanguage),
                keyboardAwareEditDistance = ProximityUtils.keyboardAwareEditDistance(result.suggestion, normalizedWord, manager.keys)
            )
        }
        
        // --- Typo Correction Scoring ---
        val typoCorrections = manager.typoScorer.getTypoCorrections(normalizedWord).map { it.lowercase() }.toSet()
        val autoCorrectedWords = mappedAutoCorrected.map { it.suggestion.lowercase() }.toSet()

        // Mark autocorrections that are also known typo corrections
        val prioritizedAutoCorrected = mappedAutoCorrected.map { prediction ->
            if (typoCorrections.contains(prediction.suggestion.lowercase())) {
                // Example: typo corrections {"the", "then"} and autocorrect result "The" mark
                // "The" here, while "then" goes on to missingResults.
                prediction.copy(isKnownTypoCorrection = true)
            } else {
                prediction
            }
        }
        // Now, add any typo corrections that are not in the autocorrection results
        val missingCorrections = typoCorrections.filter { correction ->
            !autoCorrectedWords.contains(correction)
        }

        // The typo scorer supplies only words, so the frequency comes from the manager's lookup
        // and the edit distance is computed here against the normalized word.
        val missingResults = missingCorrections.map { correction ->
            PredictionResult(
                type = ResultType.AUTOCORRECT,
                suggestion = manager.getOriginalCase(correction),
                frequency = manager.getFrequencyForWord(correction),
                editDistance = editDistance(correction, normalizedWord).toDouble(),
                isSoundMatch = DBUtil.isMatch(correction, normalizedWord, manager.liveLanguage),
                keyboardAwareEditDistance = ProximityUtils.keyboardAwareEditDistance(correction, normalizedWord, manager.keys),
                isKnownTypoCorrection = true
            )
        }

        // Missing corrections come first, so in the example the order is "then", then "The".
        return missingResults + prioritizedAutoCorrected
    } catch (e: Exception) {
        // Other failures, such as in normalization or typo scoring, are logged under
        // getAutoCorrectResults and give no suggestions.
        manager.logErrors(e, "getAutoCorrectResults", e.message ?: "")
        emptyList()
    }
}
