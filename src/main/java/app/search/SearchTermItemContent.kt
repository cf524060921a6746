/*
 * Renders the history entry at index in a lazy list. It builds a SearchTermItem from the term,
 * both colors and click handlers made from keyboardManager and the term.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.currency.KeyInputController
import app.richmedia.ContentType

private class SearchTermItemContent(
    private val items: List<String>,
    private val contentColor: Long,
    private val mutedColor: Long,
    private val keyboardManager: Lazy<KeyInputController>,
    private val tab: ContentType,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val term = items[index]
        val color = contentColor
        val uriHandler = mutedColor
        val manager = SearchTermItemOnClick(keyboardManager, term)
        val coroutineScope = GifAutocompleteResult(keyboardManager, term)
        // Dismissing the removal calls selectTerm, which drops this term from the tab's stored
        // history case-insensitively.
        SearchTermItem(
            query = term,
            contentColor = color,
            mutedColor = uriHandler,
            onTermClick = manager,
            onRemoveClick = coroutineScope,
            onRemoveClickDismiss = {
                keyboardManager.value.searchTermHistory.selectTerm(tab, term)
            },
        )
    }
}
