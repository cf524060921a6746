/*
 * Adapts a Compose state into a suspend callback, so each list a flow emits replaces the shown
 * prompts.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

internal class PromptListCollector(private val prompts: MutableState<List<PromptEntity>>) :
    suspend (List<PromptEntity>) -> Unit {
    override suspend fun invoke(value: List<PromptEntity>) {
        prompts.value = value
    }
}
