/*
 * Runs a deferred paste: polls for the package's window, tries the paste or the fallback on the
 * main thread, recycles the node copy on both the normal and failing paths, then reports the
 * result.
 */
package app.rennebex

import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits up to 500 ms for the package's window, pastes (or falls back) on the main thread,
 * recycles the copied node and then reports the outcome.
 */
private suspend fun FocusController.accessibilityTextRetry(
    copy: AccessibilityNodeInfo,
    pkg: String,
    start: Int,
    end: Int,
    text: String,
    fallback: (AccessibilityNodeInfo) -> Boolean,
    onDeferredOutcome: (Boolean) -> Unit,
    token: Any,
) {
        val success = try {
            // Polls every 50 ms; after 500 ms the timeout yields null, which the == true check
            // turns into false.
            val appeared = withTimeoutOrNull(500) {
                while (!containsPackageNode(pkg, windowSnapshots())) delay(50)
                true
            } == true
            withContext(Dispatchers.Main) {
                (appeared && pasteIntoSelection(copy, start, end, text)) || fallback(copy)
            }
        } catch (e: Throwable) {
            // Recycles before rethrowing, so cancellation or a failing paste does not leak the
            // copy.
            recycleNode(copy)
            throw e
        }
        recycleNode(copy)
        withContext(Dispatchers.Main) {
            try {
                onDeferredOutcome(success)
            } finally {
                // Identity check: only the call whose token is still current clears it and
                // schedules the back catch, and the finally makes this happen even if the callback
                // throws.
                if (hostPasteToken === token) {
                    clearHostPasteToken()
                    scheduleBackCatch(delayMs = 0)
                }
            }
        }
    }
