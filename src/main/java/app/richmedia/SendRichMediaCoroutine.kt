package app.richmedia

import app.currency.KeyboardFlags
import android.content.Context
import android.os.SystemClock
import app.currency.KeyInputController

/**
 * Inserts [item] into the host editor (commitContent, else the clipboard), reports the send
 * outcome and returns it; the panel records the recent and shows the result.
 */
suspend fun KeyInputController.sendRichMedia(
    context: Context,
    kind: MediaKind,
    item: RichMediaItem,
    surface: String,
    startedAt: Long,
): NameProvider {
    // While this state flag is set, the item is not committed.
    val privateField = activeState.hasFlag(KeyboardFlags.FLAG_INCOGNITO)
    // For a private field the inserter still runs, only with commit off, so a result is still
    // reported and published.
    val result = RichMediaInserter.insertRichMedia(context, kind, item, !privateField)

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
    return result
}
