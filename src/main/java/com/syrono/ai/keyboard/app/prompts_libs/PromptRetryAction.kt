/*
 * Packs several click handlers into one no-argument function object and picks the behaviour by an
 * integer id on each call. For ids 0 and 1, the first state holds a prompt entity, the second is a
 * Boolean flag cleared at the end, and the lazy value yields the prompt repository that saves the
 * change. For every other id, both states are Boolean flags, and the lazy value yields a keyboard
 * text editor that is used only to tag analytics. The untyped fields are cast inside invoke, so
 * wrong argument kinds fail with a ClassCastException only when the action runs.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import editor.KeyboardTextEditor
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

// classId 0 and 1 toggle a prompt on the keyboard; the others handle retry clicks.
class PromptRetryAction(
    val classId: Int,
    val stateA: MutableState<*>,
    val stateB: MutableState<*>,
    val valueC: Lazy<*>
) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> {
                // A null state would throw on this cast, so a prompt must already be loaded. The
                // event is tracked with the old values, then the copy replaces the state, and the
                // repository saves the entity read back from that state.
                val prompt = stateA.value as PromptEntity
                Analytics.track(
                    "ai_tasks_add_to_keyboard",
                    mapOf(
                        "category" to prompt.category,
                        "prompt_id" to prompt.id,
                        "prompt" to prompt.prompt,
                        "name" to prompt.name,
                        "is_custom" to prompt.isCustom.toString(),
                        "source" to "ai_task"
                    )
                )
                (stateA as MutableState<PromptEntity?>).value = prompt.copy(isAddedToKeyboard = true)
                (valueC.value as PromptRepository).addOrReplacePrompt(stateA.value as PromptEntity)
                (stateB as MutableState<Boolean>).value = false
            }
            // Same steps as id 0, but the entity is saved with isAddedToKeyboard false rather than
            // being removed from the repository.
            1 -> {
                val prompt = stateA.value as PromptEntity
                Analytics.track(
                    "ai_tasks_remove_from_keyboard",
                    mapOf(
                        "category" to prompt.category,
                        "prompt_id" to prompt.id,
                        "prompt" to prompt.prompt,
                        "name" to prompt.name,
                        "is_custom" to prompt.isCustom.toString(),
                        "source" to "ai_task"
                    )
                )
                (stateA as MutableState<PromptEntity?>).value = prompt.copy(isAddedToKeyboard = false)
                (valueC.value as PromptRepository).addOrReplacePrompt(stateA.value as PromptEntity)
                (stateB as MutableState<Boolean>).value = false
            }
            // Retry branches clear the first flag and invert the second. Inverting means each
            // click changes the value, false to true and then true to false, where a fixed
            // assignment would change nothing on a second click.
            2 -> {
                (stateA as MutableState<Boolean>).value = false
                val state2 = stateB as MutableState<Boolean>
                state2.value = state2.value.not()
                // The event carries the package id of the current input, or "unknown" when the
                // editor reports none.
                Analytics.track(
                    "clicked_retry_on_chatgpt",
                    mapOf("active_app" to ((valueC.value as KeyboardTextEditor).currentInputPackageId ?: "unknown"))
                )
            }
            3 -> {
                (stateA as MutableState<Boolean>).value = false
                val state2 = stateB as MutableState<Boolean>
                state2.value = state2.value.not()
                Analytics.track(
                    "clicked_retry_on_clever_reply",
                    mapOf("active_app" to ((valueC.value as KeyboardTextEditor).currentInputPackageId ?: "unknown"))
                )
            }
            // Grammar and translate retries track the event before changing the flags, the reverse
            // order of ids 2 and 3.
            4 -> {
                Analytics.track(
                    "clicked_retry_on_grammar",
                    mapOf("active_app" to ((valueC.value as KeyboardTextEditor).currentInputPackageId ?: "unknown"))
                )
                (stateA as MutableState<Boolean>).value = false
                val state2 = stateB as MutableState<Boolean>
                state2.value = state2.value.not()
            }
            else -> {
                // Any id outside 0 to 4 lands here, negative values included, and is reported as a
                // translate retry.
                Analytics.track(
                    "clicked_retry_on_translate",
                    mapOf("active_app" to ((valueC.value as KeyboardTextEditor).currentInputPackageId ?: "unknown"))
                )
                (stateA as MutableState<Boolean>).value = false
                val state2 = stateB as MutableState<Boolean>
                state2.value = state2.value.not()
            }
        }
    }
}
