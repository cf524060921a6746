/*
 * Records that the user undid the latest suggestion or auto-correction by deleting. run compares
 * the two TypingAnalytics caches and picks whichever entry holds the larger value. It then bumps
 * that kind's revert counter, may send an analytics event, and flags the matching completed word
 * as reverted. Only the auto-correction path goes on to add one to the stored revert total and
 * pass the word to the reverted-words manager.
 */
package com.syrono.ai.keyboard.ime.keyboard

import app.dictionary.ManagerRegistry
import com.syrono.ai.keyboard.TypingAnalytics
import com.syrono.ai.keyboard.analytics.Analytics
import timber.log.Timber

internal class HandleDeleteRevertAction(
    private val keyboardManager: KeyboardManager, private val word: String
) {

    suspend fun run() {
        // Both values are read before the try and sent in either branch's event as the corrected
        // and typed words, with null sent as an empty string.
        val autoCorrectedWord = keyboardManager.nlpManager.lastAutoCorrectedWord
        val lastWordNew = keyboardManager.nlpManager.lastWordAtTheTimeOfAutoCorrect
        try {
            // maxByOrNull over the map entries yields the entry with the largest value, or null
            // when the cache is empty; for example, suggestions {a=3, b=7} give b=7.
            val recentSuggestion = TypingAnalytics.suggestionCache.maxByOrNull { it.value }
            // The strict comparison below sends ties to auto-correction: a suggestion at 7 against
            // an auto-correction at 7 reverts the auto-correction.
            val recentAutoCorrection = TypingAnalytics.autoCorrectionCache.maxByOrNull { it.value }

            Timber.d("TypingAnalytics >>>>: revertSuggestionOrAutoCorrectChange() recentSuggestion=$recentSuggestion, recentAutoCorrection=$recentAutoCorrection")
            // Check if at least one suggestion or auto-correction exists
            if (recentSuggestion != null && (recentAutoCorrection == null || recentSuggestion.value > recentAutoCorrection.value)) {
                // If suggestion is more recent than auto-correction, revert the suggestion
                TypingAnalytics.revertedSuggestions.add(recentSuggestion.key)
                TypingAnalytics.suggestionRevertCount.incrementAndGet() // Increment suggestion revert count using AtomicInteger
                if (TypingAnalytics.isTrackEnabled) {
                    // In "word", string templates join the typed and corrected words as
                    // typed-corrected, so a null shows up there as the text null; device category
                    // falls back to 0 and language to unknown.
                    Analytics.track(
                        "suggestion_revert", mapOf(
                            "word" to "$lastWordNew-$autoCorrectedWord",
                            "corrected_word" to (autoCorrectedWord ?: ""),
                            "device_category" to (TypingAnalytics.deviceProfile?.performance
                                ?: 0),
                            "typed_word" to (lastWordNew ?: ""),
                            "language" to (TypingAnalytics.language ?: "unknown"),
                            "variant" to "SyroNo",
                            "common_spell_error_variant" to TypingAnalytics.commonSpellErrorVariant
                        )
                    )
                }
                Timber.d(
                    "TypingAnalytics: Suggestion reverted: '${recentSuggestion.key}', total suggestion reverts: ${TypingAnalytics.suggestionRevertCount.get()}"
                )

                // Mark the suggestion as reverted
                synchronized(TypingAnalytics.completedWords) {
                    // Only the first completed word equal to the reverted key is flagged, and no
                    // match changes nothing; the list stays locked while it is searched and
                    // updated.
                    TypingAnalytics.completedWords.find { it.word == recentSuggestion.key }?.wasReverted = true
                }
                // Returning here keeps suggestion reverts out of the stored auto-correction total
                // and out of the reverted-words manager.
                return

            } else if (recentAutoCorrection != null) {
                // If auto-correction is more recent or suggestion is null, revert the auto-correction
                TypingAnalytics.revertedAutoCorrections.add(recentAutoCorrection.key)
                TypingAnalytics.autoCorrectionRevertCount.incrementAndGet() // Increment auto-correction revert count using AtomicInteger
                Timber.d(
                    "TypingAnalytics: Auto-correction reverted: '${recentAutoCorrection.key}', total auto-correction reverts: ${TypingAnalytics.autoCorrectionRevertCount.get()}"
                )
                if (TypingAnalytics.isTrackEnabled) {
                    Analytics.track(
                        "autocorrect_revert", mapOf(
                            "word" to "$lastWordNew-$autoCorrectedWord",
                            "corrected_word" to (autoCorrectedWord ?: ""),
                            "device_category" to (TypingAnalytics.deviceProfile?.performance
                                ?: 0),
                            "typed_word" to (lastWordNew ?: ""),
                            "language" to (TypingAnalytics.language ?: "unknown"),
                            "variant" to "SyroNo",
                            "common_spell_error_variant" to TypingAnalytics.commonSpellErrorVariant
                        )
                    )
                }
                // Mark the auto-correction as reverted
                synchronized(TypingAnalytics.completedWords) {
                    TypingAnalytics.completedWords.find { it.word == recentAutoCorrection.key }?.wasReverted = true
                }
            } else {
                return
            }
        } catch (e: Exception) {
            // Any exception above ends run silently, so neither the stored total nor the
            // reverted-words manager is updated.
            return
        }

        // Count the reverted auto-correction in the settings' revert total
        val repository = keyboardManager.keyboardSuggestionRepository
        // The stored total is read and written back as its value plus one, so 4 becomes 5.
        val pendingEventsQueue = repository.prefs.suggestion.totalAutoCorrectionReverts
        // Adds exactly one per reverted auto-correction.
        pendingEventsQueue.set(pendingEventsQueue.get() + 1, true)

        runCatching {
            // The constructor's word is used only here, and runCatching discards any failure from
            // the registry or the manager.
            ManagerRegistry.getRevertedWordsManager(keyboardManager.context).addRevertedWord(word)
        }
    }

}
