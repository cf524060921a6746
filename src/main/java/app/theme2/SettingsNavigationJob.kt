package app.theme2

import app.nav.NavController2

/**
 * Navigates to the theme settings route; the save job calls it on the main dispatcher.
 */
internal suspend fun settingsNavigationJob(navController: NavController2) {
    navController.navigate("settings/theme")
}
