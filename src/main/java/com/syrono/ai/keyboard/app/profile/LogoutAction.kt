/*
 * Records the logout confirmation, attempts sign-out, shows any failure in a toast on the main
 * thread, then navigates to login.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.SignOut

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun logoutAction(context: android.content.Context, navController: NavHostController) {
    Analytics.track("logout_confirm", mapOf("source" to "profile_screen"))
    runCatching {
        // runCatching catches every Throwable from creating or running the sign-out, so a failure
        // only produces a toast.
        SignOut.create(context).execute("", false)
    }.onFailure { e ->
        withContext(Dispatchers.Main) {
            showLogoutErrorToast(context, e)
        }
    }
    // Navigates to login whether or not the sign-out succeeded
    withContext(Dispatchers.Main) {
        logoutSuccessNavigation(
            context,
            navController
        )
    }
}
