package app.panel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color

/**
 * LazyList content of the translate panel: the card with the translated text, then a trailing item.
 */
internal class TranslateListContent(
    private val cardColor: Color,
    private val buttonColor: Color,
    private val onClick: () -> Unit,
    private val text: String,
    private val textColor: Color,
    private val expanded: Boolean,
) : LazyListScope.() -> Unit {
    /**
     * Emits exactly two items: the card holding the translated text, then an empty trailing item.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            TranslateItemContent(cardColor, buttonColor, onClick, text, textColor, expanded).invoke(this)
        }
        // This item has no content and renders nothing.
        scope.item {}
    }
}
