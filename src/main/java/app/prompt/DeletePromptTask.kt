package app.prompt

import androidx.navigation.NavController
import app.sync.PromptSyncer
import com.syrono.ai.keyboard.app.prompts_libs.isLandingPageOnPopular
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background task that handles prompt deletion: stores the prompt marked as deleted,
 * then navigates back on the main dispatcher.
 */
class DeletePromptTask(
    private val toDelete: PromptEntity,
    private val promptRepository: Lazy<PromptSyncer>,
    private val navController: NavController
) {
    suspend fun run() {
        // The entity is stored again as a copy with isDeleted = true instead of being removed, and
        // toDelete itself keeps its old value.
        promptRepository.value.updatePrompt(toDelete.copy(isDeleted = true), true)
        isLandingPageOnPopular = false
        // Navigation runs on the main dispatcher only after updatePrompt returns and the landing-page
        // flag is cleared; if updatePrompt throws, neither happens.
        withContext(Dispatchers.Main) {
            NavigateBackTask(navController).run()
        }
    }
}
