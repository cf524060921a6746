/*
 * Replaces the whole back stack with homeV2 and, when KeyboardEntryState yields a return package,
 * tries to hand the user back to that app.
 */
package app.signin2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.navigation.KeyboardEntryState

suspend fun ReturnToHomeCoroutine(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    navController: NavHostController
) {
    val isResumed = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    // A null package skips the return to another app.
    val autoReturnPkg = KeyboardEntryState.takeReturnAfterSetupSuccess(isResumed)
    val canAutoReturn = autoReturnPkg != null && context.findActivity()?.let { activity ->
        !activity.isInMultiWindowMode
    } == true
    // isScreenPending is true only around navigate, and only when a package exists outside
    // multi-window mode; finally clears it even if navigate throws.
    KeyboardEntryState.isScreenPending = canAutoReturn
    try {
        navController.navigate("homeV2") {
            popUpTo(navController.graph.id) { inclusive = true }
        }
    } finally {
        KeyboardEntryState.isScreenPending = false
    }
    if (autoReturnPkg != null) {
        val host = context.findActivity()
        // The app is launched only when moving this task to the back is not possible or returns
        // false.
        if (host != null && !host.isInMultiWindowMode && host.moveTaskToBack(true)) {
            return
        }
        // A null or failed lookup falls back to a launcher intent for the package.
        val launchIntent = runCatching {
            context.packageManager.getLaunchIntentForPackage(autoReturnPkg)
        }.getOrNull() ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(autoReturnPkg)
        runCatching {
            context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure {
            host?.moveTaskToBack(true)
        }
        val topEntry = navController.currentBackStackEntry
        if (topEntry != null) {
            debugRouteLabel(topEntry.id, topEntry.destination.route)
        }
    }
}
