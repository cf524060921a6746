/*
 * Waits 22 seconds, then logs and restores the normal poll interval of 500 unless
 * DatastoreLoadGuard3 reports that a thaw is in progress.
 */
package app.navigation

import app.logging.Logger3
import app.prefs.PollInterval
import kotlinx.coroutines.delay

internal suspend fun datastoreThawWait() {
    delay(22_000L)
    if (!DatastoreLoadGuard3.isThawing()) {
        Logger3.Logger2.log("DatastoreLoadGuard: no thaw arrived, restoring the normal interval")
        PollInterval.setNormal(500L)
    }
}
