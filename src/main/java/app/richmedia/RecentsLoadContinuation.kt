package app.richmedia

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Jumps the row back to its first item when there are recents and it is scrolled no further than index 1. */
internal fun recentsScrollEffect(
    hasRecents: Boolean,
    rowState: LazyListState
): suspend CoroutineScope.() -> Unit = {
    if (hasRecents && rowState.firstVisibleItemIndex <= 1) {
        // Jumps to the first item without animation.
        rowState.scrollToItem(0)
    }
}
