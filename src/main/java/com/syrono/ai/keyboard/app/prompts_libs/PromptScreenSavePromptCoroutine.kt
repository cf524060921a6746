/*
 * Saves the current prompt as a favourite, clears isLandingPageOnPopular, then navigates back. The
 * navigation step runs on the main dispatcher.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PromptScreenSavePromptCoroutine(
    private val prompt: MutableState<PromptEntity?>,
    private val navController: NavHostController,
    private val promptRepositoryDelegate: Lazy<PromptRepository>
) {
    suspend fun invokeSuspend() {
        // The prompt state must not be null: !! throws NullPointerException, and nothing is saved
        // or navigated. The copy sets isFavorite on the saved entity, not on the state.
        promptRepositoryDelegate.value.addOrReplacePrompt(
            prompt.value!!.copy(
                isFavorite = true
            )
        )
        isLandingPageOnPopular = false
        // Navigation is switched to the main thread, so the caller may run this method from a
        // background dispatcher.
        withContext(Dispatchers.Main){
            PromptScreenPopBackCoroutine(
                navController = navController
            ).invokeSuspend()
        }
    }
}
