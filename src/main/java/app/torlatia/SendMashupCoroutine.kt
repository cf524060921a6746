package app.torlatia

import app.currency.KeyboardFlags
import app.analytics2.AnalyticsFacade
import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import app.richmedia.CopiedToClipboard
import app.richmedia.Failed
import app.richmedia.Inserted
import app.richmedia.MediaKind
import app.richmedia.NameProvider
import app.richmedia.RichMediaInserter
import app.richmedia.RichMediaItem
import app.richmedia.RichMediaVariant

/**
 * Inserts [mashup] as a 512x512 PNG sticker, records the outcome and duration, clears the pending state, and calls
 * [onInserted] when the sticker was inserted.
 */
private suspend fun sendMashup(context: Context, mashup: EmojiMashup, onInserted: () -> Unit, keyboardManager: Lazy<KeyboardManager>, pendingId: MutableState<String?>, lastResult: MutableState<NameProvider?>) {
    val clock = SystemClock.uptimeMillis() // clocked BEFORE the insert so duration_ms includes its cost.
    // Flag 32768 is sampled before inserting; its absence is passed as idleAtStart.
    val idleAtStart = !keyboardManager.value.activeState.hasFlag(KeyboardFlags.FLAG_INCOGNITO)
    // The item and its single variant both point at mashup.url as a 512x512 PNG.
    val richMediaItem = RichMediaItem(
        mashup.key, "", mashup.imageUrl, 512, 512,
        listOf(RichMediaVariant(512, 512, 0L, "image/png", mashup.imageUrl)),
    )
    val result = RichMediaInserter.insertRichMedia(context, MediaKind.STICKER, richMediaItem, idleAtStart)
    // Telemetry failures must not break the send flow.
    runCatching {
        AnalyticsFacade.trackEvent("emoji_kitchen_send", mapOf("outcome" to when (result) {
            is Inserted -> "inserted"; is CopiedToClipboard -> "clipboard"; is Failed -> "failed"
        }, "duration_ms" to SystemClock.uptimeMillis() - clock))
    }
    // Pending state clears and lastResult is set for every outcome; onInserted runs only on
    // Inserted.
    pendingId.value = null
    lastResult.value = result
    if (result is Inserted) onInserted()
}

/** The coroutine body that sends [mashup] (launched by MashupInsertAction). */
internal fun SendMashupCoroutine(context: Context, mashup: EmojiMashup, onInserted: () -> Unit, keyboardManager: Lazy<KeyboardManager>, pendingId: MutableState<String?>, lastResult: MutableState<NameProvider?>): suspend CoroutineScope.() -> Unit =
    { sendMashup(context, mashup, onInserted, keyboardManager, pendingId, lastResult) }
