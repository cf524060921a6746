/*
 * Edits one note's text in Compose: the note is loaded by id on the IO dispatcher, held in a
 * TextFieldValue, and every typed edit goes through onContentChanged. That function caps the text
 * at 2500 characters, saves undo snapshots for a few kinds of edit, and restarts a debounced
 * auto-save. The undo and redo buttons swap in values from UndoRedoManager, and the AI sheet feeds
 * its generated text back through the same edit path. The back button and the back arrow both
 * cancel any pending auto-save, write the text, and only then navigate up. Loading must finish
 * before the field is enabled, focused and given an end-of-text cursor.
 */
package com.syrono.ai.keyboard.app.notes

import app.country.KeyboardStatus
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.BottomAppBar
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.getSelectedText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.SYRONO_GRADIANT_1
import com.syrono.ai.keyboard.app.apptheme.SYRONO_GRADIANT_2
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.lib.compose.LocalPreviewFieldController
import com.syrono.ai.keyboard.lib.util.TextHistoryManager
import com.syrono.ai.keyboard.notesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The whole button is scaled, which is how the AI pulse reaches it. Icons larger than 24dp get a
 * 56dp touch target, others 48dp. When disabled, the icon keeps the ambient content colour but
 * drops to 0.38 alpha.
 */
@Composable
fun ActionButton(
    icon: Int,
    contentDescription: String,
    enabled: Boolean = true,
    scale: Float = 1.0f,
    iconSize: Dp = 24.dp,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .scale(scale)
            // Larger icons get a larger touch target
            .size(if (iconSize > 24.dp) 56.dp else 48.dp),
        enabled = enabled,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = if (enabled) {
                LocalContentColor.current
            } else {
                LocalContentColor.current.copy(alpha = 0.38f)
            }
        )
    }
}

/**
 * A null noteId opens an empty editor. The local functions below capture the remembered state
 * delegates, so coroutines read the latest values when they run, not the values at launch.
 */
@Composable
fun NoteEditorScreen(noteId: String?) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val notesManager by context.notesManager()
    val blockingPrefs by context.blockingPref()
    val scope = rememberCoroutineScope()
    val previewFieldController = LocalPreviewFieldController.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val syroNoEnabled by KeyboardStatus.syroNoEnabledState()
    val prefs by florisPreferenceModel()
    // Read from the tokensUsed preference on each composition. Below 50 it allows the AI button
    // pulse; at 50 or more it allows the premium hint.
    val charCount = prefs.user.tokensUsed.get()

    var currentNote by remember { mutableStateOf<Note?>(null) }
    var textFieldValue by remember { mutableStateOf(TextFieldValue(text = "")) }
    var isLoading by remember { mutableStateOf(true) }
    var showMenu by remember { mutableStateOf(false) }
    var showAIBottomSheet by remember { mutableStateOf(false) }
    var aiPrompt by remember { mutableStateOf("") }
    var isSaving by remember { mutableStateOf(false) }
    var canUndo by remember { mutableStateOf(false) }
    var canRedo by remember { mutableStateOf(false) }
    var isAILoading by remember { mutableStateOf(false) }
    var isPreviewState by remember { mutableStateOf(false) }
    // isWordStage flips to true once, on the first edit whose text holds a space and a non-empty
    // first word. isDirty is set at the same moment and cleared when the AI sheet opens.
    var isWordStage by remember { mutableStateOf(false) }
    var isDirty by remember { mutableStateOf(false) }
    // Becomes true only through the effect that watches isLoading. That enables the field and lets
    // the focus effect run.
    var isEditorReady by remember { mutableStateOf(false) }
    // Holds the snapshot list and currentIndex that the undo and redo buttons and
    // updateUndoRedoStates read.
    val undoRedoManager = remember { UndoRedoManager() }

    // Compared only against the last character of the new text.
    val delimiters = setOf(' ', '.', ',', ';', '!', '?', '\n', '\t')

    var noteText by remember { mutableStateOf("") }
    var showLimitReachedMessage by remember { mutableStateOf(false) }
    // Gets an auto_save snapshot on each auto-save and is cleared after the note loads.
    val textHistoryManager = remember { TextHistoryManager() }
    val requester = remember { FocusRequester() }
    // The pending debounced save. Each new schedule cancels the previous one, so at most one is
    // waiting.
    var autoSaveJob by remember { mutableStateOf<Job?>(null) }
    val characterLimit = 2500

    // Animated values for the background gradient
    val infiniteTransition = rememberInfiniteTransition()
    // Used as the radius of the background gradient, not as a coordinate. It swings between 12000
    // and 1800 px over 15 s, then reverses.
    val centerX by infiniteTransition.animateFloat(
        initialValue = 12000f,
        targetValue = 1800f,
        animationSpec = infiniteRepeatable(
            animation = tween(15000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // The target is recomputed on each composition. While isDirty is set, the text is non-empty
    // and charCount is under 50, the AI button pulses between 1x and 1.8x every 2 s. Otherwise
    // both ends are 1 and it stays still.
    val gradientScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = if (isDirty && textFieldValue.annotatedString.text.length > 0 && charCount < 50) 1.8f else 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // centerY1 and centerY2 become the x and y of the gradient centre Offset, moving over 0.3–0.7
    // and 0.2–0.4 on different periods.
    val centerY1 by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(2500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    val centerY2 by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Function to update undo/redo states
    fun updateUndoRedoStates() {
        // Example: with 3 stored states and currentIndex 2, undo is enabled and redo is disabled.
        // With index 0, only redo is enabled.
        canUndo = undoRedoManager.currentIndex > 0
        canRedo = undoRedoManager.currentIndex < undoRedoManager.states.size - 1
    }

    // Only these five type strings reach the manager. Any other string, such as "auto_save", is
    // dropped and the button flags are left as they are.
    fun saveStateIfNeeded(state: TextFieldValue, type: String) {
        if (setOf(
                "delimiter",
                "selection",
                "ai",
                "start_typing",
                "significant_delete"
            ).contains(type)
        ) {
            undoRedoManager.saveState(state, type)
            updateUndoRedoStates()
        }
    }

    // Debounce: every call cancels the pending job, so the write happens 1.5 s after the last
    // call. textFieldValue is read when the job wakes, so the newest text is stored, not the text
    // at scheduling time.
    fun scheduleAutoSave() {
        autoSaveJob?.cancel()
        autoSaveJob = scope.launch {
            delay(1500)
            isSaving = true
            textHistoryManager.saveState(textFieldValue, "auto_save")
            // A new note (no loaded note) is created by the first save that has text.
            if (currentNote == null && textFieldValue.text.isNotEmpty()) currentNote = notesManager.createNote("")
            // The updated copy is stored back in currentNote, so later saves and the pin toggle
            // use the same id and content.
            currentNote?.let { note ->
                val updatedNote = note.copy(content = textFieldValue.annotatedString.text)
                notesManager.updateNoteContent(updatedNote.id, updatedNote.content)
                currentNote = updatedNote
            }
            isSaving = false
        }
    }

    // Order matters here. The value is clamped first, then every snapshot check compares it with
    // the still-unchanged textFieldValue, and only then is the state replaced and a save
    // scheduled.
    fun onContentChanged(newValue: TextFieldValue) {
        // Character limit detection
        var value = newValue
        // Example: a paste that leaves 2600 characters with the cursor at 2600 is cut to the first
        // 2500, with the cursor coerced to 2500. The toast shows once per crossing.
        if (newValue.annotatedString.text.length > characterLimit) {
            if (showLimitReachedMessage == false) {
                Toast.makeText(
                    context,
                    context.getString(R.string.character_limit_reached_2500),
                    Toast.LENGTH_SHORT
                ).show()
                showLimitReachedMessage = true
            }

            value = TextFieldValue(
                text = newValue.annotatedString.text.take(characterLimit),
                selection = TextRange(
                    start = newValue.selection.start.coerceAtMost(characterLimit),
                    end = newValue.selection.end.coerceAtMost(characterLimit)
                )
            )
        } else if (showLimitReachedMessage) {
            // The flag resets only once the text is below 2400 characters. Small edits near the
            // limit therefore do not toast again.
            if (value.annotatedString.text.length < characterLimit - 100) {
                showLimitReachedMessage = false
            }
        }

        // Despite its name, selectedLength is the length of the text before this edit. A value of
        // 0 marks typing that starts from an empty note.
        val selectedLength = textFieldValue.annotatedString.text.length
        val newLength = value.annotatedString.text.length

        // Detect when new text is entered
        if (textFieldValue.annotatedString.text != value.annotatedString.text
            && selectedLength == 0 && newLength > 0
        ) {
            // Only save initial state when starting to type from empty
            saveStateIfNeeded(textFieldValue, "start_typing")
        }

        // After the first word, isWordStage stays true and this split is skipped on later edits.
        if (!isWordStage && value.text.contains(" ")) {
            // Split by whitespace
            val words =
                value.text.trim().split(Regex("\\s+"))

            // Text of only spaces trims to "" and splits to [""], so words[0] is empty and nothing
            // flips. For "hi " the first word is "hi".
            if (words.isNotEmpty() && words[0].isNotEmpty()) {
                // User has typed a complete word
                isWordStage = true
                isDirty = true
            }
        }

        // Detect significant deletions (more than 10 characters removed)
        if (textFieldValue.annotatedString.text != value.annotatedString.text &&
            (textFieldValue.annotatedString.text.length - value.annotatedString.text.length) > 10
        ) {
            // Example: going from 30 to 15 characters removes 15, which is more than 10, so the
            // old 30-character value is saved. Insertions give a negative difference and never
            // match.
            saveStateIfNeeded(textFieldValue, "significant_delete")
        }

        // Detect when a delimiter is added
        if (textFieldValue.annotatedString.text != value.annotatedString.text && newLength > 0 && selectedLength > 0) {
            val lastChar = value.annotatedString.text.lastOrNull()
            if (lastChar != null && lastChar in delimiters) {
                saveStateIfNeeded(textFieldValue, "delimiter")
            }
        }

        // Detect selection changes
        if (textFieldValue.annotatedString.text != value.annotatedString.text &&
            !textFieldValue.selection.collapsed && value.selection.collapsed
        ) {
            // Matches replacing a selected range, such as typing over a selection, which collapses
            // it. The value before the replacement is what gets saved.
            saveStateIfNeeded(textFieldValue, "selection")
        }

        // Keep the previous text content
        noteText = textFieldValue.annotatedString.text

        // Update text field state
        textFieldValue = value
        scheduleAutoSave()
    }

    // The pending auto-save is cancelled so it cannot write after this. Navigation waits inside
    // the same coroutine until the content write has been issued. A new note is created only if
    // there is text.
    fun saveAndLeave() {
        scope.launch {
            autoSaveJob?.cancel()
            if (currentNote == null && textFieldValue.text.isNotEmpty()) currentNote = notesManager.createNote("")
            currentNote?.let { note ->
                notesManager.updateNoteContent(note.id, textFieldValue.annotatedString.text)
            }
            navController.navigateUp()
        }
    }

    // The system back gesture uses the same save-then-leave path as the toolbar arrow.
    BackHandler { saveAndLeave() }

    LaunchedEffect(Unit) {
        previewFieldController?.isVisible = false
    }

    // Lazy Load the Note Data
    LaunchedEffect(noteId) {
        // The lookup runs on IO, and all state writes happen after the switch to Main.
        scope.launch(Dispatchers.IO) {
            // A null or unknown id leaves currentNote null and the editor empty.
            val curNote = noteId?.let { notesManager.getNoteById(it) }

            withContext(Dispatchers.Main) {
                currentNote = curNote
                if (curNote != null) {
                    textFieldValue = TextFieldValue(
                        text = curNote.content,
                        selection = TextRange(curNote.content.length)
                    )
                }
                // The baseline snapshot is the loaded text, or empty for a new note. It is set
                // before isLoading drops, so no edit can be made before the undo history exists.
                undoRedoManager.initialize(textFieldValue)
                textHistoryManager.clear()
                isLoading = false
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(
                        white.copy(alpha = 0.4f),
                        SYRONO_GRADIANT_1.copy(alpha = 0.1f),
                        SYRONO_GRADIANT_2.copy(alpha = 0.09f),
                        SYRONO_GRADIANT_1.copy(alpha = 0.12f),
                        SYRONO_GRADIANT_2.copy(alpha = 0.09f)
                    ),
                    center = Offset(centerY1, centerY2),
                    radius = centerX
                )
            )
    ) {

        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = { saveAndLeave() }) {
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "Back"
                            )
                        }
                    },
                    actions = {
                        IconButton(onClick = { showMenu = true }) {
                            Icon(
                                Icons.Filled.MoreVert,
                                contentDescription = "More"
                            )
                        }
                        DropdownMenu(
                            expanded = showMenu,
                            onDismissRequest = { showMenu = false }
                        ) {
                            // Each click wraps the current textFieldValue in a new state holder.
                            // Writes the action makes to that holder do not reach the editor's
                            // textFieldValue. The label for index 0 comes from NoteMenuItemContent
                            // with the same index.
                            DropdownMenuItem(onClick = { showMenu = false; NoteShareOrCopyAction(context, noteId, mutableStateOf(textFieldValue), mutableStateOf(false), 0)() }) { NoteMenuItemContent(context, 0)(this) }
                            DropdownMenuItem(onClick = { showMenu = false; NoteShareOrCopyAction(context, noteId, mutableStateOf(textFieldValue), mutableStateOf(false), 1)() }) { Text("Copy") }
                            // Shown only once a note exists. The note goes into a temporary state,
                            // togglePinNote updates it, and the result is copied back so the
                            // Pin/Unpin label follows it.
                            currentNote?.let { note ->
                                DropdownMenuItem(onClick = { showMenu = false; scope.launch { val pinned = mutableStateOf<Note?>(note); togglePinNote(pinned, context.notesManager()); currentNote = pinned.value } }) { Text(if (note.isPinned) "Unpin" else "Pin") }
                            }
                            // Deletes by the loaded or created note's id, falling back to the
                            // route's noteId. If both are null nothing is deleted, but the toast
                            // and navigation still happen.
                            DropdownMenuItem(onClick = {
                                showMenu = false
                                scope.launch {
                                    (currentNote?.id ?: noteId)?.let { notesManager.deleteNoteById(it) }
                                    Toast.makeText(context, "Note deleted", Toast.LENGTH_SHORT).show()
                                    navController.navigateUp()
                                }
                            }) {
                                Text("Delete")
                            }
                        }
                    },
                    backgroundColor = Color.Transparent,
                    elevation = 0.dp
                )
            },
            bottomBar = {
                BottomAppBar(
                    backgroundColor = Color.Transparent,
                    elevation = 0.dp
                ) {
                    // Undo Button
                    ActionButton(
                        icon = R.drawable.undo,
                        contentDescription = "Undo",
                        enabled = canUndo,
                        onClick = {
                            val previousState = undoRedoManager.undo()
                            if (previousState != null) {
                                // Undo sets the value directly, bypassing onContentChanged, so no
                                // limit check or snapshot runs. The restored text is still
                                // auto-saved.
                                textFieldValue = previousState
                                updateUndoRedoStates()
                                scheduleAutoSave()
                            }
                        }
                    )

                    // Redo Button
                    ActionButton(
                        icon = R.drawable.redo,
                        contentDescription = "Redo",
                        enabled = canRedo,
                        onClick = {
                            val nextState = undoRedoManager.redo()
                            if (nextState != null) {
                                textFieldValue = nextState
                                updateUndoRedoStates()
                                scheduleAutoSave()
                            }
                        }
                    )

                    // Takes up the free width, pushing the AI button to the far end.
                    Spacer(modifier = Modifier.weight(1f))

                    // AI Button
                    ActionButton(
                        icon = R.drawable.sparkle_ai,
                        contentDescription = "sparkle",
                        scale = gradientScale,
                        iconSize = 32.dp,
                        onClick = {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                            aiPrompt = ""
                            isDirty = false
                            showAIBottomSheet = true
                        }
                    )
                }
            },
            backgroundColor = Color.Transparent
        ) { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // Shows the spinner until the load coroutine sets isLoading to false.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                } else {
                    // Editing is disabled until isEditorReady, and read-only while preview or AI
                    // loading is active. Changes go through onContentChanged.
                    BasicTextField(
                        value = textFieldValue,
                        onValueChange = { onContentChanged(it) },
                        enabled = isEditorReady,
                        readOnly = isPreviewState || isAILoading,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .focusRequester(requester)
                    )

                    // This is the complement of the pulse condition at 50 or more, shown only
                    // while SyroNo is enabled.
                    if (syroNoEnabled && charCount >= 50 && isDirty) {
                        Text(
                            text = context.getString(R.string.look_premium_feature),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(8.dp)
                        )
                    }
                }
            }
        }
    }

    // Re-syncs the undo and redo flags after any value change, including edits that saved no
    // snapshot.
    LaunchedEffect(textFieldValue) {
        updateUndoRedoStates()
    }

    // Sequence: the load sets isLoading to false, the effect below then sets isEditorReady, and
    // this effect runs again with both true. It then focuses the field and moves the cursor to the
    // end.
    LaunchedEffect(isLoading, isEditorReady) {
        if (!isLoading && isEditorReady) {
            requester.requestFocus()
            textFieldValue = textFieldValue.copy(
                selection = TextRange(textFieldValue.annotatedString.text.length)
            )
        }
    }

    LaunchedEffect(isLoading) {
        if (!isLoading) {
            isEditorReady = true
        }
    }

    // AI notes bottom sheet
    if (showAIBottomSheet) {
        // A collapsed selection sends an empty string, so the sheet gets selected text only when a
        // range is selected.
        val selectedText = if (!textFieldValue.selection.collapsed) {
            textFieldValue.getSelectedText().text
        } else {
            ""
        }
        // Arguments in order: the prompt, the full note text, the selected text, a dismiss
        // callback and a callback for the generated result.
        NotesAIBottomSheet(
            aiPrompt,
            textFieldValue.annotatedString.text,
            selectedText,
            {
                showAIBottomSheet = false
                // Focus is requested from a coroutine after the sheet is hidden.
                scope.launch { requester.requestFocus() }
            },
            { generatedText ->
                // Commit the current state before applying the generated text
                saveStateIfNeeded(textFieldValue, "ai")
                // The generated text replaces the whole note through the normal edit path. It is
                // clamped to 2500 characters, the cursor goes to its end, and an auto-save is
                // scheduled. The "ai" snapshot just before lets undo bring back the earlier text.
                onContentChanged(
                    TextFieldValue(
                        text = generatedText,
                        selection = TextRange(generatedText.length)
                    )
                )
                showAIBottomSheet = false
                scope.launch { requester.requestFocus() }
            }
        )
    }
}
