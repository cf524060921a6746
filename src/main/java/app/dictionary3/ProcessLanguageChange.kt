/*
 * Reacts to a subtype change by launching metrics configuration and the delayed memory capture on
 * every call. A language load is launched only when the locale tag and dictionary setting pair
 * differs from the last pair seen.
 */
package app.dictionary3

import app.subtype.Subtype
import kotlinx.coroutines.launch

internal object ProcessLanguageChange {
    fun process(provider: PredictionSuggestionProvider, subtype: Subtype) {
        provider.scope.launch { TrackSamplingEvents.track(provider, subtype, "") }
        provider.delayedScope.launch { DelayedInitializer.initialize(provider) }
        val dictionaryForErrorCorrectionEnabled = provider.advancedPrefs.dictionary.enableFlorisUserDictionary.get()
        val key = "${subtype.primaryLocale.toTag('-')}|$dictionaryForErrorCorrectionEnabled"
        if (provider.previousPreloadedSubtype == key) return
        provider.previousPreloadedSubtype = key
        provider.scope.launch { LanguageLoader.load(provider, subtype, dictionaryForErrorCorrectionEnabled) }
    }
}
