package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.usecases.AuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleSkip(
    context: Context,
    authManager: Lazy<AuthManager>,
    navController: NavHostController
) {
    val isSetupDone = context.isSyroNoEnabled()
    val skipDecider: String? =
        if (authManager.value.isVerifiedSignedIn() || authManager.value.isAnonymousSignedIn()) {
            if (!isSetupDone) "setup" else "homeV2"
        } else null

    withContext(Dispatchers.Main) {
        navigateAfterSkip(navController, skipDecider)
    }
}
