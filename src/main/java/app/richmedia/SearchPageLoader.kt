/*
 * Loads page one for the current query. When the same query and retry token are already loaded, it
 * only scrolls to the top.
 */
package app.richmedia

import kotlinx.coroutines.delay

suspend fun RichMediaPickerHost.loadSearchPage() {
    if (showingRecents) return
    if (state is ContentState.Loaded && loadedKey == Pair(effectiveQuery, retryToken)) {
        gridState.scrollToItem(0)
        return
    }
    state = ContentState.Loading
    page = 1
    hasNext = false
    if (!effectiveQuery.isNullOrBlank()) {
        delay(250)
    }
    loadContent()
    loadedKey = Pair(effectiveQuery, retryToken)
}
