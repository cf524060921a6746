package app.search

import app.richmedia.ContentType

/**
 * Per-tab pending queries. [takePending] hands back and clears a tab's query while it still matches
 * the current one; setting an empty query clears the tab.
 */
class PendingQueryStore {
  private val pending = mutableMapOf<ContentType, String>()

  fun takePending(tab: ContentType, currentQuery: String, alreadyCached: Boolean): String? {
    // When not cached, the query is kept for a later call.
    if (!alreadyCached) return null
    val query = pending[tab] ?: return null
    // Stored values are already trimmed. Pending "cats" matches a current " cats ". A mismatch
    // leaves the entry in place.
    if (query != currentQuery.trim()) return null
    pending.remove(tab)
    return query
  }

  fun setPending(tab: ContentType, currentQuery: String) {
    val norm = currentQuery.trim()
    if (norm.isEmpty()) pending.remove(tab) else pending[tab] = norm
  }
}
