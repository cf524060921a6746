/*
 * Sends a custom prompt through the same repository call, but passes the prompt's own text with no
 * category id and no experiment feature. The request also carries the output language and the
 * current package from PanelHost. The custom branch of AskChatGptWithStateUpdate uses it through
 * SharedInFlightAsker.
 */
package app.chatprompt

import app.grammar.RequestedText
import app.signin.SmartActionRepository
import com.syrono.ai.keyboard.backend.ChatGptResponse
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import overlay.PanelHost

internal class ChatGptRequestBlock(
    private val content: RequestedText,
    private val prompt: PromptEntity,
    private val language: String,
    private val panelHost: PanelHost,
    private val smartActionRepository: Lazy<SmartActionRepository>,
) {
    suspend operator fun invoke(): ChatGptResponse =
        smartActionRepository.value.sendPhase3Request(
            selectedText = content.text,
            prompt = prompt.prompt,
            promptCategoryId = null,
            outputLanguage = language,
            selectedPackageName = panelHost.currentPackageName(),
            experimentFeature = null,
        )
}
