package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import app.country.KeyboardStatus
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.usecases.AuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleSkip(
    context: Context,
    authManager: Lazy<AuthManager>,
    navController: NavHostController
) {
    val isSetupDone = KeyboardStatus.isSyroNoEnabled(context)
    val skipDecider: String? =
        if (authManager.value.isVerifiedSignedIn() || authManager.value.isAnonymousSignedIn()) {
            if (!isSetupDone) "setup" else "homeV2"
        } else null

    withContext(Dispatchers.Main) {
        navigateAfterSkip(navController, skipDecider)
    }
}

/**
 * Leaves the sign-in screen for [destination] ("setup" or "homeV2") with the back stack cleared,
 * so back does not return to sign-in. Without a session to skip with ([destination] null) the
 * screen stays.
 */
fun navigateAfterSkip(navController: NavHostController, destination: String?) {
    if (destination == null) return
    navController.navigate(destination) {
        popUpTo(navController.graph.id) { inclusive = true }
    }
}
