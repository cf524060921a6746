package app.torlatia

import androidx.compose.foundation.lazy.LazyListState

/**
 * Jumps straight to item 0 with no animated scroll.
 */
private suspend fun scrollToStart(listState: LazyListState) { listState.scrollToItem(0) }
