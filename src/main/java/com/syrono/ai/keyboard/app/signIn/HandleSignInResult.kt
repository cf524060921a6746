/*
 * Reads the Google sign-in result from the returned intent, logs the account and reports whether
 * the task succeeded, then turns the loading flag on and passes the task to
 * handleGoogleSignInResult on an IO coroutine. The coroutine is launched in the receiver scope,
 * while the separate scope parameter is only forwarded. The task is passed on even when it failed,
 * so the downstream handler sees both outcomes.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.google.android.gms.auth.api.signin.GoogleSignIn

import com.syrono.ai.keyboard.analytics.Analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

fun CoroutineScope.handleSignInResult(
    intent: Intent,
    isGoogleSignInLoading: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    source: String,
    navController: NavHostController,
    reactivateDialog: MutableState<Boolean>
) {
    val completedTask = GoogleSignIn.getSignedInAccountFromIntent(intent)
    // A failed task throws from getResult(), so only read the account when it succeeded
    val account = if (completedTask.isSuccessful) completedTask.result else null
    Timber.d(
        "<<<<Auth Task email=${account?.email} displayName=${account?.displayName}"
    )
    // The error message is an empty string when the task carries no exception.
    Analytics.track(
        "got_data_from_google_sign_in",
        mapOf(
            "is_success" to completedTask.isSuccessful,
            "error_message" to (completedTask.exception?.message.orEmpty())
        )
    )
    // This is set before the launch so loading shows before the background work starts. Nothing
    // here clears it; the state is handed on.
    isGoogleSignInLoading.value = true
    launch(Dispatchers.IO) {
        handleGoogleSignInResult(
            context = context,
            scope = scope,
            task = completedTask,
            source = source,
            navController = navController,
            isGoogleSignInLoading = isGoogleSignInLoading,
            reactivateDialog = reactivateDialog
        )
    }
}
