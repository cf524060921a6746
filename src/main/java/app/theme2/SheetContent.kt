/*
 * Composes one theme preview into a column, branching first on kind and then, for the sheet, on
 * the item's runtime type.
 */
package app.theme2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Kind 0 draws a theme tile; other kinds draw the preview shown in the preset actions sheet
class SheetContent(val item: MarkerInterface, val kind: Int) {
    @Composable
    fun render(scope: ColumnScope) {
        when (kind) {
            0 -> {
                // The cast throws if kind 0 is paired with any other item type; the open action is
                // shown without a handler.
                ThemePreviewTile((item as ThemeDrawableItem).drawableId, showOpenAction = true, openAction = null)
            }
            else -> {
                // Items that are neither a ThemeDrawableItem nor an ImageThemeItem draw nothing.
                when (item) {
                    is ThemeDrawableItem ->
                        ThemePreviewTile((item as ThemeDrawableItem).drawableId)
                    is ImageThemeItem -> {
                        val themeImage = (item as ImageThemeItem).theme.thumbnailImage
                        ThemeWebPreview(themeImage)
                    }
                }
            }
        }
    }
}
