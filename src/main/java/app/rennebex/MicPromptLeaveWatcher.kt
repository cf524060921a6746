/*
 * Waits 600 ms, then closes the sheet if the best window now belongs to a foreign package, or
 * schedules an immediate back catch otherwise.
 */
package app.rennebex

import timber.log.Timber

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun FocusController.watchMicPromptLeaving(host: OverlayHost) {
        delay(600L)
        if (currentHost !== host || isPermissionUiUp()) return
        val roots = withContext(a11yDispatcher) { readRootSnapshots() }
        // Rechecked because the host or permission UI may change while the windows are read.
        if (currentHost !== host || isPermissionUiUp()) return
        val pkg = FocusController.pickBestNode(roots)?.pkg
        if (isForeignPackage(pkg)) {
            Timber.d("[RewriteOverlay] left for $pkg from the mic prompt")
            closeSheet("left from the mic prompt")
        } else scheduleBackCatch(0L)
    }
