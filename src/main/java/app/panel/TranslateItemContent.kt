/*
 * Wraps the translate card in a full-width rounded surface so it can serve as a lazy list item.
 * The card is built by TranslateCardContent, with every value passed through unchanged.
 */
package app.panel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.Surface

/**
 * One item in the lazy list: the card holding the translated [text] and its action button.
 */
internal class TranslateItemContent(
    private val cardColor: Color,
    private val buttonColor: Color,
    private val onClick: () -> Unit,
    private val text: String,
    private val textColor: Color,
    private val expanded: Boolean,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Padding is 16 dp on all sides, and the corners are rounded at 8 percent of the shape's
        // size, with no border.
        Surface(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(8),
            border = null,
            color = cardColor
        ) {
            // Builds a fresh card object on each composition and calls it at once inside the
            // surface.
            TranslateCardContent(buttonColor, onClick, text, textColor, expanded).invoke()
        }
    }
}
