/*
 * Sets launchSingleTop so navigating to the current top destination does not stack another copy.
 */
package app.home

import androidx.navigation.NavOptionsBuilder

object NavigateSingleTop : (NavOptionsBuilder) -> Unit {
    /**
     * Makes the navigation launch single-top.
     */
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
