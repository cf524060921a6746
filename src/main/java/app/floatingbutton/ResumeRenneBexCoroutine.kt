/*
 * Checks overlay permission off the main thread after a resume. If permission is missing and the
 * entry is still resumed, it navigates to the permissions route. Its pop options come from
 * AccessibilityNodeCheck kind 0, driven by whether the success route is on the back stack.
 */
package app.floatingbutton

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resumeRenneBexCoroutine(backStackEntry: NavBackStackEntry, navController: NavController, resumeTick: MutableState<Int>, context: Context) {
    // Skips the whole check while the tick is still 0.
    if (resumeTick.value == 0) return
    val hasPermission = withContext(Dispatchers.Default) { overlayPermissionCoroutine(context) }
    // The lifecycle is read after the background check, so a screen that stopped being resumed
    // while it ran does not navigate.
    if (!hasPermission && backStackEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        val it = backStackEntry.destination.route
        if (it != null) {
            // Whether the success screen is already on the back stack
            val enabled = runCatching {
                navController.getBackStackEntry("settings/renneBex/success")
            }
            navController.navigate("settings/renneBex/permissions", AccessibilityNodeCheck(it, enabled.isSuccess) as NavOptionsBuilder.() -> Unit)
        }
    }
}
