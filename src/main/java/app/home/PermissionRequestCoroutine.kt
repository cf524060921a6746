/*
 * Forwards the context, navigation controller, permission launcher and preferences unchanged to
 * requestNotificationPermission, so the request can run as a step inside a coroutine.
 */
package app.home

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavController
import app.prefs.PrefsDelegate

internal suspend fun permissionRequestCoroutine(
    context: Context,
    navController: NavController,
    requestPermissionLauncher: ActivityResultLauncher<String>,
    prefs: PrefsDelegate,
) {
    requestNotificationPermission(context, navController, requestPermissionLauncher, prefs)
}
