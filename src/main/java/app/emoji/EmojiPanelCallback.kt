/*
 * Wraps buildEmojiPanel in a callback so callers later pass only a host and an item.
 */
package app.emoji

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.prefs.PrefsDelegate

/**
 * The callback adds no checks of its own, and every buildEmojiPanel call gets the same captured
 * references.
 */
fun rememberEmojiPanelCallback(
    enabled: Boolean,
    scope: CoroutineScope,
    emojis: Lazy<Any>,
    emojisState: MutableState<EmojiSet?>,
    queryState: MutableState<String>,
    context: Context,
    recents: PrefsDelegate,
    recentStore: MutableState<List<ScheduledItem>>
): (OverlayHost, ScheduledItem) -> Unit = { host, item ->
    buildEmojiPanel(enabled, scope, emojis, emojisState, queryState, context, recents, recentStore, host, item)
}
