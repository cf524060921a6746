/*
 * Handles the activity result of a Google sign-in request. A RESULT_OK result that carries data is
 * passed to handleSignInResult on the given coroutine scope. Every other outcome ends in a
 * "login_error" analytics event and nothing else. A RESULT_OK result without data is reported as
 * "result_data_is_null". Any other result code is reported together with whatever error details
 * Google's sign-in intent parsing can recover.
 */
package com.syrono.ai.keyboard.app.signIn

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.syrono.ai.keyboard.analytics.Analytics
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class GoogleSignInResultHandler(
    private val scope: CoroutineScope,
    private val signInState: MutableState<Any?>,
    private val context: Context,
    private val text: String,
    private val controller: NavHostController,
    private val pendingState: MutableState<Any?>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        Timber.d("<<<<Auth Google Got Result=${result.resultCode}")

        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                scope.launch {
                    // The casts are unchecked because generics are erased, so they cannot fail
                    // here. A state that does not hold a Boolean only fails later, where a value
                    // is read as Boolean.
                    @Suppress("UNCHECKED_CAST")
                    handleSignInResult(
                        data, signInState as MutableState<Boolean>,
                        context,
                        scope,
                        text,
                        controller,
                        pendingState as MutableState<Boolean>
                    )
                }
            } else {
                Analytics.track(
                    "login_error",
                    mapOf(
                        "source" to "google",
                        "error_message" to "result_data_is_null",
                    )
                )
            }
        } else {
            // Builds a short error string. It gives "api_exception: <code>" when the task failed
            // with an ApiException and "api_exception: null" for any other exception type. It
            // gives "no_exception" when no exception is set, and if parsing itself throws, the
            // caught exception's status code or message.
            val googleErrorDetails = try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                if (task.exception != null) {
                    val statusCode =
                        (task.exception as? ApiException)?.statusCode
                    "api_exception: $statusCode"
                } else {
                    "no_exception"
                }
            } catch (e: ApiException) {
                "status_code: ${e.statusCode}"
            } catch (e: Exception) {
                "unknown: ${e.message}"
            }
            // For example, a result code of 0 is logged as "result_code_not_ok. [0]".
            Analytics.track(
                "login_error",
                mapOf(
                    "source" to "google",
                    "error_message" to "result_code_not_ok. [${result.resultCode}]",
                    "google_error" to googleErrorDetails,
                )
            )
        }
    }
}
