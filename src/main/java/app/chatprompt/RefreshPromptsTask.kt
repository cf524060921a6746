/*
 * Wraps promptsCollectCoroutine in a launch that does not wait for it, so invoke returns at once.
 * Each call starts another independent collector.
 */
package app.chatprompt

import androidx.compose.runtime.MutableState
import app.sync.PromptSyncer
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts prompt collection on the IO dispatcher. The collector updates the shared prompt list, the
 * selected prompt and the refresh flag.
 */
internal class RefreshPromptsTask(
    private val scope: CoroutineScope,
    private val promptRepository: Lazy<PromptSyncer>,
    private val prompts: MutableState<List<PromptEntity>>,
    private val chatGptPrompt: PromptEntity,
    private val selectedPrompt: MutableState<PromptEntity?>,
    private val refresh: MutableState<Boolean>,
    private val prefs: PrefsDelegate,
) {
    operator fun invoke() {
        // Covers only the launch call itself. Exceptions thrown later inside the launched block
        // are not caught here and go to the scope's own handling.
        runCatching {
            scope.launch(
                context = Dispatchers.IO,
                block = {
                    promptsCollectCoroutine(
                        scope = this,
                        promptRepository = promptRepository,
                        prompts = prompts,
                        chatGptPrompt = chatGptPrompt,
                        selectedPrompt = selectedPrompt,
                        refresh = refresh,
                        prefs = prefs,
                    )
                },
            )
        }.onFailure { error ->
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }
}
