/*
 * Sends a sign-in link email for a product. An empty address is handled right away: an analytics
 * failure event, an optional long toast, then onResult with NoEmailOutcome followed by onFailure.
 * Any other address moves the work to a background coroutine that calls the named-argument
 * sendEmailLink overload with the caller's callbacks.
 */
package app.signin

import android.content.Context
import android.widget.Toast
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.network.ApiRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object AppLinkEmailSender {
    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later sends can still
     * launch on the IO dispatcher.
     */
    private val senderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun sendEmailLink(
        context: Context,
        server: ApiRepository,
        product: SignInProduct,
        email: String,
        name: String,
        source: String?,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {},
        showToast: Boolean = true,
        onResult: (SignInOutcome) -> Any? = {},
    ) {
        // The application context is captured so the toast and the background coroutine do not
        // hold on to the caller's context.
        val appContext = context.applicationContext
        if (email.isEmpty()) {
            AnalyticsFacade.trackEvent(
                "app_link_email_failed",
                mapOf(
                    "product" to product.id,
                    "source" to source,
                    "error" to "no_local_email",
                )
            )
            if (showToast) {
                Toast.makeText(
                    appContext,
                    appContext.getString(StringResources.app_link_send_failed),
                    Toast.LENGTH_LONG,
                ).show()
            }
            onResult(NoEmailOutcome)
            onFailure.invoke()
            return
        }
        senderScope.launch {
            // A null source is passed on as an empty string, and onSuccess and onFailure are
            // handed over as onRetire and onFinished.
            sendEmailLink(
                server = server,
                product = product,
                email = email,
                name = name,
                source = source ?: "",
                onRetire = onSuccess,
                appContext = appContext,
                showToast = showToast,
                onResult = { onResult(it) },
                onFinished = onFailure,
            )
        }
    }
}
