/*
 * Handles a tap on a generated reply: it logs the tap, writes the reply into the text field and
 * leaves the reply view. classId picks one of two flows that differ in analytics event names and
 * in what state and state1 hold. The write and exit steps are the same in both. Editor and
 * keyboard are Lazy, so they are resolved only when a step reads them.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import android.content.Context
import androidx.compose.runtime.State
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.serverAnalytics
import editor.KeyboardTextEditor

class ReplyActionCallback(
    private val classId: Int,
    private val fromNotes: Boolean,
    private val state: State<Any?>,
    private val state1: State<Any?>,
    private val context: Context,
    private val onReplaceSelected: ((String) -> Unit)?,
    private val onReplace: ((String) -> Unit)?,
    private val onDone: (() -> Unit)?,
    private val editor: Lazy<KeyboardTextEditor>,
    private val keyboard: Lazy<KeyboardManager>,
) : (Any?) -> Unit {
    override fun invoke(selected: Any?) {
        when (classId) {
            // In flow 0, state must hold a RequestedText and state1 a PromptEntity or null. A null
            // entity sends empty strings for the three task fields.
            0 -> {
                if (fromNotes) {
                    Analytics.track("clicked_replace_text_on_chat_gpt_from_notes", null)
                } else {
                    // Smartbar taps also report the current app, falling back to unknown when the
                    // editor has no package id.
                    Analytics.track(
                        "clicked_replace_text_on_chat_gpt_smartbar", mapOf(
                            "active_app" to (editor.value.currentInputPackageId
                                ?: "unknown"),
                            "is_selected" to (state.value as RequestedText).isSelected.toString(),
                            "selected_ai_task_id" to ((state1.value as PromptEntity?)?.id
                                ?: ""),
                            "selected_ai_task_name" to ((state1.value as PromptEntity?)?.name
                                ?: ""),
                            "selected_ai_task_category" to ((state1.value as PromptEntity?)?.category
                                ?: ""),
                        )
                    )
                    context.serverAnalytics().value.track("clicked_replace_text_on_chat_gpt")
                }
                // If the source text was selected, onReplaceSelected replaces it, or without that
                // callback the reply is committed. Otherwise onReplace or replaceSentText rewrites
                // the sent text. The cast to String throws if selected holds anything else.
                if ((state.value as RequestedText).isSelected) {
                    if (onReplaceSelected != null) {
                        onReplaceSelected.invoke(selected as String)
                    } else {
                        editor.value.commitText(selected as String, false)
                    }
                } else {
                    if (onReplace != null) {
                        onReplace.invoke(selected as String)
                    } else {
                        editor.value.replaceSentText(selected as String)
                    }
                }
                // Without an onDone callback the keyboard switches back to the text mode itself,
                // so the reply screen closes in both cases.
                if (onDone != null) {
                    onDone.invoke()
                } else {
                    keyboard.value.activeState.imeUiMode = ImeUiMode.TEXT
                }
            }
            else -> {
                // Other flows swap the roles: state carries the tone sent with the event, and
                // state1 must hold the RequestedText.
                if (fromNotes) {
                    Analytics.track("clicked_replace_text_on_lanlatec_from_notes", null)
                } else {
                    Analytics.track(
                        "clicked_replace_text_on_lanlatec_smartbar", mapOf(
                            "tone" to state.value,
                            "active_app" to (editor.value.currentInputPackageId
                                ?: "unknown"),
                            "is_selected" to (state1.value as RequestedText).isSelected.toString(),
                        )
                    )
                    context.serverAnalytics().value.track("clicked_replace_text_on_lanlatec")
                }
                // Example: with isSelected true and onReplaceSelected null, the reply goes through
                // editor.commitText. Then, with onDone null, imeUiMode becomes TEXT.
                if ((state1.value as RequestedText).isSelected) {
                    if (onReplaceSelected != null) {
                        onReplaceSelected.invoke(selected as String)
                    } else {
                        editor.value.commitText(selected as String, false)
                    }
                } else {
                    if (onReplace != null) {
                        onReplace.invoke(selected as String)
                    } else {
                        editor.value.replaceSentText(selected as String)
                    }
                }
                if (onDone != null) {
                    onDone.invoke()
                } else {
                    keyboard.value.activeState.imeUiMode = ImeUiMode.TEXT
                }
            }
        }

    }

}
