/*
 * Sends the requested text to the AI text repository with the prompt of the profile whose id
 * equals profileId, tagging the request with the panel host's name.
 */
package app.grammar

import overlay.PanelHost
import app.signin.AiTextRepository
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile

// Sends the requested text with the selected profile's prompt, "<lang>" replaced by the target language
suspend fun SmartActionPromptBuilder(
    requested: AskState,
    grammarProfiles: List<GrammarProfile>,
    language: String,
    panelHost: PanelHost,
    smartActionRepository: Lazy<AiTextRepository>,
    profileId: String
): AiTextResult {
    // An unmatched profileId or a null prompt yields an empty prompt; with language "Auto",
    // "<lang>" becomes a same-as-input instruction.
    return smartActionRepository.value.sendPhase3Request(
        text = requested.getText(),
        prompt = grammarProfiles.firstOrNull { profileId == it.id }?.prompt?.replace(
            "<lang>",
            if (language == "Auto") "the same language as the input text" else language
        ).orEmpty(),
        preprocessedText = null,
        language = language,
        host = panelHost.getPanelName(),
        imagePart = null
    )
}
