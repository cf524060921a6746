/*
 * Resolves, on the IO dispatcher, the LanguageKey the adaptive autocorrect reports for the
 * distinct language tags of the current subtypes, and stores it in the banner state.
 */
package app.keyboard.banner

import androidx.compose.runtime.MutableState
import app.autocorrect2.AdaptiveAutocorrect
import app.compose.util2.distinctLanguageTags
import app.spelling.LanguageKey
import app.subtype.SubtypeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun AutoCorrectionBannerCheck(
    canShowTurnOffAutoCorrection: MutableState<LanguageKey?>,
    keyboardSuggestionRepository: Lazy<AdaptiveAutocorrect>,
    subtypeManagerForBanner: Lazy<SubtypeManager>,
) {
    canShowTurnOffAutoCorrection.value = withContext(Dispatchers.IO) {
        try {
            keyboardSuggestionRepository.value.resolveAdaptiveLevel(
                    subtypeManagerForBanner.value.subtypesFlow.value.distinctLanguageTags()
                )
        } catch (_: Throwable) {
            null
        }
    }
}
