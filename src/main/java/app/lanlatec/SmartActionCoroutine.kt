/*
 * Forwards one rewrite request to the repository's requestPhase3 with the text, language, tone and
 * the panel host's hostedText() as content type, and returns its response unchanged.
 */
package app.lanlatec

import app.grammar.RequestedText
import app.signin.AiTextRepository
import com.syrono.ai.keyboard.backend.LanlaTecResponse
import overlay.PanelHost

suspend fun smartActionCoroutine(
     requestedContent: RequestedText,
     smartActionRepository: Lazy<AiTextRepository>,
     actualLanguage: String,
     actualTone: String,
     overlayOnTop: PanelHost
): LanlaTecResponse {
    return smartActionRepository.value.requestPhase3(
        content = requestedContent.text,
        language = actualLanguage,
        toneType = actualTone,
        contentType = overlayOnTop.hostedText()
    )
}
