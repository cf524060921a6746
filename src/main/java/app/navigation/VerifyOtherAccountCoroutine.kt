/*
 * Checks an email-link code while the user is already signed in. The check runs on the IO
 * dispatcher, then an analytics event records whether it succeeded. A long toast is shown only on
 * success, back on the caller's dispatcher after withContext returns.
 */
package app.navigation

import android.content.Context
import android.widget.Toast

import com.syrono.ai.keyboard.R
import app.analytics2.AnalyticsFacade

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerifyOtherAccountCoroutine(
    private val context: Context,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The result is true only when applyVerificationCode accepts the code.
        val verifiedOtherAccount = withContext(Dispatchers.IO, VerifyCodeCoroutine(context, code))

        // The event is logged for both outcomes, with the boolean result as its only parameter.
        val eventParams = mapOf("verified_other_account" to verifiedOtherAccount)
        AnalyticsFacade.logEvent("verify_link_while_signed_in", eventParams)

        if (verifiedOtherAccount) {
            // The toast appears only after a successful verification.
            Toast.makeText(context, R.string.verify_email_link_other_account, Toast.LENGTH_LONG).show()
        }
    }
}
