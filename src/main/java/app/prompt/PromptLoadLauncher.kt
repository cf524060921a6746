package app.prompt

import androidx.compose.runtime.MutableState
import app.sync.PromptSyncer
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Helper: Starts a coroutine on the IO dispatcher that loads the prompt into the given state


    fun launchPromptLoad(
        coroutineScope: CoroutineScope,
        prompt: MutableState<PromptEntity?>,
        promptID: String,
        promptRepository: Lazy<PromptSyncer>
    ) {
        // The query runs off the main thread on the IO dispatcher. The state write is the only
        // output, and the job is cancelled with the scope.
        coroutineScope.launch(Dispatchers.IO) {
            loadPrompt(prompt, promptID, promptRepository)
        }
    }
