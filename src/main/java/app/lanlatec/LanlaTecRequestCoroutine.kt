/*
 * Decides, on each invocation, whether to show a cached rewrite or start a fresh network request
 * for the current text. It reads input and selection from the editor unless they are given
 * externally. In the keyboard it consults the shared lanlaTecCache unless the user asked
 * explicitly. A hit is written straight into the shared UI states. A miss on non-blank text
 * launches requestLanlaTec on the IO dispatcher and keeps its Job in jobState, so the next call
 * can cancel it.
 */
package app.lanlatec

import app.grammar.AskState
import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import editor.KeyboardTextEditor
import app.voice.EditorInfoMapper
import app.cache.isLongWaitField
import app.chatprompt.SmartActionRepository
import app.network.ServerDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import app.lanvilia.PanelSlot
import kotlin.properties.ReadOnlyProperty

internal class LanlaTecRequestCoroutine(
    private val externalInputText: String?,
    private val externalSelectedText: String?,
    private val selectedCategoryName: MutableState<String>,
    private val refresh: MutableState<Boolean>,
    private val lastAsk: MutableState<String?>,
    private val userAsked: MutableState<Boolean>,
    private val inKeyboard: Boolean,
    private val selectedLanguageFromLanlaTec: MutableState<String>,
    private val awaitingField: MutableState<Boolean>,
    private val jobState: MutableState<Job?>,
    private val requestedContent: MutableState<AskState?>,
    private val sentenceList: MutableState<List<String>?>,
    private val trackedLanlaTec: MutableState<TrackedLanlaTec?>,
    private val isEmpty: MutableState<Boolean?>,
    private val isError: MutableState<Boolean>,
    private val isProgress: MutableState<Boolean?>,
    private val scope: CoroutineScope,
    private val editorInstance: Lazy<KeyboardTextEditor>,
    private val panelToken: Any,
    private val context: Context,
    private val errorType: MutableState<Int?>,
    private val panelHost: PanelSlot,
    private val smartActionRepository: Lazy<SmartActionRepository>,
    private val prefs: ReadOnlyProperty<Any?, *>,
    private val syroNoServer: Lazy<ServerDataSource>
) {

    suspend operator fun invoke() {
        val inputText = externalInputText ?: editorInstance.value.readEditorText()
        val selectedText = externalSelectedText ?: editorInstance.value.getSelectedText()
        // Tone name plus the refresh flag, so changing either yields a new prompt; for example
        // "Formal"+"true" differs from "Formal"+"false".
        val prompt = selectedCategoryName.value + refresh.value.toString()
        // A changed prompt marks the request as user-initiated, which bypasses the cache below.
        if (prompt != lastAsk.value) {
            lastAsk.value = prompt
            userAsked.value = true
        }
        // Selected text takes priority, and the second argument is true only when a selection is
        // used.
        val ask = if (selectedText.isEmpty()) {
            AskState(inputText, false)
        } else {
            AskState(selectedText, true)
        }
        val currentEditorInfo = editorInstance.value.getState().value.editorInfo
        val fieldKey = EditorInfoMapper.fromEditorInfo(currentEditorInfo)
        val result: LanlaTecResult?
        if (inKeyboard && !userAsked.value) {
            val key = LanlaTecAsk(
                ask,
                selectedCategoryName.value, selectedLanguageFromLanlaTec.value
            )
            // Blank input passes a null key to the cache lookups.
            val finalKey = key.takeUnless { inputText.isBlank() }
            val now = SystemClock.elapsedRealtime()
            val token = panelToken
            val claimed = lanlaTecCache.claimValue(token, fieldKey, finalKey, now)
            // The second value tells whether the result was only peeked instead of claimed
            val hit = if (claimed != null) {
                lanlaTecCache.clearPending()
                Pair(claimed, false)
            } else {
                val peeked = lanlaTecCache.peekValue(fieldKey, finalKey, now)
                if (peeked != null) Pair(peeked, true) else null
            }
            result = hit?.first
        } else {
            // An explicit ask in the keyboard drops any pending cached request before fetching
            // anew.
            if (inKeyboard) {
                lanlaTecCache.cancelPending()
                lanlaTecCache.clearPending()
            }
            result = null
        }
        // An empty keyboard field keeps waiting while a pending result may still arrive
        awaitingField.value = inKeyboard && inputText.isBlank() && (result != null || run {
            val cache = lanlaTecCache
            val now = SystemClock.elapsedRealtime()
            // An unknown field, or one that isLongWaitField accepts, waits up to 10000 ms for a
            // pending result; other fields wait 2000 ms.
            val timeout = if (fieldKey != null && !isLongWaitField(fieldKey)) 2000L else 10000L
            cache.isAwaiting(now, timeout)
        })
        if (result == null) {
            // With blank input no request is made: progress shows while a result is still awaited,
            // otherwise the empty state shows.
            if (inputText.isBlank()) {
                isProgress.value = awaitingField.value
                isEmpty.value = !awaitingField.value
                return
            }
            isEmpty.value = false
            val tone = selectedCategoryName.value
            val language = selectedLanguageFromLanlaTec.value
            // Cancelling and joining the previous job ensures it has finished before the new
            // request starts.
            jobState.value?.cancelAndJoin()
            jobState.value = scope.launch(Dispatchers.IO) {
                requestLanlaTec(
                    isProgress, isError, requestedContent, ask, fieldKey, tone, language, sentenceList,
                    trackedLanlaTec, inKeyboard, context, errorType, panelHost, smartActionRepository,
                    prefs, syroNoServer
                )
            }
            return
        }
        // A cache hit also stops any running request, so that request cannot overwrite the cached
        // values set below.
        jobState.value?.cancelAndJoin()
        requestedContent.value = result.requested
        sentenceList.value = result.variants
        trackedLanlaTec.value = result.tracked
        isEmpty.value = false
        isError.value = false
        isProgress.value = false
    }
}
