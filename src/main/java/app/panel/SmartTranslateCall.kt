/*
 * Wraps one translate request as a suspend function that can be run later; the repository is
 * resolved only on the first invoke.
 */
package app.panel

import overlay.PanelHost
import app.signin.AiTextRepository

internal class SmartTranslateCall(
    private val inputText: String,
    private val targetLanguage: String,
    private val panelHost: PanelHost,
    private val smartActionRepository: Lazy<AiTextRepository>
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        return smartActionRepository.value.translate(
            inputText, targetLanguage, "phase3", panelHost.sourceName()
        )
    }
}
