/*
 * Validates the sign-in form, then runs performSignIn on IO with the loading flag set, turning
 * failures into either a reactivate dialog or a toast. The checks run in order and the first
 * failure wins. For example, a bad email together with a short password shows only the email
 * message. Clearing the loading flag on success is left to performSignIn.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController


import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.DeletedUserError
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun submitSignIn(
    context: Context,
    email: MutableState<String>,
    password: MutableState<String>,
    name: MutableState<String>,
    isForRegister: MutableState<Boolean>,
    isSignInLoading: MutableState<Boolean>,
    scope: CoroutineScope,
    navController: NavHostController,
    source: String,
    prefs: CachedPreferenceModel<*>,
    reactivateDialog: MutableState<Boolean>
) {
    val formError = when {
        !isValidEmail(email.value) ->
            context.getString(R.string.email_format_not_valid)

        // A five-character password is rejected here, and a six-character one passes.
        password.value.length < 6 ->
            context.getString(R.string.please_enter_at_least_6_characters_for_password)

        // The name is required only in register mode.
        name.value.isEmpty() && isForRegister.value ->
            context.getString(R.string.please_enter_your_name)

        else -> null
    }

    if (formError != null) {
        Analytics.track(
            "login_error",
            mapOf(
                "error_message" to formError,
                "source" to "pre_validation"
            )
        )
        Toast.makeText(
            context, formError, Toast.LENGTH_SHORT
        ).show()
        // This returns before the loading flag is set, so invalid input never toggles it.
        return
    }

    try {
        Timber.d("<<<<Auth SignedIn started")
        isSignInLoading.value = true
        withContext(Dispatchers.IO) {
            performSignIn(
                context, scope, email, password,
                name, isSignInLoading, navController, source, prefs
            )
        }
    } catch (e: Exception) {
        // A deleted account only opens the reactivate dialog. It is not sent to Crashlytics or
        // shown as a toast.
        if (e is DeletedUserError) {
            reactivateDialog.value = true
            Analytics.track(
                "show_reactivate_dialog", null
            )
        } else {
            FirebaseCrashlytics.getInstance().recordException(e)
            Analytics.track(
                "login_error", mapOf("error_message" to "Error From SignIn(context).execute()): ${e.message}")
            )
            Toast.makeText(
                context, e.message, Toast.LENGTH_SHORT
            ).show()
        }
        // The flag is reset after either failure branch.
        isSignInLoading.value = false
    }
}
