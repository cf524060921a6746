package com.syrono.ai.keyboard.app.notes

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.notesManager
import app.notes.screen.NoteExporter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The notes list (route "notes"): pinned notes, then the others, filtered by the search field. A
 * long press starts selection mode, in which the top bar pins/unpins or deletes the selected notes;
 * the button opens a new note; outside selection, the download action exports all notes as plain text.
 */
@Composable
fun NotesScreen() {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val notesManager = context.notesManager()
    val scope = rememberCoroutineScope()
    val allNotes = remember { mutableStateOf<List<Note>>(emptyList()) }
    val isSelectionMode = remember { mutableStateOf(false) }
    val selectedNoteIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    val searchQuery = remember { mutableStateOf("") }
    val fabVisible = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) { notesManager.value.allNotes.collect { allNotes.value = it } }
    // "Download all notes": the stored notes as plain text, written to the file the user picks.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        val written = runCatching { context.contentResolver.openOutputStream(uri)!!.use { it.write(NoteExporter.exportNotes(allNotes.value).toByteArray()) } }.isSuccess
        Toast.makeText(context, if (written) R.string.notes_sunset__download_success else R.string.notes_sunset__download_failure, Toast.LENGTH_SHORT).show()
    }
    LaunchedEffect(Unit, block = showFab(fabVisible))
    BackHandler(enabled = isSelectionMode.value) {
        selectedNoteIds.value = emptySet()
        isSelectionMode.value = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { NotesTitle(isSelectionMode, selectedNoteIds) },
                navigationIcon = {
                    IconButton(onClick = {
                        if (isSelectionMode.value) {
                            selectedNoteIds.value = emptySet()
                            isSelectionMode.value = false
                        } else {
                            navController.popBackStack()
                        }
                    }) {
                        if (isSelectionMode.value) NotesScreenIconLambda.closeSelectionIcon() else NotesScreenIconLambda.backIcon()
                    }
                },
                actions = {
                    if (isSelectionMode.value) {
                        IconButton(onClick = {
                            scope.launch { bulkPinSelectedNotes(allNotes, selectedNoteIds, notesManager, isSelectionMode) }
                        }) { pinSelected(allNotes, selectedNoteIds) }
                        IconButton(onClick = {
                            scope.launch { bulkDeleteSelectedNotes(selectedNoteIds, notesManager, isSelectionMode) }
                        }) { NotesScreenIconLambda.deleteSelectedIcon() }
                    } else if (allNotes.value.isNotEmpty()) {
                        IconButton(onClick = {
                            Analytics.track("clicked_download_all_notes", mapOf("count" to allNotes.value.size))
                            exportLauncher.launch("SyroNo-drafts-" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".txt")
                        }) { Icon(Icons.Filled.Download, contentDescription = stringResource(R.string.notes_sunset__download_all)) }
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp,
            )
        },
        floatingActionButton = {
            if (fabVisible.value && !isSelectionMode.value) {
                FloatingActionButton(onClick = {
                    Analytics.track("clicked_create_note", null)
                    navController.navigate("notes/create")
                }) {
                    Icon(painterResource(R.drawable.ic_add), contentDescription = null)
                }
            }
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            TextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                placeholder = { NotesScreenIconLambda.searchPlaceholder() },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            )
            val query = searchQuery.value.trim()
            val shown = allNotes.value.filter {
                query.isEmpty() || it.title.contains(query, ignoreCase = true) || it.content.contains(query, ignoreCase = true)
            }
            val (pinned, others) = shown.partition { it.isPinned }
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
                if (pinned.isNotEmpty()) {
                    item { NotesScreenSectionLambda.pinnedHeader() }
                    items(pinned, key = { it.id }) { note -> NoteListItem(note, navController, selectedNoteIds, isSelectionMode) }
                }
                if (others.isNotEmpty()) {
                    if (pinned.isNotEmpty()) item { NotesScreenSectionLambda.othersHeader() }
                    items(others, key = { it.id }) { note -> NoteListItem(note, navController, selectedNoteIds, isSelectionMode) }
                }
            }
        }
    }
}

@Composable
private fun NoteListItem(
    note: Note,
    navController: androidx.navigation.NavHostController,
    selectedNoteIds: androidx.compose.runtime.MutableState<Set<String>>,
    isSelectionMode: androidx.compose.runtime.MutableState<Boolean>,
) {
    val visible = remember { MutableTransitionState(false).apply { targetState = true } }
    AnimatedVisibility(
        visibleState = visible,
        modifier = Modifier.padding(vertical = 4.dp),
        content = NoteCardContent(note, navController, selectedNoteIds, isSelectionMode, 0),
    )
}
