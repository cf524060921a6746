/*
 * Loads the prompt with the given id on the IO dispatcher, stores it in selectedPrompt, and then
 * sets editLoaded so observers know the lookup has finished.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import app.sync.PromptSyncer
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun LaunchEditPromptCoroutine(
    editPromptId: String?,
    coroutineScope: CoroutineScope,
    selectedPrompt: MutableState<PromptEntity?>,
    promptRepository: Lazy<PromptSyncer>,
    editLoaded: MutableState<Boolean>
) {
    // With a null id nothing is launched, so editLoaded keeps whatever value it already had.
    if (editPromptId != null) {
        coroutineScope.launch(Dispatchers.IO) {
            val result = promptRepository.value.getPromptDao().getPromptById(editPromptId)
            selectedPrompt.value = result
            // The flag is set on the main dispatcher only after selectedPrompt has been assigned,
            // so an observer that sees true also sees the lookup result.
            withContext(Dispatchers.Main) { editLoaded.value = true }
        }
    }
}
