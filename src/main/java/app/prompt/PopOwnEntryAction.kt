/*
 * Turns off the popular landing page setting, then pops the back stack only when this screen's own
 * entry is on top.
 */
package app.prompt

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.popOwnEntryAction(
    navController: NavHostController,
    ownEntry: NavBackStackEntry?
) {
    LandingPageSettings.setLandingPageOnPopular(false)
    // The identity check means nothing is popped once another screen is on top.
    if (navController.currentBackStackEntry === ownEntry) {
        navController.popBackStack()
    }
}
