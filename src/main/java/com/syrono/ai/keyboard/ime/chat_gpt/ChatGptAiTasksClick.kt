/*
 * Click handler for the AI tasks entry in the ChatGPT view. Each call first logs an analytics
 * event with the active app and the selected prompt id. It then either runs a callback from the
 * caller, or opens the AI writing assistance settings and toggles a shared settings flag.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.analytics.Analytics
import editor.KeyboardTextEditor
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

class ChatGptAiTasksClick(
    private val selectedPrompt: MutableState<PromptEntity?>,
    private val hasCallback: Boolean,
    private val onSelected: (() -> Unit)?,
    private val showSettings: MutableState<Boolean>,
    private val editorInstance: Lazy<KeyboardTextEditor>
) : Function0<Unit> {
    override fun invoke() {
        val activeApp = editorInstance.value.currentInputPackageId ?: "unknown"
        val aiTask = selectedPrompt.value?.id ?: ""
        Analytics.track(
            "clicked_ai_tasks_from_chat_gpt",
            mapOf(
                "active_app" to activeApp,
                "ai_task" to aiTask
            )
        )

        // If hasCallback is true but onSelected is null, nothing happens after tracking, and the
        // settings flag is left unchanged.
        if (hasCallback) onSelected?.invoke()
        else {
            FlorisImeService.openMainActivity("aiSettings/aiWritingAssistance")
            showSettings.value = !showSettings.value
        }
    }
}
