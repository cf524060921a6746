/*
 * Handles a tapped suggestion string in one of two ways, chosen by classId. With id 0 it accepts a
 * next-sentence suggestion: it bumps milestone counters, clears the suggestion cache and the shown
 * state, and logs the acceptance with token counts. It then moves the cursor to the end of the
 * editor text and commits the suggestion, adding a leading space when needed. Any other id puts a
 * clever-reply suggestion into the text, logs the app and reply type, and returns to TEXT mode.
 * For id 0, state, lazy1 and lazy2 are a String state, the suggestion manager and the editor;
 * otherwise they are a ReplyTypes state, the editor and the keyboard manager.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import editor.KeyboardTextEditor as EditorInstance
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.functions.Function1
import timber.log.Timber

internal class SuggestionTapAction(
    private val state: MutableState<*>,
    private val lazy1: Lazy<*>,
    private val lazy2: Lazy<*>,
    private val classId: Int,
) : Function1<String, Unit> {

    override fun invoke(suggestion: String) {
        when (classId) {
            0 -> {
                // The whole accept path is skipped when the state string is empty.
                if ((state.value as String).isNotEmpty()) {
                    val enhancedManager = lazy1.value as NextSentenceSuggestionManager
                    // The state and its type are read before clearing, because the spacing rule
                    // and the token tracking below still need the original values.
                    val currentState = enhancedManager.currentState
                    val suggestionType = currentState.suggestionType
                    val milestoneTracker = enhancedManager.milestoneTracker
                    milestoneTracker.incrementCounter("suggestions_accepted")
                    milestoneTracker.incrementCounter("total_suggestions_accepted")
                    (enhancedManager.cache.suggestionMap as ConcurrentHashMap<*, *>).clear()

                    // Clear the current suggestion before inserting it
                    enhancedManager.currentState = enhancedManager.currentState.clearSuggestion()
                    enhancedManager.updateUIState("", false)

                    // Track the acceptance together with the token usage of the request
                    try {
                        val tokenTrackingData = mutableMapOf<String, Any?>(
                            "user_plan" to enhancedManager.blockingPref.getSelectedPlan()
                        )

                        val lastTokenData = currentState.lastTokenData

                        // Add token data to tracking if available
                        lastTokenData?.let { tokenData ->
                            val inputTokenCount = tokenData.inputTokens.toLongOrNull() ?: 0L
                            tokenTrackingData["input_token_count"] = inputTokenCount

                            val outputTokenCount = tokenData.outputTokens.toLongOrNull() ?: 0L
                            tokenTrackingData["output_token_count"] = outputTokenCount

                            val cachedTokenCount = tokenData.cachedTokens.toLongOrNull() ?: 0L
                            tokenTrackingData["cached_token_count"] = cachedTokenCount

                            tokenTrackingData["response_text"] = suggestion
                        }

                        Analytics.track("next_sentence_suggestion_accepted", tokenTrackingData)

                    } catch (e: Exception) {
                        // Tracking errors are logged and swallowed, so the suggestion is still
                        // inserted.
                        Timber.e(e, "Error tracking enhanced suggestion acceptance")
                    }

                    val editorInstance = lazy2.value as EditorInstance
                    val content = editorInstance.getExpectedContent()
                    // The expected content is used when it is present; otherwise the text of the
                    // active content flow is used.
                    val currentText = content?.text ?: editorInstance.activeContentFlow.value.text

                    // Prepend a space unless the text is empty, already ends with one or the suggestion continues a prefix
                    val needsLeadingSpace = if (suggestionType == "threshold") {
                        currentText.isNotEmpty() && !currentText.endsWith(" ")
                    } else {
                        suggestionType != "prefix_match" && currentText.isNotEmpty() && !currentText.endsWith(" ")
                    }
                    // For example, with the text "Hello" and the suggestion "world", type
                    // threshold gives " world", while prefix_match gives "world" with no space.
                    val processedSuggestion = if (needsLeadingSpace) " $suggestion" else suggestion

                    // Insert the processed suggestion
                    val newPosition = currentText.length
                    (lazy2.value as EditorInstance).setSelectionRange(newPosition, newPosition)

                    (lazy2.value as EditorInstance).commitText(processedSuggestion)
                }
            }
            else -> {
                // A null package id is reported as "unknown".
                val analyticsContextAppName = (lazy1.value as EditorInstance).currentInputPackageId ?: "unknown"
                Analytics.track(
                    "clicked_replace_text_on_clever_reply_smartbar",
                    mapOf(
                        "active_app" to analyticsContextAppName,
                        "reply_type" to (state.value as ReplyTypes).value,
                    ),
                )

                // An empty selection uses replaceSentText; otherwise only the selected text is
                // replaced. Both paths return the keyboard to TEXT mode.
                if ((lazy1.value as EditorInstance).selectedText().isEmpty()) {
                    // If there's no selection, use replaceSentText
                    (lazy1.value as EditorInstance).replaceSentText(suggestion)
                } else {
                    // If there is a selection, commitText replaces it
                    (lazy1.value as EditorInstance).commitText(suggestion)
                }
                (lazy2.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }
        }
    }
}
