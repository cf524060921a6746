/*
 * Logs a "prompt_screen" screen view, then launches a coroutine on the IO dispatcher that calls
 * PromptScreenLoadPrompt with the prompt state, the ID and the repository. The method returns
 * without waiting for that work.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PromptScreenTrackingCoroutine(
    private val coroutineScope: CoroutineScope,
    private val prompt: MutableState<PromptEntity?>,
    private val promptID: String,
    private val promptRepositoryDelegate: Lazy<PromptRepository>
) {
    fun invokeSuspend() {
        Analytics.analyticsProvider
        Analytics.trackScreen("prompt_screen")
        // The launched job belongs to the given scope, so cancelling the scope cancels it too.
        coroutineScope.launch(Dispatchers.IO) {
            PromptScreenLoadPrompt(prompt, promptID, promptRepositoryDelegate)
        }
    }
}
