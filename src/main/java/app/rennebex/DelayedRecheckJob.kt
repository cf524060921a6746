/*
 * Waits 300 ms, then runs FocusController.measureSheetField on the given controller.
 */
package app.rennebex

import kotlinx.coroutines.delay

suspend fun DelayedRecheckJob(focus: FocusController) {
    delay(300)
    FocusController.measureSheetField(focus)
}
