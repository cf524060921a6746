/*
 * Builds the note editor's options menu from two instances of one class that share the same state
 * holders. The instance with classId 0 draws a "more" button in the top bar and a dropdown whose
 * expanded state is the showOptionsMenu flag. Inside that dropdown it creates a classId 1 instance
 * from the same state objects, and that instance emits the Share, Copy, Pin/Unpin and Delete
 * items. Every item action sets showOptionsMenu back to false, which collapses the dropdown on the
 * next recomposition. Pinning and deleting run as coroutines on the scope that is passed in.
 */
package com.syrono.ai.keyboard.app.notes

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// classId 0: top app bar actions with the options menu; classId 1: the options menu items
class NoteEditorMenuContent private constructor(
    private val classId: Int,
    private val context: Context,
    private val noteId: String?,
    private val scope: CoroutineScope,
    private val notesManager: Lazy<NotesManager>,
    private val navController: NavHostController,
    private val contentText: MutableState<TextFieldValue>,
    private val showOptionsMenu: MutableState<Boolean>,
    private val note: MutableState<Note?>,
) {
    /**
     * Selects classId 0, the top bar actions; it differs from the other constructor only in
     * parameter order, so the order of the arguments decides which behaviour a caller gets.
     */
    constructor(
        contentText: MutableState<TextFieldValue>,
        showOptionsMenu: MutableState<Boolean>,
        context: Context,
        noteId: String?,
        scope: CoroutineScope,
        notesManager: Lazy<NotesManager>,
        navController: NavHostController,
        note: MutableState<Note?>,
    ) : this(0, context, noteId, scope, notesManager, navController, contentText, showOptionsMenu, note)

    /**
     * Selects classId 1, the menu items; the dropdown below calls this overload by passing context
     * first.
     */
    constructor(
        context: Context,
        noteId: String?,
        scope: CoroutineScope,
        notesManager: Lazy<NotesManager>,
        navController: NavHostController,
        contentText: MutableState<TextFieldValue>,
        showOptionsMenu: MutableState<Boolean>,
        note: MutableState<Note?>,
    ) : this(1, context, noteId, scope, notesManager, navController, contentText, showOptionsMenu, note)

    @Composable
    operator fun invoke(receiverScope: Any) {
        when (classId) {
            0 -> {
                // The options menu is only offered once the note has some text
                if (contentText.value.annotatedString.text.length > 0) {
                    // The Box gives the DropdownMenu a parent to anchor to, so the menu opens next
                    // to the button.
                    Box {
                        ActionButton(R.drawable.ic_more_vert, "Options") {
                            showOptionsMenu.value = true
                        }
                        DropdownMenu(
                            expanded = showOptionsMenu.value,
                            onDismissRequest = { showOptionsMenu.value = false },
                        ) {
                            // Passes the same MutableState objects down, so when an item clears
                            // showOptionsMenu, the expanded flag read just above sees the change.
                            NoteEditorMenuContent(
                                context,
                                noteId,
                                scope,
                                notesManager,
                                navController,
                                contentText,
                                showOptionsMenu,
                                note,
                            ).invoke(this)
                        }
                    }
                }
            }
            else -> {
                // The action is remembered per context and noteId, but it reads contentText.value
                // only when clicked, so text edits need no new key.
                val onShare = remember(context, noteId) {
                    NoteShareOrCopyAction(context, noteId, contentText, showOptionsMenu, 0)
                }
                DropdownMenuItem(onClick = onShare) {
                    NoteMenuItemContent(context, 0).invoke(this)
                }
                val onCopy = remember(context, noteId) {
                    NoteShareOrCopyAction(context, noteId, contentText, showOptionsMenu, 1)
                }
                DropdownMenuItem(onClick = onCopy) {
                    Text("Copy")
                }
                // When note.value is null, nothing is launched, but the menu still closes at once
                // without waiting for the coroutine.
                val onTogglePin = remember(scope, notesManager) {
                    {
                        scope.launch {
                            note.value?.let { notesManager.value.togglePin(it) }
                        }
                        showOptionsMenu.value = false
                    }
                }
                DropdownMenuItem(onClick = onTogglePin) {
                    // A null note or an unpinned note both show "Pin".
                    Text(if (note.value?.isPinned == true) "Unpin" else "Pin")
                }
                // Closes the menu first, then deletes and pops the back stack in that order inside
                // one coroutine, so navigation waits for the delete. popBackStack runs even when
                // note.value is null.
                val onDelete = remember(scope, notesManager, navController) {
                    {
                        showOptionsMenu.value = false
                        scope.launch {
                            note.value?.let { notesManager.value.deleteNote(it) }
                            navController.popBackStack()
                        }
                        // Without this line the last expression would be the Job from launch, so
                        // the remembered lambda would be typed () -> Job and would not fit
                        // onClick.
                        Unit
                    }
                }
                DropdownMenuItem(onClick = onDelete) {
                    Text("Delete")
                }
            }
        }
    }
}
