/*
 * Draws one selectable word row of the import list, looked up by index in the shared items list.
 * Selection is keyed by the word string in the selected set, and taps pass the whole ReviewWord to
 * onToggle, so the caller updates the set. Rows for words already added are faded, not clickable,
 * labelled as already added, and show a disabled, unchecked box.
 */
package app.dictionary2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backup.StringIds
import app.cloudsync.SyncCheckboxRow
import app.cloudsync.SyncUi
import app.cloudsync.syncTextDark
import app.cloudsync.syncTextFaint
import app.editor.compose.StringResources

/**
 * Reads the alreadyAdded flag; every faded and disabled choice below goes through it.
 */
private val ReviewWord.isAlreadyAdded: Boolean get() = alreadyAdded

private class SelectableItemRow(
    private val items: List<ReviewWord>,
    private val selected: Set<String>,
    private val onToggle: (ReviewWord) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // An index past the end of items throws here.
        val item = items[index]
        // Words that are already in the dictionary can never be checked
        val checked = !item.isAlreadyAdded && selected.contains(item.word)
        val rowBackground = if (item.isAlreadyAdded) SyncUi.rowBackgroundFaint else SyncUi.rowBackground
        // The outer vertical padding comes before clip and background, so the 4 dp gap between
        // rows stays unpainted and untappable; the inner padding comes after clickable, so the
        // whole rounded area responds to taps.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(rowBackground, RectangleShape)
                .clickable(enabled = !item.isAlreadyAdded, onClick = { onToggle(item) })
                .padding(start = 18.dp, top = 14.dp, end = 14.dp, bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = item.word,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
                color = if (item.isAlreadyAdded) syncTextFaint else syncTextDark,
                fontWeight = FontWeight.SemiBold,
            )
            // Rows without a shortcut show no chip; for already-added words the chip loses its
            // background and uses the faint text colour.
            item.shortcut?.let { shortcut ->
                Text(
                    text = shortcut,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (item.isAlreadyAdded) Color.Transparent else shortcutChip, RectangleShape)
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = if (item.isAlreadyAdded) syncTextFaint else shortcutText,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            if (item.isAlreadyAdded) {
                Text(
                    text = StringResources.get(StringIds.gboard_import__already_added_label),
                    style = MaterialTheme.typography.bodySmall,
                    color = syncTextFaint,
                )
            }
            // The checkbox is disabled exactly when the row's click is disabled.
            SyncCheckboxRow(checked = checked, enabled = !item.isAlreadyAdded)
        }
    }
}
