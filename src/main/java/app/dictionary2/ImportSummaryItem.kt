/*
 * Draws the header above the import word list. It shows a bold count of all found words, an
 * optional muted count of words already present, and a full-width select-all row whose checkbox
 * mirrors the checked flag. Content runs inside a lazy list item scope, and all data and the
 * select-all callback come in through the constructor. The caller therefore owns the selection
 * state and must pass a new checked value after onSelectAll runs.
 */
package app.dictionary2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backup.PluralIds
import app.backup.StringIds
import app.cloudsync.SyncCheckboxRow
import app.cloudsync.syncTextDark
import app.cloudsync.syncTextMuted
import app.editor.compose.StringResources
import app.theme.AppColors
import androidx.compose.foundation.shape.RoundedCornerShape

private class ImportSummaryItem(
    private val items: List<ReviewWord>,
    private val alreadyAddedCount: Int,
    private val checked: Boolean,
    private val onSelectAll: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        Column {
            Spacer(Modifier.height(8.dp))
            // The size is passed both as the plural quantity and as the format argument, so 3
            // words picks the plural form for 3 and prints 3.
            Text(
                text = StringResources.plural(PluralIds.gboard_import__words_found, items.size, items.size),
                style = MaterialTheme.typography.headlineSmall,
                color = syncTextDark,
                fontWeight = FontWeight.ExtraBold,
            )
            // With zero already-added words, the muted line and its spacer are left out entirely.
            if (alreadyAddedCount > 0) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = StringResources.plural(PluralIds.gboard_import__already_added, alreadyAddedCount, alreadyAddedCount),
                    style = MaterialTheme.typography.bodyMedium,
                    color = syncTextMuted,
                )
            }
            Spacer(Modifier.height(16.dp))
            // Tapping anywhere on the row toggles selection of all words
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
                .clickable(onClick = onSelectAll)
                .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = StringResources.get(StringIds.gboard_import__select_all),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.primaryColor,
                    fontWeight = FontWeight.Bold,
                )
                // The checkbox is given no click handler and stays enabled; it only reflects
                // checked, while the enclosing row handles the tap.
                SyncCheckboxRow(checked = checked, enabled = true)
            }
            Spacer(Modifier.height(4.dp))
        }
    }
}
