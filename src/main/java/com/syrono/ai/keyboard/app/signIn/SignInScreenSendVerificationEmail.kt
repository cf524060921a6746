/*
 * Sends a verification email through SignIn. On success it saves the pending name, email, password
 * and send time in AppPrefs, then opens the emailVerification route for source. Any failure other
 * than cancellation is tracked and shown as a short toast, with nothing stored and no navigation.
 * onComplete runs after success or an ordinary failure, but not on cancellation, which is
 * rethrown.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.SignIn
import app.navigation.AppPrefs
import app.navigation.AuthRoutes
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.coroutines.cancellation.CancellationException

suspend fun sendVerificationEmail(
    context: Context,
    isFromSyroNoServer: Boolean,
    navController: NavHostController,
    source: String,
    onComplete: () -> Unit,
    name: MutableState<String>,
    email: MutableState<String>,
    prefs: CachedPreferenceModel<*>,
    password: MutableState<String>,
) {
    try {
        val signIn = SignIn.create(context)
        signIn.sendEmailFromOkcServer(name.value, email.value)
        Analytics.track("sending_email_verification_success", mapOf("is_from_syrono_server" to isFromSyroNoServer))
        showMessage(context, "Verification email sent to ${email.value}")
        // Keep the pending sign-up details and send time for the verification screen
        val appPrefs = prefs.getValue(null, null) as AppPrefs
        appPrefs.emailVerification.email.set(email.value)
        appPrefs.emailVerification.password.set(password.value)
        appPrefs.emailVerification.name.set(name.value)
        // The send time is stored in epoch milliseconds.
        appPrefs.emailVerification.lastEmailSendTime.set(System.currentTimeMillis())
        navController.navigate(AuthRoutes.buildRoute("emailVerification/{source}", "source" to source))
    } catch (e: Exception) {
        // Rethrowing lets coroutine cancellation propagate instead of being tracked as a failed
        // send.
        if (e is CancellationException) throw e
        Analytics.track("sending_email_verification_failed", mapOf("error_message" to (e.message ?: ""), "is_from_syrono_server" to isFromSyroNoServer))
        showMessage(context, "Failed to send email.")
    }
    onComplete()
}
