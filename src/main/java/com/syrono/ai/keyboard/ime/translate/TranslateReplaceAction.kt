/*
 * Click handler for the translation panel's replace action. It first logs an analytics event. It
 * then writes the translated text, either through a caller-supplied callback or straight into the
 * editor. The requested text's isSelected flag picks between the selected-text path and the
 * sent-text path. Finally it runs onFinish or, when that is null, switches the keyboard back to
 * text mode.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.ime.ImeUiMode
import editor.KeyboardTextEditor
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager

class TranslateReplaceAction(
    private val fromNotes: Boolean,
    private val requestedText: MutableState<RequestedText>,
    private val language: MutableState<String>,
    private val onReplaceSelectedText: ((String) -> Unit)?,
    private val text: MutableState<String>,
    private val onReplaceText: ((String) -> Unit)?,
    private val onFinish: (() -> Unit)?,
    private val editorInstance: Lazy<KeyboardTextEditor>,
    private val keyboardManager: Lazy<KeyboardManager>,
) : () -> Unit {
    override fun invoke() {
        if (fromNotes) {
            Analytics.track(
                "clicked_replace_text_on_translate_from_notes",
                null,
            )
        } else {
            // A null package id is reported as "unknown" rather than being left out of the event
            // map.
            val activeApp = editorInstance.value.currentInputPackageId ?: "unknown"
            Analytics.track(
                "clicked_replace_text_on_translate",
                mapOf(
                    "active_app" to activeApp,
                    "is_selected" to requestedText.value.isSelected.toString(),
                    "selected_language" to language.value,
                ),
            )
        }

        if (requestedText.value.isSelected) {
            // The elvis fallback fires only when the callback is null: invoke returns Unit, which
            // is non-null, so a supplied callback suppresses commitText.
            onReplaceSelectedText?.invoke(text.value)
                ?: editorInstance.value.commitText(text.value, false)
        } else {
            // Same rule as above: replaceSentText runs only when onReplaceText is null.
            onReplaceText?.invoke(text.value) ?: editorInstance.value.replaceSentText(text.value)
        }

        // Same null-callback pattern: without onFinish, the UI mode is reset to TEXT directly on
        // the keyboard manager's active state.
        onFinish
            ?.let { it.invoke() }
            ?: run { keyboardManager.value.activeState.imeUiMode = ImeUiMode.TEXT }
    }
}
