/*
 * Copies a loaded prompt's name and text into the editor fields once, leaving the cursor at the
 * end of the text.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

fun SeedFieldsFromPrompt(
    selectedPrompt: MutableState<PromptEntity?>,
    seededFromEdit: MutableState<Boolean>,
    name: MutableState<String>,
    promptField: MutableState<TextFieldValue>
) {
    val promptToEdit = selectedPrompt.value
    // The seededFromEdit check turns repeat calls into no-ops, so later recompositions do not
    // overwrite what the user typed. With no prompt loaded, nothing changes and the flag stays
    // false.
    if (promptToEdit != null && !seededFromEdit.value) {
        name.value = promptToEdit.name
        // A collapsed TextRange at the text length puts the cursor after the last character, for
        // example at offset 5 for "Hello".
        promptField.value = TextFieldValue(
            text = promptToEdit.prompt,
            selection = TextRange(promptToEdit.prompt.length)
        )
        seededFromEdit.value = true
    }
}
