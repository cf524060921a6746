/*
 * Sends a verification email, saves the login credentials with a timestamp that depends on the
 * outcome, and then calls onComplete. Success stores the current time. A rate-limit error stores a
 * time shifted by its retry delay. Any other error shows a message and stores 0.
 */
package app.signin2

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.analytics2.ServerAnalytics
import app.compose.util.AppHelpers
import androidx.navigation.NavHostController
import app.prefs.PrefsDelegate
import app.signin.AuthRepository
import com.syrono.ai.keyboard.usecases.VerifyEmailRateLimited

suspend fun sendEmailVerificationCoroutine(
    context: Context,
    name : String,
    email : String,
    isFromSyroNoServer: Boolean,
    stringContext: Context,
    onComplete : () -> Unit,
    navController: NavHostController,
    source: String,
    prefs: PrefsDelegate
) {
    try {
        AuthRepository.createSessionManager(context).sendVerificationEmail(name, email)
        AnalyticsFacade.trackEvent("sending_email_verification_success", mapOf(
            "is_from_syrono_server" to isFromSyroNoServer
        ))

        val appFlow = getAppFlow(context).value
        (appFlow as ServerAnalytics).trackOnboarding("verify_email_sent")

        saveLoginCredentials(email, name, navController, source, prefs, System.currentTimeMillis())
    }
    catch (e: VerifyEmailRateLimited) {
        AnalyticsFacade.trackEvent("sending_email_verification_rate_limited", mapOf(
            "retry_after_sec" to e.retryAfterSec
        ))

        // With retryAfterSec 45 the stored time is now minus 30000 plus 45000 ms, 15 seconds
        // ahead; with 30 it equals now.
        saveLoginCredentials(email, name, navController, source, prefs, System.currentTimeMillis() - 30 * 1000 + e.retryAfterSec * 1000L)
    }
    catch (e: Exception) {
        // Cancellation is rethrown, which also skips onComplete.
        if (isCancellation(e)) throw e

        AnalyticsFacade.trackEvent("sending_email_verification_failed", mapOf(
            "error_message" to (e.message ?: ""),
            "is_from_syrono_server" to isFromSyroNoServer
        ))

        AppHelpers.showErrorMessage(stringContext, e, app.backup.StringResources.failed_to_send_verification_email)

        saveLoginCredentials(email, name, navController, source, prefs, 0)
    }

    // Reached after the success path and after both handled error paths.
    onComplete()
}
