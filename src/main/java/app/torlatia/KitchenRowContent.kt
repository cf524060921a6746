/*
 * Fills a lazy list with mashup tiles keyed by mashup id, handing each tile the shared pending,
 * result and scroll state along with the insert callback.
 */
package app.torlatia

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import kotlinx.coroutines.CoroutineScope
import app.richmedia.NameProvider

/** Row content: one tile per mashup. */
private class KitchenRowContent(val mashups: List<EmojiMashup>, val color: Long, val pendingId: MutableState<String?>, val scrollState: Any?, val scope: CoroutineScope, val keyboardManager: Lazy<KeyboardManager>, val context: Context, val onInserted: () -> Unit, val lastResult: MutableState<NameProvider?>) {
    /**
     * The scope argument must be a LazyListScope or the cast throws. Ids must be unique, because
     * lazy list keys tie each tile's state to its mashup.
     */
    fun invoke(scope: Any?) {
        (scope as LazyListScope).items(mashups, key = { it.id }) { mashup ->
            MashupTileContent(mashup, color, pendingId, scrollState, this@KitchenRowContent.scope, keyboardManager, context, onInserted, lastResult)
        }
    }
}
