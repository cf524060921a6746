package app.prompt

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * Collector that sets the prompts state; used by PromptsLoader.
 *
 * @param prompts State to update when a list is emitted.
 */
fun PromptsCollector(
    prompts: MutableState<List<PromptEntity>>,
): suspend (List<PromptEntity>) -> Unit = { value ->
    prompts.value = value
}
