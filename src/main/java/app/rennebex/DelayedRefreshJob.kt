/*
 * Waits 300 ms, then calls updateSheetWidth on the given controller.
 */
package app.rennebex

import kotlinx.coroutines.delay

suspend fun DelayedRefreshJob(focus: FocusController) {
    delay(300)
    focus.updateSheetWidth()
}
