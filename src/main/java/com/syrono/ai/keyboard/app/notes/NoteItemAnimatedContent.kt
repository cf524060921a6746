/*
 * Animates one note card into a grid column: the shared showContent flag drives visibility, and
 * NoteCardContent draws the card with the selection state passed through unchanged. The fade and
 * the slide use the same timing, so they start and finish together.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.notes.database.Note
import java.util.ArrayList

// Grid item that fades and slides in; list 0 starts after 300 ms, the other list after 400 ms.
@Composable
internal fun ColumnScope.NoteItemAnimatedContent(
    items: ArrayList<Note>,
    index: Int,
    showContent: MutableState<Boolean>,
    navController: NavHostController,
    selectedNoteIds: MutableState<Set<String>>,
    isSelectionMode: MutableState<Boolean>,
    listId: Int
) {
    // Indexes directly, so index must be within the bounds of items or this throws.
    val item = items[index]
    // Any listId other than 0 gets the longer delay, so that list appears 100 ms after list 0.
    val delayMillis = if (listId == 0) 300 else 400
    // Only an enter transition is set; the slide starts half the card's height lower, e.g. 100 px
    // for a 200 px card.
    AnimatedVisibility(
        visible = showContent.value,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = delayMillis,
                easing = FastOutSlowInEasing
            )
        ) +
                slideInVertically(
                    animationSpec = tween(
                        durationMillis = 400,
                        delayMillis = delayMillis,
                        easing = FastOutSlowInEasing
                    ),
                    initialOffsetY = { fullHeight -> fullHeight / 2 }
                )
    ) {
        NoteCardContent(
            item = item,
            navController = navController,
            selectedNoteIds = selectedNoteIds,
            isSelectionMode = isSelectionMode
        )
    }
}
