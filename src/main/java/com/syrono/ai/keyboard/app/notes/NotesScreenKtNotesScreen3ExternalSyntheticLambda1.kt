/*
 * Runs one of two click actions, chosen by classId, by launching work on the captured coroutine
 * scope.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.app.notes.database.Note

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click handler shared by the notes screen and the note editor; [classId] selects the action.
 */
class NotesScreenKtNotesScreen3ExternalSyntheticLambda1(
    val scope: CoroutineScope,
    val first: MutableState<*>,
    val lazyValue: Lazy<*>,
    val second: MutableState<*>,
    val classId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (this.classId) {
            // Case 0 launches on the scope's own dispatcher and hands both states and the lazy
            // value to the coroutine.
            0 ->
                this.scope.launch(block = `NotesScreenKt$NotesScreen$3$1$1$3$3$1$1`(this.first, this.second, this.lazyValue, null) as suspend CoroutineScope.() -> Unit)
            else -> {
                val mutableState = this.first
                val mutableState2 = this.second as MutableState<Boolean>
                // Pinning is toggled on Dispatchers.IO only when a note is loaded. second is set
                // to false either way, right after the launch and before that coroutine has
                // finished.
                if ((mutableState.value as Note?) != null) {
                    this.scope.launch(Dispatchers.IO, block = `NoteEditorScreenKt$NoteEditorScreen$togglePin$1`(mutableState, this.lazyValue, null) as suspend CoroutineScope.() -> Unit)
                }
                mutableState2.value = false
            }
        }
    }
}
