/*
 * Draws one entry of the notes list. NoteCard wraps a Box that draws the outline and takes taps
 * and long presses, and inside it NoteContentPreview shows the note text. Only the outer Box draws
 * a visible edge, because the inner card is transparent and has no border or elevation. Both use
 * the same 16.dp corner radius, so the outline follows the card's shape.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body3
import com.syrono.ai.keyboard.app.notes.database.Note

/**
 * Transparent card showing a preview of the note's content
 */
@Composable
private fun NoteContentPreview(note: Note) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color.Transparent,
        border = null,
        elevation = 0.dp,
    ) {
        // When the content is empty, the spacer and the padded text are both skipped, leaving
        // nothing inside the outline.
        if (note.content.length > 0) {
            Spacer(Modifier.height(8.dp))
            // Long notes stop at six lines with an ellipsis, drawn in black at 70% opacity.
            Text(
                text = note.content,
                modifier = Modifier.padding(12.dp),
                color = black.copy(alpha = 0.7f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 6,
                style = body3,
            )
        }
    }
}

/**
 * One note of the notes list: the content preview, outlined more strongly while selected; a tap
 * and a long press go to the given handlers.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NoteCard(note: Note, isSelected: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    // Selection changes only the outline: 2.dp in the theme primary colour when selected,
    // otherwise 1.dp black at 10% opacity.
    Box(
        Modifier
            .fillMaxWidth()
            .border(
                width = if (isSelected) 2.dp else 1.dp,
                color = if (isSelected) MaterialTheme.colors.primary else black.copy(alpha = 0.1f),
                shape = RoundedCornerShape(16.dp),
            )
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
    ) {
        NoteContentPreview(note)
    }
}
