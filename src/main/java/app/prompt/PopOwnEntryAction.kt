package app.prompt

import app.nav.BackStackEntry
import app.nav.NavController2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.popOwnEntryAction(
    navController: NavController2,
    ownEntry: BackStackEntry?
) {
    LandingPageSettings.setLandingPageOnPopular(false)
    // Identity check pops only while this screen's own entry is on top, so a screen pushed since
    // is not popped.
    if (navController.currentBackStackEntry === ownEntry) {
        navController.popBackStack()
    }
}
