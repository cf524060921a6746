package app.prompt

import androidx.compose.runtime.MutableState
import app.sync.PromptSyncer
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

// Helper: Loads the prompt from the repository based on the given promptID
internal suspend fun loadPrompt(
    prompt: MutableState<PromptEntity?>,
    promptID: String,
    promptRepository: Lazy<PromptSyncer>
) {
    val promptDao = promptRepository.value.getPromptDao()
    // The DAO result is written as-is, including null. A null result keeps PromptContent on its
    // loading indicator.
    prompt.value = promptDao.getPromptById(promptID)
}
