/*
 * Marks a navigation as single-top, so the destination already on top is reused rather than
 * stacked again.
 */
package app.grammar.ui

import androidx.navigation.NavOptionsBuilder

object SetFlagNavigation : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
