/*
 * Handles a verification link in four steps. It exchanges the link's code on the IO dispatcher and
 * logs a "verify_link_applied" event with the outcome. It then re-checks whether the signed-in
 * address is verified. If so it finishes sign-in and navigates to setup; if not it marks the
 * status NOT_VERIFIED. The gate's checking flag is cleared in finally, so it is reset whether the
 * exchange, the logging or the check throws.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.signin.AuthStateFlags
import app.signin.VerificationStatus
import com.syrono.ai.keyboard.app.signIn.navigateToSetupScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies the code from a verification link, reports the outcome and re-checks the verification status.
 */
class LinkVerificationCoroutine(
    private val gate: AuthStateFlags,
    private val navController: NavHostController,
    private val context: Context,
    private val stringContext: Context,
    private val nameState: MutableState<String>,
    private val finishingSignInState: MutableState<Boolean>,
    private val statusState: MutableState<VerifyState>,
    private val code: String,
    private val source: String
) {
    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) {
                CodeExchangeCoroutine(context, code).run()
            }
            
            // A failed result carries the exception whose class name is reported
            val success = result.isSuccess
            // This is an empty string on success. On a failure it is the exception's simple class
            // name, so a failure carrying an IOException reports "IOException".
            val errorType: String = result.exceptionOrNull()?.javaClass?.simpleName ?: ""
            
            val eventParams = mapOf(
                "success" to success,
                "error" to errorType
            )
            app.analytics2.AnalyticsFacade.trackEvent("verify_link_applied", eventParams)
            
            // The status check runs even after a failed exchange, so an address already verified
            // by other means still finishes sign-in. manual is true only when the exchange
            // succeeded.
            checkEmailVerificationStatus(
                gate,
                context,
                nameState,
                finishingSignInState,
                source,
                stringContext,
                navController,
                statusState,
                "link",
                manual = success
            )
        } finally {
            // This runs on every path, including exceptions and coroutine cancellation.
            gate.setChecking(false)
        }
    }
}

/**
 * Checks the signed-in address (TimeoutCheckCoroutine); once it is verified the sign-in is finished
 * and goes on like the verification screen's own check (navigateToSetupScreen).
 */
suspend fun checkEmailVerificationStatus(authStateFlags: AuthStateFlags, context: Context, currentUser: MutableState<String>, finishingSignIn: MutableState<Boolean>, source: String, stringContext: Context, navController: NavHostController, statusMessage: MutableState<VerifyState>, trigger: String, manual: Boolean?) {
    // The status lookup runs on the IO dispatcher. Only VERIFIED finishes sign-in, and every other
    // status falls through to NOT_VERIFIED.
    if (withContext(Dispatchers.IO) { TimeoutCheckCoroutine(context, currentUser).invoke(this) } == VerificationStatus.VERIFIED) {
        authStateFlags.finish()
        // The last argument is manual != true, so it is true when manual is false or null. A
        // successful link exchange therefore passes false.
        navigateToSetupScreen(context, source, navController, manual != true)
    } else {
        // Only the displayed status changes here; there is no navigation and the sign-in is not
        // finished.
        statusMessage.value = VerifyState.NOT_VERIFIED
    }
}
