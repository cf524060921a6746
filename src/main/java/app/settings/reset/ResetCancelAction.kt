/*
 * Callable that cancels a pending reset: it clears the flag, then logs a cancel event carrying a
 * fixed source and the caller's via value.
 */
package app.settings.reset

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade

class ResetCancelAction(
    private val resetPending: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(via: String) {
        resetPending.value = false
        AnalyticsFacade.trackEvent(
            "reset_gestures_preferences_cancelled",
            mapOf("source" to "settings_menu", "via" to via),
        )
    }
}
