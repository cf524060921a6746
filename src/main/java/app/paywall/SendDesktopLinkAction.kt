/*
 * Handles an email entered for a desktop sign-in link: it logs the click with its source, runs
 * onDone, marks the link as sending and asks AppLinkEmailSender to email a DESKTOP product link.
 */
package app.paywall

import app.signin.AppLinkEmailSender
import app.signin.SignInProduct
import app.analytics2.AnalyticsFacade
import android.content.Context
import androidx.compose.runtime.MutableState
import app.network.ApiRepository
import prefs.PrefsDelegate
import app.dictionary.ui.DictionaryStateHandler

class SendDesktopLinkAction(
    private val source: String,
    private val onDone: () -> Unit,
    private val context: Context,
    private val visibilityState: MutableState<Any?>,
    private val productState: Lazy<Any?>,
    private val provider: PrefsDelegate,
    private val selectedTabState: MutableState<Any?>
) : (String) -> Unit {
    override fun invoke(email: String) {
        AnalyticsFacade.trackEvent("subscription_desktop_link_send_clicked", mapOf(Pair("source", this.source)))
        this.onDone.invoke()
        // Set before the request so the UI shows progress at once; DictionaryStateHandler, built
        // with this same state and selectedTabState, receives the result.
        this.visibilityState.value = LinkSendInProgress
        val repo = productState.value as ApiRepository
        val fcmToken = provider.getValue(null, delegatedProperties[0]).user.advanced.get()
        AppLinkEmailSender.sendEmailLink(
            this.context,
            repo,
            SignInProduct.DESKTOP,
            email,
            fcmToken,
            this.source,
            onResult = DictionaryStateHandler(this.selectedTabState, this.visibilityState, 6)
        )
    }
}
