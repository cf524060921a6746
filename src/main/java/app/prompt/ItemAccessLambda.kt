package app.prompt

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * Content type provider for the prompt list; every item has the same (null) content type.
 *
 * @param items Prompt list.
 */
fun ItemAccessLambda(items: List<PromptEntity>) = { index: Int ->
    items[index]
    null
}
