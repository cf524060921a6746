package app.paywall

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.appResolver
import app.signin.AccountSignOutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Signs the user out and clears the stored account state. A failure is reported on the main
 * thread; navigation away happens in every case.
 */
suspend fun logoutRoutine(
    source: String,
    context: Context,
    navController: L3.o_2,
    loginSource: String,
) {
    AnalyticsFacade.logEvent("logout_confirm", mapOf("source" to source))

    // Both steps share one runCatching, so a failed sign-out also skips clearing accountState.
    val result = runCatching {
        AccountSignOutManager.getInstance(context).signOut("", false)
        appResolver(context).value.accountState.value = ""
    }

    val error = result.exceptionOrNull()
    // Errors for which E7.q_2.O returns true are never shown.
    if (error != null && !E7.q_2.O(error)) {
        withContext(Dispatchers.Main) {
            showLogoutError(context, error)
        }
    }

    // Navigation runs even after a failure.
    withContext(Dispatchers.Main) {
        navigateAfterLogout(context, navController, loginSource)
    }
}
