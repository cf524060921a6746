/*
 * Checks whether the user's e-mail is verified by signing in again with the e-mail, password and
 * name held in Compose state. It then either opens the setup flow or shows a "not verified" toast.
 * The progress flag is raised before the sign-in and lowered on every outcome, and each toast and
 * the navigation run on the main dispatcher.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.usecases.AuthManager
import com.syrono.ai.keyboard.usecases.SignIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkEmailVerified(
    context: Context,
    scope: CoroutineScope,
    isProgress: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>,
    name: MutableState<String>,
    authManager: Lazy<AuthManager>,
    source: String,
    navController: NavHostController
) {
    try {
        setProgress(isProgress = isProgress, true)
        val signIn = SignIn.create(context)
        signIn.execute(
            scope,
            email.value,
            password.value,
            name.value
        )
        setProgress(isProgress = isProgress, false)
        // Only a sign-in that AuthManager reports as verified after execute leads on, and it
        // passes isAuto as false to the navigation.
        if (authManager.value.isVerifiedSignedIn())
            withContext(Dispatchers.Main) {
                navigateToSetupScreen(context, source, navController = navController, false)
            }
        else {
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    context,
                    context.getString(R.string.not_verified_please_check_email_and_try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
            setProgress(isProgress, false)
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(R.string.not_verified_please_check_email_and_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
        setProgress(isProgress, false)
    }
}

/** Shows or hides the verification screen's progress (its button is disabled meanwhile). */
fun setProgress(isProgress: MutableState<Boolean>, value: Boolean) {
    isProgress.value = value
}
