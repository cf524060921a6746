/*
 * Navigates the given controller to the theme settings route.
 */
package app.theme2

import androidx.navigation.NavHostController

internal suspend fun settingsNavigationJob(navController: NavHostController) {
    navController.navigate("settings/theme")
}
