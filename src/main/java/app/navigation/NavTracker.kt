/*
 * Sends an analytics screen event for a navigation change. It skips the event when
 * KeyboardEntryState.onTopChanged returns true for the top entry, when the route is tryOut, or
 * when LastReportedTracker.markReported returns false.
 */
package app.navigation

import app.analytics2.AnalyticsFacade
import app.compose.util.AppHelpers
import androidx.navigation.NavHostController
import androidx.navigation.NavDestination

object NavTracker {
    @JvmStatic
    fun trackNavigation(controller: NavHostController, destination: NavDestination) {
        val lastEntry = controller.backStack.current()
        // When the back stack has no top entry, this check is skipped.
        if (lastEntry?.let { KeyboardEntryState.onTopChanged(it.id) } == true) return
        // The try-out screen is never reported
        if (destination.info.route as String? == "tryOut") return
        if (LastReportedTracker.markReported(lastEntry?.id)) {
            AnalyticsFacade.trackScreen(AppHelpers.mapScreenToAnalyticsName(destination.info.route as String?))
        }
    }
}
