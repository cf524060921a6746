package app.dictionary2

import androidx.compose.foundation.lazy.LazyListScope

/**
 * The dictionary entries as lazy-list content: a header item, one selectable
 * row per entry, and a bottom item.
 *
 * Rows are keyed by word and shortcut so their item state survives list updates.
 */
class DictionaryListContent(
    private val entries: List<DictionaryEntry>,
    private val limit: Int,
    private val onEntryAction: () -> Unit,
    private val showHeader: Boolean,
    private val selectedKeys: Set<String?>,
    private val onSelectionChange: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "header") { ImportSummaryItem(entries, limit, onEntryAction, showHeader) }
        scope.items(
            count = entries.size,
            key = { val entry = entries[it]; "${entry.word}\u0000${entry.shortcut.orEmpty()}" },
            contentType = { _ -> "dictionary-entry" },
        ) { index ->
            val entry = entries[index]
            val selectionKey = selectionKey(entry)
            SelectableDictionaryItem(
                entry = entry,
                selectionKey = selectionKey,
                selected = selectionKey in selectedKeys,
                onSelectionChange = onSelectionChange,
            )
        }
        scope.item(key = "bottom") { DictionaryListFooter() }
    }
}
