package app.prompt

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.holder.UiHelpers
import app.signin.MultiStepLambda

/**
 * Content shown inside an AnimatedContent block of the prompt screen.
 *
 * @param editText MutableState containing the input state.
 * @param name MutableState containing the name of the prompt.
 * @param prompt MutableState containing the prompt state.
 * @param context MutableState passed on to the search callback.
 * @param replyTextState MutableState containing the reply text state.
 * @param isStructured MutableState indicating if the prompt is structured.
 * @param isCompleted MutableState indicating if the prompt is completed.
 */
class PromptAnimatedContent(
    private val editText: MutableState<TextFieldValue>,
    private val name: MutableState<String>,
    private val prompt: MutableState<String>,
    private val context: MutableState<Any?>,
    private val replyTextState: MutableState<Any?>,
    private val isStructured: MutableState<Boolean>,
    private val isCompleted: MutableState<Boolean>
) {
    /**
     * @param targetState The animated target state; not read here.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetState: String) {

        // targetState is not read, so every animation target shows the same search field.
        UiHelpers.searchField(
            name = L.b_2(),
            modifier = Modifier.padding(vertical = 8.dp, horizontal = 8.dp),
            onSearch = remember(editText, name, prompt) {
                // remember is keyed only on editText, name and prompt. A change to context,
                // replyTextState, isStructured or isCompleted alone reuses the callback built
                // earlier with the previous holders.
                MultiStepLambda(
                    context,
                    replyTextState,
                    isStructured,
                    editText,
                    name,
                    prompt,
                    isCompleted,
                    2
                )
            }
        )
    }
}
