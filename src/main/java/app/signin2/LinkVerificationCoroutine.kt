package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.signin.VerifyCheckGate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies the code from a verification link, reports the outcome and re-checks the verification status.
 */
class LinkVerificationCoroutine(
    private val gate: VerifyCheckGate,
    private val navController: NavController,
    private val context: Context,
    private val stringContext: Context,
    private val nameState: MutableState<String>,
    private val finishingSignInState: MutableState<Boolean>,
    private val statusState: MutableState<String>,
    private val code: String,
    private val source: String
) {
    suspend fun run() {
        try {
            // Only the code exchange runs on the IO dispatcher. Reporting and the status check
            // continue on the caller's context.
            val result = withContext(Dispatchers.IO) {
                CodeExchangeCoroutine(context, code).run()
            }
            
            // A failed result carries the exception whose class name is reported
            val success = result.isSuccess
            val errorType: String = result.exceptionOrNull()?.javaClass?.simpleName ?: ""
            
            val eventParams = mapOf(
                "success" to success,
                "error" to errorType
            )
            app.analytics2.AnalyticsFacade.trackEvent("verify_link_applied", eventParams)
            
            // The status check runs even when the exchange failed. manual is true only for a
            // successful exchange.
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
            // This runs on every exit path, including a throw from the exchange or the status
            // check, so the gate is always told checking has ended.
            gate.setChecking(false)
        }
    }
}
