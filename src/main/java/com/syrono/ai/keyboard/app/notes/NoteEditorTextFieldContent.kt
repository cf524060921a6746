/*
 * Renders the note body as a borderless Material TextField bound to contentText. Each edit goes to
 * onContentChanged together with the editor's shared states: the undo/redo flags, the typing and
 * highlight flags, the last text, the autosave job and the note. That function therefore does all
 * per-edit work. Focus changes write contentHasFocus, and gaining focus recomputes canUndo and
 * canRedo from undoRedoManager. The class is a composable function of AnimatedVisibilityScope, so
 * an instance can serve as animated content.
 */
package com.syrono.ai.keyboard.app.notes

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.lib.util.TextHistoryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Every MutableState here belongs to the caller. This class only reads those states or hands them
 * on, so the caller sees every change made during editing.
 */
internal class NoteEditorTextFieldContent(
    private val context: Context,
    private val contentText: MutableState<TextFieldValue>,
    private val contentHasFocus: MutableState<Boolean>,
    private val canUndo: MutableState<Boolean>,
    private val canRedo: MutableState<Boolean>,
    private val hasShownLimitToast: MutableState<Boolean>,
    private val hasStartedTyping: MutableState<Boolean>,
    private val showAIHighlight: MutableState<Boolean>,
    private val lastContentText: MutableState<TextFieldValue>,
    private val autoSaveJob: MutableState<Job?>,
    private val isSaving: MutableState<Boolean>,
    private val note: MutableState<Note?>,
    private val contentFocusRequester: FocusRequester,
    private val undoRedoManager: UndoRedoManager,
    private val textHistoryManager: TextHistoryManager,
    private val delimiters: Set<String>,
    private val notesManager: kotlin.Lazy<NotesManager>,
    private val scope: CoroutineScope,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The field is controlled: it shows only contentText.value, so a keystroke appears only
        // once the new value reaches contentText.
        TextField(
            value = contentText.value,
            onValueChange = remember(context, undoRedoManager, scope, notesManager, textHistoryManager) {
                {
                    // The final argument, it, is the new TextFieldValue from the field. It is
                    // passed in alongside the state it will update.
                    onContentChanged(
                        context,
                        delimiters,
                        hasShownLimitToast,
                        contentText,
                        undoRedoManager,
                        canUndo,
                        canRedo,
                        hasStartedTyping,
                        showAIHighlight,
                        lastContentText,
                        scope,
                        autoSaveJob,
                        textHistoryManager,
                        isSaving,
                        note,
                        notesManager,
                        it,
                    )
                }
            },
            modifier = Unit.let {
                // The chain is built step by step inside Unit.let. The 16 dp padding sits inside
                // the full-size bounds, and focusRequester comes before onFocusChanged.
                var modifier: Modifier = Modifier
                modifier = modifier.fillMaxSize()
                modifier = modifier.padding(16.dp)
                modifier = modifier.focusRequester(contentFocusRequester)
                // Tracks focus and refreshes the undo/redo availability when the field gains focus
                modifier = modifier.onFocusChanged(
                    remember<(FocusState) -> Unit>(undoRedoManager) {
                        ({
                            // contentHasFocus is written on every focus event, losing focus
                            // included.
                            contentHasFocus.value = it.isFocused
                            if (it.isFocused) {
                                // For example, with currentIndex 0 and 3 stored states, canUndo
                                // becomes false and canRedo becomes true.
                                updateUndoRedoStates(undoRedoManager, canUndo, canRedo)
                            }
                        })
                    }
                )
                modifier
            },
            placeholder = { NoteContentPlaceholder() },
            textStyle = body2.copy(color = black),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Default
            ),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}
