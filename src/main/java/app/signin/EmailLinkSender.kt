/*
 * Asks the server to email a sign-in link, turns the reply into a SignInOutcome, records an
 * analytics event and picks a message for the user. The single network result is folded twice. The
 * first fold gives the outcome. The second fold sends analytics, calls onRetire and builds the
 * message. A rate_limited reply therefore yields RateLimitedOutcome but is treated as success for
 * onRetire and the message. Network work and analytics run on the caller's context. Only the
 * toast, onResult and onFinished switch to the main dispatcher, in that order.
 */
package app.signin

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.network.ApiRepository
import kotlinx.coroutines.withContext

internal suspend fun sendEmailLink(
    server: ApiRepository,
    product: SignInProduct,
    email: String,
    name: String?,
    source: String,
    onRetire: () -> Unit,
    appContext: Context,
    showToast: Boolean,
    onResult: (SignInOutcome) -> Unit,
    onFinished: () -> Unit,
) {
    // Any exception thrown by the request is captured here, so it becomes FailedOutcome and an
    // app_link_email_failed event instead of propagating.
    val result =
        runCatching { server.requestDesktopAppLink(product, email, name) }
    val outcome: SignInOutcome =
        result.fold(
            onSuccess = {
                if (it.sent) {
                    // The address echoed by the server wins unless it is null or blank, in which
                    // case the email that was passed in is used.
                    SentOutcome(it.email?.takeIf(String::isNotBlank) ?: email)
                } else {
                    // A reason outside the two known values, including null, maps to
                    // FailedOutcome.
                    when (it.reason) {
                        "rate_limited" -> RateLimitedOutcome
                        "no_email" -> NoEmailOutcome
                        else -> FailedOutcome
                    }
                }
            },
            onFailure = { FailedOutcome },
        )
    val message =
        result.fold(
            onSuccess = {
                val ok = it.sent || it.reason == "rate_limited"
                AnalyticsFacade.trackEvent(
                    name = "app_link_email",
                    props =
                        mapOf(
                            "product" to product.id,
                            "source" to source,
                            "sent" to it.sent,
                            "reason" to it.reason.orEmpty(),
                        ),
                )
                if (ok) {
                    // Runs for both a sent link and a rate_limited reply, before the message is
                    // built and off the main dispatcher.
                    onRetire()
                    val target = it.email?.takeIf(String::isNotBlank) ?: email
                    if (it.sent) {
                        appContext.getString(
                            StringResources.app_link_sent,
                            target,
                        )
                    } else {
                        // A rate_limited reply with sent false means a link already went out, so
                        // the already-sent text is shown.
                        appContext.getString(StringResources.app_link_already_sent)
                    }
                } else {
                    appContext.getString(StringResources.app_link_send_failed)
                }
            },
            onFailure = {
                AnalyticsFacade.trackEvent(
                    name = "app_link_email_failed",
                    props =
                        mapOf(
                            "product" to product.id,
                            "source" to source,
                            "error" to (it.message ?: ""),
                        ),
                )
                appContext.getString(StringResources.app_link_send_failed)
            },
        )
    withContext(kotlinx.coroutines.Dispatchers.Main) {
        if (showToast) {
            android.widget.Toast
                .makeText(appContext, message, android.widget.Toast.LENGTH_LONG)
                .show()
        }
        // onResult runs whether or not the toast is shown, and onFinished always runs after it.
        onResult(outcome)
        onFinished()
    }
}
