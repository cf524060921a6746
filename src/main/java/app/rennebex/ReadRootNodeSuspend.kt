/*
 * Suspending wrapper that returns the window snapshots from FocusController.getWindowSnapshots for
 * this controller.
 */
package app.rennebex

internal suspend fun FocusController.readRootSnapshots(): List<FocusController.WinCandidate> =
        FocusController.getWindowSnapshots(this)
