/*
 * Supplies two pieces of the notes top bar: a title that switches between the selection count and
 * the drafts title, and a pin icon whose look depends on whether every selected note is already
 * pinned.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.notes.database.Note

/**
 * Top bar title: the number of selected notes in selection mode, otherwise the drafts title
 */
@Composable
fun NotesTitle(isSelectionMode: MutableState<Boolean>, selectedNoteIds: MutableState<out Set<*>>) {
    val title = if (isSelectionMode.value) {
        // The count is the size of the selected id set, so three selected notes give the selected
        // string formatted with 3.
        stringResource(R.string.selected, selectedNoteIds.value.size)
    } else {
        stringResource(R.string.all_drafts)
    }
    Text(title, color = black)
}

/**
 * Menu option for pinning selected items
 */
@Composable
fun pinSelected(notes: MutableState<List<Note>>, selectedNoteIds: MutableState<out Set<*>>) {
    // Selected ids with no matching note are ignored. An empty selection makes all() true and
    // shows the filled pin. If two of three selected notes are pinned, the result is false and the
    // plain pin is shown.
    val allSelectedArePinned = notes.value.filter { selectedNoteIds.value.contains(it.id) }.all { it.isPinned }
    Icon(
        painter = painterResource(if (allSelectedArePinned) R.drawable.ic_pin_filled else R.drawable.ic_pin),
        contentDescription = if (allSelectedArePinned) "Unpin selected" else "Pin selected",
        tint = black,
        modifier = Modifier
    )
}
