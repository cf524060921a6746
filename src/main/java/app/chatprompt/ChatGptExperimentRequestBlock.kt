/*
 * Sends a built-in prompt to the repository by its category id, with no prompt text. The request
 * carries the output language, the current package from PanelHost and an optional experiment
 * feature. A null feature means no experiment variant comes back for tracking.
 */
package app.chatprompt

import app.grammar.RequestedText
import app.signin.SmartActionRepository
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import overlay.PanelHost

internal class ChatGptExperimentRequestBlock(
    private val content: RequestedText,
    private val prompt: PromptEntity,
    private val language: String,
    private val panelHost: PanelHost,
    private val expFeature: String?,
    private val smartActionRepository: Lazy<SmartActionRepository>,
) {
    /**
     * The lazy repository is first resolved when invoke runs, not when the block is built.
     */
    suspend operator fun invoke(): ChatGptResponse =
        smartActionRepository.value.sendPhase3Request(
            selectedText = content.text,
            prompt = null,
            promptCategoryId = prompt.id,
            outputLanguage = language,
            selectedPackageName = panelHost.currentPackageName(),
            experimentFeature = expFeature,
        )
}
