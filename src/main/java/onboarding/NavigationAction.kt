/*
 * Turns a NavController into one-argument callbacks, used either as navigation option blocks or as
 * a click handler. Every variant except 1 expects a NavOptionsBuilder and pops the back stack
 * inclusively up to the graph root, so the new destination opens on an empty stack. Variant 1
 * expects an OverlayStep, logs the click and navigates to a route chosen from it.
 */
package onboarding

import app.analytics2.AnalyticsFacade
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.floatingbutton.OverlayStep
import java.util.Locale

/** Navigation option blocks and the "write anywhere" settings entry click, chosen by [variant]. */
class NavigationAction(val host: NavController, val variant: Int) : (Any?) -> Unit {

    /**
     * The argument's expected type depends on variant, and a mismatch throws ClassCastException at
     * that branch's cast.
     */
    override fun invoke(argument: Any?) {
        when (variant) {
            0 -> {
                val options = argument as NavOptionsBuilder
                // Popping inclusively to host.graph.id removes every entry, including the graph's
                // start destination.
                options.popUpTo(host.graph.id) { inclusive = true }
            }
            1 -> {
                val entry = argument as OverlayStep
                // Locale.ROOT keeps the logged name fixed on every device, so PERMISSIONS is
                // logged as permissions even under a Turkish locale.
                AnalyticsFacade.logEvent(
                    "clicked_write_anywhere_on_settings",
                    mapOf(
                        "source" to "settings",
                        "entry" to entry.name.lowercase(Locale.ROOT)
                    )
                )
                // No else branch exists, so a new OverlayStep constant needs its own route here
                // before this compiles. EXPLAINER and READY share one route.
                val route = when (entry) {
                    OverlayStep.PERMISSIONS -> "settings/renneBex/permissions"
                    OverlayStep.EXPLAINER, OverlayStep.READY -> "settings/renneBex"
                }
                // If that route is already on top, for example after a double tap, launchSingleTop
                // reuses it instead of stacking a copy.
                host.navigate(route) { launchSingleTop = true }
            }
            2 -> (argument as NavOptionsBuilder).popUpTo(host.graph.id) { inclusive = true }
            3 -> {
                val options = argument as NavOptionsBuilder
                options.popUpTo(host.graph.id) { inclusive = true }
            }
            4 -> {
                val options = argument as NavOptionsBuilder
                options.popUpTo(host.graph.id) { inclusive = true }
            }
            5 -> {
                val options = argument as NavOptionsBuilder
                options.popUpTo(host.graph.id) { inclusive = true }
            }
            6 -> (argument as NavOptionsBuilder).popUpTo(host.graph.id) { inclusive = true }
            7 -> {
                val options = argument as NavOptionsBuilder
                options.popUpTo(host.graph.id) { inclusive = true }
            }
            8 -> {
                val options = argument as NavOptionsBuilder
                options.popUpTo(host.graph.id) { inclusive = true }
            }
            9 -> {
                val options = argument as NavOptionsBuilder
                options.popUpTo(host.graph.id) { inclusive = true }
            }
            10 -> (argument as NavOptionsBuilder).popUpTo(host.graph.id) { inclusive = true }
            11 -> {
                val options = argument as NavOptionsBuilder
                options.popUpTo(host.graph.id) { inclusive = true }
                // Only this variant also sets launchSingleTop on top of the inclusive pop.
                options.launchSingleTop = true
            }
            else -> (argument as NavOptionsBuilder).popUpTo(host.graph.id) { inclusive = true }
        }
    }
}
