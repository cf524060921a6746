/*
 * Renders one dictionary list row for a lazy-list index. The index selects a word from items, and
 * both click callbacks are bound to that word before it is passed to WordListItem.
 */
package app.dictionary.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.util.WordListItem
import app.dictionary.UserDictionaryWord

private class DictionaryItemContent(
    private val items: List<UserDictionaryWord>,
    private val onItemClick: (UserDictionaryWord) -> Unit,
    private val onDeleteClick: (UserDictionaryWord) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be within items' bounds.
        val item = items[index]
        WordListItem(
            userDictionaryWord = item,
            onClick = { onItemClick(item) },
            onDeleteClick = { onDeleteClick(item) }
        )
    }
}
