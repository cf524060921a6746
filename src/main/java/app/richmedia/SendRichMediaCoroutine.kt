package app.richmedia

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.currency.KeyInputController

/**
 * Inserts [item] into the host editor, records it as a recent unless the
 * active state flag marks the field as private, reports the send outcome and
 * publishes the result.
 */
private suspend fun sendRichMediaCoroutine(
    context: Context,
    kind: MediaKind,
    item: RichMediaItem,
    surface: String,
    startedAt: Long,
    keyboardManager: Lazy<KeyInputController>,
    repository: Lazy<RichMediaRepository>,
    lastResult: MutableState<NameProvider?>,
    pendingItemId: MutableState<String?>
) {
    // While this state flag is set, the item is neither committed nor kept as a recent.
    val privateField = keyboardManager.value.getActiveState().isFlagSet(32768L)
    // For a private field the inserter still runs, only with commit off, so a result is still
    // reported and published.
    val result = RichMediaInserter.insertRichMedia(
        context = context,
        kind = kind,
        item = item,
        commit = !privateField
    )

    // Only a delivered item is recorded as a recent, and never for a private field.
    if ((result is Inserted || result is CopiedToClipboard) && !privateField) {
        repository.value.addRecent(kind, item)
    }

    val outcome = when (result) {
        is Inserted -> "inserted"
        is CopiedToClipboard -> "clipboard"
        is Failed -> "failed"
    }
    // A result with no MIME type is reported with an empty string. startedAt must come from
    // SystemClock.uptimeMillis for the duration to hold.
    RichMediaReporter.reportSend(
        kind = kind,
        surface = surface,
        outcome = outcome,
        mimeType = result.name ?: "",
        durationMillis = SystemClock.uptimeMillis() - startedAt
    )
    lastResult.value = result
    // The pending id is cleared on every outcome, failures included.
    pendingItemId.value = null
}
