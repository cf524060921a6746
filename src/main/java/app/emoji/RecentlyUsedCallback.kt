/*
 * Builds a callback that records an item as recently used, but only when the host is
 * RECENTLY_USED; items from other hosts are ignored.
 */
package app.emoji

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.prefs.PrefsDelegate

fun rememberRecentlyUsedCallback(
    scope: CoroutineScope,
    recents: PrefsDelegate,
    store: MutableState<List<ScheduledItem>>,
    context: Context
): (OverlayHost, ScheduledItem) -> Unit = { host, item ->
    if (host == OverlayHost.RECENTLY_USED) {
        // Recording runs in a launched coroutine, so the callback returns before recording
        // finishes.
        scope.launch {
            recordRecentlyUsed(item, recents, store, context)
        }
    }
}
