/*
 * Wraps the grammar-correction repository call as a suspend function value, so a coordinator can
 * run it as a block. Each call sends the text, language and profile with request phase "phase3"
 * and the panel's AI source.
 */
package app.grammar

import app.signin.AiTextRepository
import com.syrono.ai.keyboard.backend.GrammarResponse
import overlay.PanelHost

class GrammarPhaseThreeFunction(
    private val requested: RequestedText,
    private val smartActionRepository: Lazy<AiTextRepository>,
    private val language: String,
    private val profileId: String,
    private val panelHost: PanelHost,
) : suspend () -> GrammarResponse {
    override suspend operator fun invoke(): GrammarResponse =
        smartActionRepository.value.correctGrammar(
            requested.text, language, profileId,
            requestPhase = "phase3",
            aiSource = panelHost.aiSource,
        )
}
