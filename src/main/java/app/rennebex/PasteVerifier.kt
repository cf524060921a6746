/*
 * Polls an accessibility node every 50 ms after a paste to see whether the pasted text landed in
 * the field. On success the node is recycled and putBack is posted to the handler. Once the
 * deadline passes, the node is recycled and a DispatchTask is posted instead, leaving the rewrite
 * on the clipboard. Each poll refreshes the node, and any exception counts as not landed.
 */
package app.rennebex

import timber.log.Timber

import android.content.ClipboardManager
import android.os.Handler
import android.os.SystemClock
import android.view.accessibility.AccessibilityNodeInfo
import app.tasks.DispatchTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun FocusController.verifyPaste(
        scope: CoroutineScope,
        probe: AccessibilityNodeInfo,
        handler: Handler,
        putBack: Runnable,
        deadline: Long,
        textBefore: String?,
        start: Int,
        pasted: String,
        settle: () -> Unit,
        cm: ClipboardManager,
    ) {
        delay(50L)
        while (true) {
            // Landed when the field text differs from textBefore, or when it still equals it
            // but holds the pasted text at start with the caret right after it.
            val landedHere = runCatching {
                if (!probe.refresh()) false else {
                    val text = probe.text
                    val cursorStart = probe.textSelectionStart
                    val cursorEnd = probe.textSelectionEnd
                    if (text != null) {
                        val value = text.toString()
                        if (value != textBefore) true else {
                            // The block value is where the caret should sit: start 4 with pasted
                            // "abc" gives 7. A negative start, or a block past the end of the
                            // text, rejects the paste.
                            val block = start + pasted.length
                            !(start < 0 || block > value.length || !value.regionMatches(start, pasted, 0, pasted.length) || cursorStart != block || cursorEnd != block)
                        }
                    } else false
                }
            }.getOrDefault(false)

            if (landedHere) {
                FocusController.recycleNode(probe)
                handler.post(putBack)
                return
            }
            // The deadline is compared against elapsedRealtime, so callers must compute it on that
            // clock.
            if (SystemClock.elapsedRealtime() >= deadline) {
                FocusController.recycleNode(probe)
                Timber.d("[Replace] sheet paste not seen landing; the rewrite stays on the clipboard")
                handler.post(DispatchTask(settle, scope, cm, pasted, this))
                return
            }
            delay(50L)
        }
    }
