/*
 * Checks whether the accessibility service is enabled and stores the result in the shared state.
 * Only when it is enabled and videoType is exactly "accessibility_permission_guide" does it go on,
 * on the main thread: it sets the return target from entry.f, then passes a
 * "setupSuccess/{message}" route to navController.c.
 */
package app.guide

import L3.k
import L3.o_2
import android.content.Context
import android.net.Uri
import app.backup.StringResources
import app.navigation.AuthRoutes
import app.navigation.KeyboardEntryState
import app.rennebex.AccessibilityServiceChecker
import j0.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onboarding.NavigationAction

internal suspend fun accessibilityCheckJob(
    isAccessibilityEnabled: MutableState<Boolean>,
    context: Context,
    videoType: String,
    entry: k,
    navController: o_2,
    stringContext: Context
) {
    isAccessibilityEnabled.value = AccessibilityServiceChecker.isAccessibilityServiceEnabled(context)
    // Any other video type, or a disabled service, leaves only the state update.
    if (isAccessibilityEnabled.value && videoType == "accessibility_permission_guide") {
        // The check above runs on the caller's dispatcher, while the return target and route call
        // are switched to Dispatchers.Main.
        withContext(Dispatchers.Main) {
            KeyboardEntryState.setReturnAfterSetupSuccess(KeyboardEntryState.getHostPackageFor(entry.f))
            // The success text is Uri-encoded before it fills {message}, so slashes or spaces in
            // it cannot split the route.
            navController.c(
                AuthRoutes.buildRoute(
                    "setupSuccess/{message}",
                    "message" to stringContext.getString(StringResources.accessibility_permission_enabled_success_2)
                        .let { Uri.encode(it) }
                ),
                NavigationAction(navController, 12)
            )
        }
    }
}
