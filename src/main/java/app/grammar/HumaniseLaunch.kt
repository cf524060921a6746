package app.grammar

import androidx.compose.runtime.MutableState
import app.sync.PromptSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the "humanise" prompt on the IO dispatcher and stores it in [humanisePrompt].
 */
internal fun humaniseLaunch(
    promptRepository: Lazy<PromptSyncer>,
    humanisePrompt: MutableState<Prompt?>,
    scope: CoroutineScope,
) {
    scope.launch(Dispatchers.IO) {
        // The state stays null until this lookup returns; the lazy repository is first resolved
        // here, on the IO thread.
        humanisePrompt.value = promptRepository.value.getPromptDao().getPromptById("humanise")
    }
}
