/*
 * Asks the smart action repository for a reply to a candidate's text and writes the result into
 * the editor with replaceSentText, tracking click, replace and error analytics events. A Compose
 * state flag marks the request as loading for its whole span. The flag is cleared on success, on
 * failure and on cancellation.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import editor.KeyboardTextEditor as EditorInstance
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import kotlin.Lazy
import kotlin.coroutines.cancellation.CancellationException

suspend fun replyToClipboard(
        replyClipboardLoading: MutableState<Boolean>,
        candidate: SuggestionCandidate,
        editorInstance: Lazy<EditorInstance>,
        smartActionRepository: Lazy<SmartActionRepository>
) {
    // Set before the first call, so the flag stays true for as long as the request suspends.
    replyClipboardLoading.value = true
    try {
        Analytics.track(
                "click_reply_to_clipboard_button",
                mapOf(
                        "candidate" to candidate.text.toString(),
                        "active_app" to (editorInstance.value.currentInputPackageId ?: "unknown")
                )
        )
        // The candidate text is sent with a null second argument and the fixed phase3 tag; the
        // returned string is what gets inserted into the editor.
        val reply =
                smartActionRepository.value.syroNoServerV2.replyV2(
                        candidate.text.toString(),
                        null,
                        "phase3"
                )
        editorInstance.value.replaceSentText(reply)
        Analytics.track(
                "replace_reply_to_clipboard_button",
                mapOf(
                        "candidate" to candidate.text.toString(),
                        "reply" to reply,
                        "active_app" to (editorInstance.value.currentInputPackageId ?: "unknown")
                )
        )
    } catch (e: CancellationException) {
        // Cancellation clears the flag here and is rethrown so the coroutine still ends cancelled;
        // without this catch the Throwable branch below would swallow it.
        replyClipboardLoading.value = false
        throw e
    } catch (e: Throwable) {
        // Every other failure is logged here and control then reaches the
        // reset of the loading flag below.
        Analytics.track(
                "error_reply_to_clipboard_button",
                mapOf(
                        "error" to e.toString(),
                        "stacktrace" to e.stackTraceToString(),
                        "active_app" to (editorInstance.value.currentInputPackageId ?: "unknown")
                )
        )
    }

    replyClipboardLoading.value = false
}
