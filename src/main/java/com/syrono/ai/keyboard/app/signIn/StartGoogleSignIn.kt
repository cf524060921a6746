/*
 * Starts Google sign-in when the user has chosen Google and the source is the subscription Google
 * source, logging the start to both analytics channels before launching the sign-in intent through
 * the given launcher.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.usecases.AuthManager

internal fun startGoogleSignIn(
    source: String,
    context: Context,
    startForResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    isGoingWithGoogle: MutableState<Boolean>,
    authManager: Lazy<AuthManager>,
) {
    // Any other source, or a false flag, makes this call do nothing.
    if (isGoingWithGoogle.value && source == "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE") {
        Analytics.track("login_started", mapOf("source" to "google"))
        context.serverAnalytics().value.track("login_started")
        val mGoogleSignInClient = AuthManager.getGoogleLoginAuth(context)
        val signInIntent = mGoogleSignInClient.signInIntent
        startForResult.launch(signInIntent)
    }
}
