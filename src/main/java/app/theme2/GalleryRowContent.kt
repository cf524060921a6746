/*
 * Draws one row of a lazy theme grid. Each item gets an equal-width cell and is drawn by
 * ThemeCardContent, which is told whether the item is selected, whether it is downloading and
 * where it sits in the gallery.
 */
package app.theme2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.GalleryRowContent(
    rowIndex: Int,
    items: List<List<MarkerInterface>>,
    columns: Int,
    selectedTheme: String,
    downloadingThemes: Collection<String>,
    galleryPositions: List<Int?>,
    galleryCells: List<*>,
    onCellClick: (MarkerInterface) -> Unit,
    onCellLongClick: (MarkerInterface) -> Unit
) {
    val row = items[rowIndex]
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = screenPadding)
            .padding(bottom = tileGap),
        horizontalArrangement = Arrangement.spacedBy(tileGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        row.forEachIndexed { index, item ->
            Box(Modifier.weight(1f)) {
                val isSelectedTheme = matchesTheme(item, selectedTheme)
                ThemeCardContent(
                    item = item,
                    isSelectedTheme = isSelectedTheme,
                    isDownloading = (item as? ImageThemeItem)?.let {
                        // Only an ImageThemeItem can be downloading; any other item, or one whose
                        // themeID is absent, yields false.
                        downloadingThemes.contains(it.theme.themeID)
                    } == true,
                    galleryCell = galleryPositions[rowIndex * columns + index]?.let {
                        it to galleryCells.size
                    },
                    onClick = { onCellClick(item) },
                    onLongClick = onCellLongClick
                )
            }
        }

        // Pads a short last row with weighted spacers so its cells stay as wide as those in full
        // rows: a row of 2 with columns 3 gets one spacer.
        repeat(columns - row.size) {
            Spacer(Modifier.weight(1f))
        }
    }
}
