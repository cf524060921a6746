/*
 * Finishes a Google sign-in. It turns the account's ID token into a Firebase credential, signs in
 * through SignIn, records the success in both analytics channels, then navigates on the main
 * thread. Failures become a user message: network exceptions and HTML or 403 responses show as a
 * connection problem. A DeletedUserError opens the reactivate dialog instead of a toast. The
 * loading flag is cleared on both paths: by navigateAfterGoogleSignIn on success, and at the end
 * of the catch on failure.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.usecases.DeletedUserError
import com.syrono.ai.keyboard.usecases.SignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleGoogleSignInResult(
    context: Context,
    scope: CoroutineScope,
    task: Task<GoogleSignInAccount>,
    source: String,
    navController: NavHostController,
    isGoogleSignInLoading: MutableState<Boolean>,
    reactivateDialog: MutableState<Boolean>
) {
    try {
        val signIn = SignIn.create(context)
        // task.result throws if the Google task failed or is incomplete, so such failures land in
        // the catch below.
        val credential = GoogleAuthProvider.getCredential(task.result.idToken, null)
        val name = task.result.displayName ?: ""
        signIn.executeGoogleSignIn(scope, credential, name, false)
        Analytics.track("login_success", mapOf("source" to "google"))
        context.serverAnalytics().value.track("login_success")
        // Navigation and the loading-state update run on the main thread.
        withContext(Dispatchers.Main) {
            navigateAfterGoogleSignIn(
                context,
                isGoogleSignInLoading,
                navController,
                source
            )
        }
    } catch (e: Exception) {
        val message: String? = when {
            e is FirebaseNetworkException -> {
                context.getString(R.string.please_check_your_internet_connection_and_try_again)
            }

            e.message?.contains("<!DOCTYPE html>") == true || e.message?.contains("403") == true -> {
                context.getString(R.string.please_check_your_internet_connection_and_try_again)
            }

            else -> e.message
        }
        // A deleted account is not sent to Crashlytics or shown as a toast; the user is offered
        // reactivation instead.
        when (e) {
            is DeletedUserError -> {
                reactivateDialog.value = true
                Analytics.track("show_reactivate_dialog", null)
            }

            else -> {
                FirebaseCrashlytics.getInstance().recordException(e)
                Analytics.track("login_error", mapOf("source" to "google_sign_in", "error_message" to (e.message ?: "")))
                withContext(Dispatchers.Main) {
                    showMessage(context, message)
                }
            }
        }
        isGoogleSignInLoading.value = false
    }
}
