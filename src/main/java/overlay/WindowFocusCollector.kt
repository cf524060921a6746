package overlay

import O0.DriveSyncCompanion
import O0.MicServiceCompanion
import O0.WindowLevel

class WindowFocusCollector(
    private val window: PackageWaitContinuation,
) {

    /**
     * Collects pointer events forever: a new press activates [window], and once no pointer
     * stays pressed it is deactivated.
     * */
    suspend operator fun invoke(scope: DriveSyncCompanion) {
        while (true) {
            val state = scope.awaitEvent(WindowLevel.Final)
            // Only the first pointer that starts a press in this event supplies the activation
            // time.
            val focusedApp = state.changes.firstOrNull { MicServiceCompanion.startsPress(it) }
            if (focusedApp != null) window.activate(focusedApp.uptimeMillis)

            // A pointer counts as held only if it is pressed and this event does not end its
            // press.
            val hasVisibleWindow = state.changes.any { MicServiceCompanion.endsPress(it).not() && it.pressed }
            if (hasVisibleWindow.not()) window.deactivate()
        }
    }
}
