package app.prompt

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.paywall.SavePromptAction
import app.res.StringResources
import app.sync.PromptSyncer
import app.ui.button.PrimaryButton
import app.theme.AppColors
import app.ui.theme.ThemeColors
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content for naming and saving a prompt.
 *
 * Mode 0 wraps the content in a white rounded surface; mode 1 shows the name field and the save button.
 *
 * @param nameState MutableState holding the entered name.
 * @param prompt The current prompt text.
 * @param isEdit Boolean indicating if the prompt is in edit mode.
 * @param userNameState MutableState that must be set before saving in edit mode.
 * @param nav Navigation controller.
 * @param category MutableState containing the category.
 * @param isLoading MutableState containing the loading state.
 * @param promptSyncer Lazy delegate for syncing prompts.
 * @param enabled Boolean flag passed to the save action.
 * @param coroutineScope Coroutine scope for launching coroutines.
 * @param promptRepository Lazy delegate for the prompt repository.
 * @param value The PromptEntity value.
 * @param context Android context passed to the save action.
 * @param isCompleted MutableState containing the completion state.
 * @param mode Which part to show, 0 or 1.
 */
class PromptEditContent(
    private val nameState: MutableState<String>,
    private val prompt: String,
    private val isEdit: Boolean,
    private val userNameState: MutableState<Any?>,
    private val nav: L3.o_2,
    private val category: MutableState<Any?>,
    private val isLoading: MutableState<Any?>,
    private val promptSyncer: Lazy<PromptSyncer>,
    private val enabled: Boolean,
    private val coroutineScope: CoroutineScope,
    private val promptRepository: Lazy<PromptSyncer>,
    private val value: PromptEntity,
    private val context: Context,
    private val isCompleted: MutableState<Boolean>,
    private val mode: Int
) {
    /**
     * Composable function to display the content for naming a prompt.
     */
    @Composable
    fun Content() {
        // Mode 0 builds a second instance with the same arguments and mode 1, so the form is
        // written once and only wrapped here. Any mode other than 0 shows the form without the
        // surface.
        when (mode) {
            0 -> {
                Surface(
                    shape = RoundedCornerShape(16),
                    color = Color.White
                ) {
                    // Arguments must follow constructor order. Several share a type
                    // (MutableState<Any?>, Lazy<PromptSyncer>, Boolean), so swapping two of them
                    // still compiles.
                    PromptEditContent(
                        nameState,
                        prompt,
                        isEdit,
                        userNameState,
                        nav,
                        category,
                        isLoading,
                        promptSyncer,
                        enabled,
                        coroutineScope,
                        promptRepository,
                        value,
                        context,
                        isCompleted,
                        1
                    ).Content()
                }
            }
            else -> {
                Box(
                    contentAlignment = v0.c_2.e,
                ) {
                    Column(
                        modifier = Modifier.padding(20.dp),
                        verticalArrangement = I.l.c,
                        horizontalAlignment = v0.c_2.C
                    ) {
                        Text(
                            stringResource(StringResources.enter_assistance_name),
                            style = ThemeColors.titleTextStyle()
                        )
                        // Every keystroke goes straight into nameState, which also feeds canSave
                        // and the save action. Transparent borders and disabled text leave only
                        // the filled container visible.
                        OutlinedTextField(
                            value = nameState.value,
                            onValueChange = { nameState.value = it },
                            modifier = Modifier
                                .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 16.dp)
                                .fillMaxWidth(),
                            textStyle = ThemeColors.inputTextStyle(),
                            placeholder = PromptEditPlaceholders.namePlaceholder(),
                            shape = RoundedCornerShape(8),
                            colors = OutlinedTextFieldDefaults.colors(
                                disabledTextColor = Color.Transparent,
                                focusedContainerColor = AppColors.fieldColor(),
                                unfocusedContainerColor = AppColors.fieldColor(),
                                focusedBorderColor = Color.Transparent,
                                unfocusedBorderColor = Color.Transparent,
                                disabledBorderColor = Color.Transparent
                            )
                        )
                        val saveText = stringResource(StringResources.action__save)
                        // Saving needs an uncompleted state, a user name when editing, and a non-blank name and prompt
                        var canSave = false
                        // canSave is recomputed from current state on each recomposition. While
                        // isCompleted is true the button stays disabled, whatever the name holds.
                        if (!isCompleted.value) {
                            val nameValue = nameState.value
                            // Outside edit mode userNameState is not checked. In edit mode a null
                            // value blocks saving.
                            val blocked = isEdit && userNameState.value == null
                            // isBlank counts whitespace-only input as empty, so "  " disables the
                            // button just as "" does.
                            if (!blocked && !nameValue.isBlank() && !prompt.isBlank()) {
                                canSave = true
                            }
                        }
                        // userNameState and isCompleted are not keys, so a new holder for either
                        // alone keeps the earlier action. Because prompt is a key, any change to
                        // the prompt text builds a new action.
                        val onSave = remember(
                            nameState,
                            prompt,
                            isEdit,
                            nav,
                            category,
                            isLoading,
                            promptSyncer,
                            enabled,
                            coroutineScope,
                            promptRepository,
                            value,
                            context
                        ) {
                            SavePromptAction(
                                prompt,
                                isEdit,
                                userNameState,
                                nav,
                                enabled,
                                coroutineScope,
                                isCompleted,
                                nameState,
                                category,
                                isLoading,
                                promptSyncer,
                                value,
                                context,
                                promptRepository
                            )
                        }
                        // The button's enabled state comes only from canSave; the constructor's
                        // enabled flag goes only to SavePromptAction.
                        PrimaryButton(
                            text = saveText,
                            onClick = onSave,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            enabled = canSave,
                            cornerRadius = 16.dp
                        )
                    }
                }
            }
        }
    }
}
