/*
 * Writes a generated reply into the text field when the user taps replace. Non-blank input resets
 * the reply controller and logs an event that depends on the panel host. It then writes the text
 * over the asked selection or as a fresh result. Next it reports latency or a write failure for
 * the pending generation. Finally it runs onDone or switches the keyboard back to text input.
 */
package app.chatprompt

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelpers
import app.analytics2.AnalyticsFacade
import app.analytics2.TextStatsHelper
import app.lanvilia.ReplyController
import tracking.TrackedGeneration
import app.currency.KeyInputController
import app.grammar.RequestedText
import app.network.ApiRepository
import app.services.serverAnalytics
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import editor.KeyboardTextEditor
import overlay.InputMode
import overlay.PanelHost

class ReplaceTextAction(
    val editorState: ReplyController,
    val panelHost: PanelHost,
    val requestState: MutableState<RequestedText>,
    val selectedPrompt: MutableState<PromptEntity?>,
    val context: Context,
    val pendingResult: MutableState<TrackedGeneration?>,
    val onReplace: ((String) -> Boolean)?,
    val promptText: MutableState<String>,
    val onWrite: ((String) -> Boolean)?,
    val onDone: (() -> Unit)?,
    val editorInstance: Lazy<KeyboardTextEditor>,
    val repository: Lazy<ApiRepository>,
    val panelState: Lazy<KeyInputController>
) : (String) -> Unit {
    override fun invoke(str: String) {
        val inputText = str
        // Blank or whitespace-only text returns straight away: nothing is logged or written, and
        // the mode stays the same.
        if (!inputText.isBlank()) {
            editorState.reset()
            val isInGradientRegion = panelHost
            // Notes hosts log a bare event. The keyboard host adds app, selection and prompt
            // details plus a server onboarding event. Any other host logs nothing.
            if (isInGradientRegion.isNotes()) {
                AnalyticsFacade.trackEvent("clicked_replace_text_on_chat_gpt_from_notes", null)
            } else if (isInGradientRegion == PanelHost.KEYBOARD) {
                val params = mapOf(
                    Pair(
                        "active_app",
                        editorInstance.value.currentInputPackageId ?: "unknown"
                    ),
                    Pair("is_selected", requestState.value.isSelected.toString()),
                    Pair(
                        "selected_ai_task_id",
                        selectedPrompt.value?.id ?: ""
                    ),
                    Pair(
                        "selected_ai_task_name",
                        TextStatsHelper.themeNameOrCustom(
                            selectedPrompt.value?.name,
                            selectedPrompt.value?.isCustom == true
                        )
                    ),
                    Pair(
                        "selected_ai_task_category",
                        selectedPrompt.value?.category ?: ""
                    )
                )
                AnalyticsFacade.trackEvent("clicked_replace_text_on_chat_gpt_smartbar", params)
                serverAnalytics(context).value.trackOnboarding("clicked_replace_text_on_chat_gpt")
            }
            // The pending generation is taken and cleared before the write, so a second tap finds
            // null.
            val task = pendingResult.value
            pendingResult.value = null
            // A caller-supplied onReplace or onWrite takes precedence, and the editor writes only
            // when that callback is null. With a selection, the editor replaces the asked text
            // held in promptText with the reply.
            val replacedResult = if (requestState.value.isSelected) {
                onReplace?.invoke(inputText) ?: editorInstance.value.replaceAskedSelection(promptText.value, inputText) { inputText }
            } else {
                onWrite?.invoke(inputText) ?: editorInstance.value.replaceSelectionWithResult(inputText)
            }

            // The Boolean from whichever writer ran chooses between latency and failure tracking,
            // and task may be null here.
            if (replacedResult) {
                AnalyticsHelpers.trackRequestLatency(repository.value, task)
            } else {
                AnalyticsHelpers.trackRequestFailure(repository.value, task, "write_failed")
            }

            // When onDone is provided it replaces the mode switch; without it the panel returns to
            // TEXT input.
            onDone?.invoke() ?: panelState.value.activeState.switchTo(InputMode.TEXT)

        }

    }

}
