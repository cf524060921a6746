/*
 * Handles a finished voice transcript. It replaces the editor's selection with the text, stores
 * the transcript and clears the listening flag. Once three or more retries are counted, it also
 * hides the retry option and returns the keyboard to text mode.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.editor.EditorInstance
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import kotlin.Lazy

class VoiceTextHandler(
    private val editor: Lazy<*>,
    private val transcript: MutableState<Any?>,
    private val listening: MutableState<Any?>,
    private val retryCount: ParcelableSnapshotMutableIntState,
    private val showRetry: MutableState<Any?>,
    private val keyboard: Lazy<*>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        (editor.value as EditorInstance).replaceSelectedText(
        p1
    )
        transcript.value = p1
        listening.value = false
        // With a retry count of 2 the voice UI stays open; at 3 or more it switches back to the
        // text layout.
        if (retryCount.intValue >= 3) {
            showRetry.value = false
            (keyboard.value as KeyboardManager).activeState.setImeUiMode(ImeUiMode.TEXT)
        }
    }
}
