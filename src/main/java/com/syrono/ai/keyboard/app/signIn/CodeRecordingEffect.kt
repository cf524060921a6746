/*
 * Works as a disposable effect body that sends the keyboard manager's key events to a new
 * recording listener, swaps any visible toast for a "code recording started" toast, and then
 * requests focus. The receiver that was active before the swap is saved. It is passed with the
 * context, keyboard and toast state to the returned EditCodeValueDisposable. toastState is shared
 * with that disposable, so both sides see the same current toast.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.room.util.CursorUtil
import coil.memory.RealStrongMemoryCache
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import kotlin.Lazy

class CodeRecordingEffect(
    private val requester: FocusRequester,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
    private val toastState: MutableState<Any?>,
    private val keyboard: Lazy<*>,
    private val context: Context
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        val listener = RealStrongMemoryCache(28, stateA, stateB)
        // Read the existing receiver before the assignment below replaces it, or the saved value
        // would be the new listener itself.
        val previous = (keyboard.value as KeyboardManager).inputEventDispatcher.keyEventReceiver
        val dispatcher = (keyboard.value as KeyboardManager).inputEventDispatcher
        dispatcher.keyEventReceiver = listener

        (toastState.value as Toast?)?.cancel()
        val recordingToast = CursorUtil.showShortToast(
            context,
            R.string.settings__theme_editor__code_recording_started
        )
        toastState.value = recordingToast
        requester.requestFocus()

        return EditCodeValueDisposable(
            previous,
            context,
            keyboard,
            toastState
        )
    }
}
