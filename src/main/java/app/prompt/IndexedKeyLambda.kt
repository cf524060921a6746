package app.prompt

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * Indexed key provider for the prompt list.
 *
 * @param items Prompt list.
 * @param key Key selector (index, prompt) -> key.
 */
fun IndexedKeyLambda(
    items: List<PromptEntity>,
    key: (Int, PromptEntity) -> Any,
) = { index: Int -> key(index, items[index]) }
