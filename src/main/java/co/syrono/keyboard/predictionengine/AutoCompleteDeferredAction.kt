/*
 * Builds autocomplete suggestions for the word being typed, run as a suspend function that takes a
 * coroutine scope. Candidates are added in priority order: a date/time shortcut for the raw word,
 * then a shortcut mapped from the normalized word, then trie matches, then cached next-word
 * predictions. Cached predictions are used only when the owner's cache was built for the same
 * previous word. A set of words already added keeps each suggestion unique, so the earliest source
 * wins. Any exception is reported through the owner and gives an empty list.
 */
package co.syrono.keyboard.predictionengine

import androidx.room.util.DBUtil

import co.syrono.keyboard.predictionengine.utils.Logger
import co.syrono.keyboard.predictionengine.utils.WordNormalizer

import com.google.accompanist.pager.Pager

import kotlinx.coroutines.CoroutineScope

internal class AutoCompleteDeferredAction(private val owner: PredictionManager, private val lastWord: String, private val previousWord: String) : suspend (CoroutineScope) -> List<PredictionResult> {
    override suspend fun invoke(coroutineScope: CoroutineScope): List<PredictionResult> {
        try {
            // The normalized form, using the owner's live language, is the key for the shortcut
            // map, the trie and the cached-word match, while the date/time check below receives
            // the raw word.
            val normalizedLast = WordNormalizer.normalizeWord(this.lastWord, this.owner.liveLanguage)
            val trieResults = this.owner.autoComplete(normalizedLast)
            val results = mutableListOf<PredictionResult>()
            val existingWords = mutableSetOf<String>()

            val dateShortcut = PredictionManager.getDateTimeShortcut(this.lastWord)
            if (dateShortcut != null) {
                results.add(dateShortcut)
                existingWords.add(dateShortcut.suggestion)
            }

            // The shortcut is added before the trie results, so a trie match for the same word is
            // skipped later.
            val shortcut = this.owner.shortcutToWord[normalizedLast]
            if (shortcut != null) {
                results.add(PredictionResult(co.syrono.keyboard.predictionengine.ResultType.AUTOCOMPLETE, shortcut, null, 0.0, false, null, true, false, false))
                existingWords.add(shortcut)
            }

            for (match in trieResults) {
                val word = match.first
                val freq = match.second.toInt() // Ensure Int
                // A trie word already added by a shortcut keeps the shortcut's entry.
                if (!existingWords.contains(word)) {
                    results.add(PredictionResult(co.syrono.keyboard.predictionengine.ResultType.AUTOCOMPLETE, word, freq.toDouble(), Pager.editDistance(word, normalizedLast).toDouble(), DBUtil.isMatch(WordNormalizer.normalizeWord(word, this.owner.liveLanguage), normalizedLast, this.owner.liveLanguage), null, false, this.owner.isFromCachedNextWord(word, this.previousWord), false))
                    existingWords.add(word)
                }
            }

            // Cached predictions belong to one previous word; when it differs or the cache is
            // empty, only the shortcut and trie results are returned.
            val instanceCached = this.owner.cachedPreviousWord == this.previousWord
            if (!instanceCached || this.owner.cachedNextWordPredictions.isEmpty()) {
                Logger.log("PredictionManager", "No cache match - Previous word: '${this.previousWord}' vs '${this.owner.cachedPreviousWord}', Cache empty: ${this.owner.cachedNextWordPredictions.isEmpty()}", Logger.Level.INFO)
                return results
            }

            Logger.log("PredictionManager", "Cache match - Previous word: '${this.previousWord}' == '${this.owner.cachedPreviousWord}', Cached predictions: ${this.owner.cachedNextWordPredictions}", Logger.Level.INFO)
            val cachedMatches = this.owner.getMatchingCachedNextWords(normalizedLast)
            Logger.log("PredictionManager", "Matching cached words for prefix '$normalizedLast': $cachedMatches", Logger.Level.INFO)

            // Each newly added cached word takes the current boost before it grows by 20 while
            // below 240, giving 50, 70, …, 230, 250, then 250 for every later word; skipped
            // duplicates do not advance it.
            var currentBoost = 50.0
            for (cached in cachedMatches) {
                if (!existingWords.contains(cached)) {
                    Logger.log("PredictionManager", "Adding new cached word '$cached' to results", Logger.Level.INFO)
                    results.add(PredictionResult(co.syrono.keyboard.predictionengine.ResultType.AUTOCOMPLETE, cached, currentBoost, Pager.editDistance(cached, normalizedLast).toDouble(), false, null, false, true, false))
                    if (currentBoost < 240.0) {
                        currentBoost += 20.0
                    }
                    existingWords.add(cached)
                } else {
                    Logger.log("PredictionManager", "Cached word '$cached' already exists in trie results (already has contextual boost)", Logger.Level.INFO)
                }
            }
            return results
        } catch (e: Exception) {
            // Failures are reported under "getAutoCompleteResults", and no partial results are
            // returned.
            this.owner.logErrors(e, "getAutoCompleteResults", e.message ?: "")
            return emptyList()
        }
    }
}
