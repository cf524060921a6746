/*
 * Sends the verification email again on the IO dispatcher. It then records the send time in state
 * and preferences, saves the email, logs an onboarding event and sets the status to SENT_AGAIN. A
 * rate-limit exception blocks resending until its retry time. Any other failure that is not a
 * cancellation sets SEND_FAILED and a 30 second block. Cancellation is rethrown.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import app.analytics2.AnalyticsFacade
import app.analytics2.Analytics
import app.backup.AppResolver
import app.core.PrefsDelegate
import app.navigation.AppPrefs
import app.compose.util.AppHelpers
import app.signin.PrefWriter
import com.syrono.ai.keyboard.usecases.VerifyEmailRateLimited
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResendVerificationEmailCoroutine(
    private val context: Context,
    private val nameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val lastEmailSendTime: MutableLongState,
    private val prefs: PrefsDelegate,
    private val status: MutableState<VerifyState>,
    private val blockedUntilMs: MutableLongState,
    private val nowMs: MutableLongState,
    private val sending: MutableState<Boolean>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            // Only the send runs on IO; the state and preference writes below resume on the
            // caller's dispatcher, and none of them happen if the send throws.
            withContext(Dispatchers.IO) {
                SaveAccountCoroutine(context, nameState, emailState).invoke(this)
            }
            val now = System.currentTimeMillis()
            lastEmailSendTime.longValue = now
            val p = (prefs.value as AppPrefs)
            p.email_verification.lastEmailSendTime.set(now, true)
            PrefWriter.write(p.email_verification.email, emailState.value)
            val flow = AppResolver.getAppFlow(context).value
            flow.trackOnboarding("verify_email_sent")
            status.value = VerifyState.SENT_AGAIN
        } catch (e: VerifyEmailRateLimited) {
            // For example, retryAfterSec of 60 blocks resending until now plus 60,000 ms; the
            // status is left unchanged.
            blockedUntilMs.longValue = System.currentTimeMillis() + e.retryAfterSec * 1000L
            AnalyticsFacade.trackEvent("verify_resend_rate_limited", mapOf("retry_after_sec" to e.retryAfterSec))
        } catch (e: Exception) {
            // Rethrowing a cancellation skips the nowMs and sending updates below, so sending
            // stays true.
            if (!AppHelpers.isCancellation(e)) {
                Analytics.logError("error_message", e.message ?: e.javaClass.simpleName, AnalyticsFacade, "verify_resend_failed")
                status.value = VerifyState.SEND_FAILED
                blockedUntilMs.longValue = System.currentTimeMillis() + 30_000L
            } else {
                throw e
            }
        }
        // Reached after success and after both handled failures, so the send-in-progress flag is
        // cleared in each of those cases.
        nowMs.longValue = System.currentTimeMillis()
        sending.value = false
    }
}
