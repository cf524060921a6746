/*
 * Loads a subtype's language into the prediction engine while holding the provider's engine load
 * mutex. Inside the lock, it reconciles the word revert cache if the same language was loaded
 * before with a different dictionary setting. It then opens a new cache generation, flushes
 * bigrams, applies language packs, loads the language and records the setting used. Adaptive
 * autocorrect level and packs are applied again after the lock is released.
 */
package app.dictionary3

import app.dictionary4.WordRevertCache
import app.spelling.AutocorrectAdaptiveLevel
import app.spelling.BigramFlusher
import app.spelling.PackManager
import app.spelling.flush
import app.subtype.Subtype
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

internal object LanguageLoader {
    suspend fun load(provider: PredictionSuggestionProvider, subtype: Subtype, dictionaryForErrorCorrectionEnabled: Boolean) {
        Timber.d("<<<<Rowan LatinLanguageProvider loading for ${subtype.primaryLocale.toTag('-')} >>>>")
        val lang = subtype.primaryLocale.toTag('-')
        // Loading is serialized through the engine load mutex.
        provider.engineLoadMutex.withLock {
            val wasAlreadyLoaded = provider.predictionManager.getLastLoadedLanguage() == lang
            // Same language loaded before with a different dictionary setting.
            val languageChangedSourceRemaining = wasAlreadyLoaded &&
                provider.engineDictionaryEnabled != null &&
                provider.engineDictionaryEnabled != dictionaryForErrorCorrectionEnabled
            if (languageChangedSourceRemaining) {
                val userWords = withContext(Dispatchers.IO) {
                    CollectSpellingSuggestions.collect(provider)
                }
                // Enabling the dictionary adds the collected user words to the revert cache;
                // disabling it removes them.
                if (dictionaryForErrorCorrectionEnabled) {
                    WordRevertCache.updateWords(added = userWords)
                } else {
                    WordRevertCache.updateWords(removed = userWords)
                }
            }
            // This generation is taken before loading and is passed to removeStale only when a
            // different language was loaded.
            val horizon = WordRevertCache.nextGeneration()
            BigramFlusher.getFlusher(provider.context).flush()
            PackManager.applyLanguage(provider.context, provider.predictionManager, lang)
            provider.predictionManager.loadLanguage(lang, dictionaryForErrorCorrectionEnabled, false)
            provider.engineDictionaryEnabled = dictionaryForErrorCorrectionEnabled
            if (!wasAlreadyLoaded) {
                WordRevertCache.removeStale(horizon)
            }
        }
        AutocorrectAdaptiveLevel.apply(provider.context)
        PackManager.apply(provider.context, provider.predictionManager)
    }
}
