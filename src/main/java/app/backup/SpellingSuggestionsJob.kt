package app.backup

import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import app.subtype.Subtype
import com.syrono.ai.keyboard.SyroNoSpellCheckerService

/**
 * Fetches spelling suggestions for [textInfo] and, when the debug overlay is enabled,
 * sends them to it.
 */
class SpellingSuggestionsJob(
    private val companion: MicServiceCompanion,
    private val service: SyroNoSpellCheckerService,
    private val spellingSubtype: Subtype,
    private val textInfo: TextInfo,
    private val suggestionsLimit: Int
) {
    suspend operator fun invoke(): SuggestionsInfo {
        // Only the text and the limit vary; both list arguments are always passed empty.
        val result = service.nlpManager.fetchSuggestionsInfo(
            spellingSubtype,
            textInfo.text,
            emptyList(),
            emptyList(),
            suggestionsLimit
        )
        val suggestionsInfo = result.suggestionsInfo
        // Forward the suggestions to the debug overlay when it is enabled.
        if (companion.service.prefs.devtools.showDebugOverlay.get()) {
            // The check and the recording use the companion's service, not service, so both must
            // be available.
            companion.service.nlpManager.recordDebugSuggestions(
                textInfo.text,
                suggestionsInfo
            )
        }
        // The same suggestions are returned whether or not the overlay received them.
        return suggestionsInfo
    }
}
