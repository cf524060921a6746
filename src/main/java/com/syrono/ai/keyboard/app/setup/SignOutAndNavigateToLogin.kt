/*
 * Signs the user out, reports the outcome with toasts, and opens the login screen with an empty
 * back stack.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.SignOut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

suspend fun signOutAndNavigateToLogin(
    context: Context,
    navController: NavHostController,
)  {
            Analytics.track(
                "logout_confirm",
                mapOf("source" to "premium_with_another_email_id"),
            )
            // runCatching keeps a failed sign-out from stopping the flow, so the success toast and
            // navigation still run after the error toast.
            val exception = runCatching {
                SignOut.create(context).execute(
                    "",
                    false,
                )
            }.exceptionOrNull()
            if (exception != null) {
                // Toasts and navigation must run on the main thread, since callers may run this on
                // another dispatcher.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, exception.message, Toast.LENGTH_LONG).show()
                }
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    context,
                    R.string.logout_success,
                    Toast.LENGTH_LONG,
                ).show()
                navController.navigate("login/{source}".curlyFormat(
                    "source" to "LOGIN_SOURCE_PROFILE",
                )) {
                    // Popping up to and including the graph root clears every destination, so Back
                    // cannot return to signed-in screens.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
    }
