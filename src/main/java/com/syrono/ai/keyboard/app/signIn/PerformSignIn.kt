/*
 * Runs the email/password sign-in use case, then branches on whether the returned Firebase user's
 * email is verified. An unverified user gets a verification email from a coroutine launched on the
 * given scope, and only that call's onComplete callback clears the loading flag. A verified user
 * is tracked as logged in, the loading flag is cleared at once, and the setup screen opens on the
 * main thread. An exception from execute leaves before either branch and reaches submitSignIn's
 * catch.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.usecases.SignIn
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun performSignIn(
    context: Context,
    scope: CoroutineScope,
    email: MutableState<String>,
    password: MutableState<String>,
    name: MutableState<String>,
    isSignInLoading: MutableState<Boolean>,
    navController: NavHostController,
    source: String,
    prefs: CachedPreferenceModel<*>
) {
    val signInCase = SignIn.create(context)
    // The form values are read once here, so later edits to the states do not affect this attempt.
    val firebaseUser: FirebaseUser = signInCase.execute(
        scope,
        email.value,
        password.value,
        name.value
    )

    Timber.d(
        "<<<<Auth SignedIn user=$firebaseUser",
    )
    if (!firebaseUser.isEmailVerified) {
        Timber.d("<<<<Auth sendVerificationEmail")
        // The lambda captures the MutableState so the callback can clear the flag after the
        // launched work ends.
        val setIsSignInLoading: (Boolean) -> Unit = { isSignInLoading.value = it }
        // This remote flag selects which sending path sendVerificationEmail uses.
        val isFromSyronoServer =
            FirebaseRemoteConfig.getInstance()
                .getBoolean("frc_send_verify_email_from_syrono_server")
        Analytics.track(
            "sending_email_verification",
            mapOf("is_from_syrono_server" to isFromSyronoServer),
        )
        // The call is launched, not awaited, so performSignIn returns before the email is sent.
        // Exceptions thrown inside go to the scope, not to submitSignIn's catch.
        scope.launch {
            return@launch sendVerificationEmail(
                context = context,
                isFromSyroNoServer = isFromSyronoServer,
                navController = navController,
                source = source,
                onComplete = { setIsSignInLoading(false) },
                name = name,
                email = email,
                prefs = prefs,
                password = password
            )
        }
    } else {
        // This is false because the account was already verified when it signed in.
        Analytics.track(
            "login_success",
            mapOf(
                "email_verified_on_this_session" to false,
                "source" to "email",
            )
        )
        context.serverAnalytics().value.track("login_success")
        isSignInLoading.value = false
        Timber.d("<<<<Auth verified User")
        // Navigation is switched to Main because submitSignIn runs this function under
        // Dispatchers.IO.
        withContext(Dispatchers.Main) {
            openSetupScreen(source, context, navController)
        }
    }
}
