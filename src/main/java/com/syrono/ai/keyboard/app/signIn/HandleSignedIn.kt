package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics

import androidx.navigation.NavHostController

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

import timber.log.Timber

fun handleSignedIn(
    job: Ref.ObjectRef<Job?>,
    context: Context,
    source: String,
    navController: NavHostController
) {
    Timber.e("<<<<Auth is signed in")
    // stopUpdates runs on the shared job reference before navigating away.
    stopUpdates(job = job)
    navigateToSetupScreen(context, source, navController = navController, true)
}

/** Ends the verification polling: cancels its job and drops it. */
fun stopUpdates(job: Ref.ObjectRef<Job?>) {
    job.element?.cancel()
    job.element = null
}

/**
 * After the e-mail is verified (VerifyEmailScreen): reports the login, [isAuto] telling whether the
 * polling found it rather than the "I have verified" button, then goes on to setup or the plan
 * screen (navigateToSetupScreen).
 */
fun navigateToSetupScreen(context: Context, source: String, navController: NavHostController, isAuto: Boolean) {
    Analytics.track(
        "login_success",
        mapOf("email_verified_on_this_session" to true, "is_auto" to isAuto, "source" to "email"),
    )
    context.serverAnalytics().value.track("login_success")
    navigateToSetupScreen(source, context, navController)
}
