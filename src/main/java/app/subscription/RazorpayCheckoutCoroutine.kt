package app.subscription

import app.analytics2.AnalyticsFacade
import android.content.Context
import android.util.Base64
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.TokenProvider

/**
 * RazorPay subscription page: builds the credentials string (version,
 * token, platform, user id and, when known, country), encodes it as
 * URL-safe Base64 without trailing '=' and opens the remote-config web
 * app end point with it on the main thread.
 */
internal suspend fun SubscriptionManager.openRazorpayCheckout(context: Context) {
    val id = authSessionHelper.currentUid
    val endPoint = FirebaseRemoteConfig.getInstance()
        .getString("frc_syrono_webapp_end_point")
    AnalyticsFacade.trackEvent("Open RazorPay Subscription Page", null)
    val userPrefs = prefs.userPrefs
    // An empty token is fetched a second time before use.
    val token = TokenProvider.getToken(false)
    // Fields are joined with "::::", as in version=1::::token=T::::platform=android::::id=U.
    var credentials = "version=1::::token=" +
        (if (token.isNullOrEmpty()) TokenProvider.getToken(false) else token) +
        "::::platform=android::::id=" + id
    val country = userPrefs.country.get()
    if (country.isNotEmpty()) {
        credentials += "::::country=$country"
    }
    // URL-safe alphabet without line breaks, then the '=' padding is trimmed so the value sits in
    // the query unescaped.
    val link = endPoint + "?id=" + Base64.encodeToString(
        credentials.toByteArray(),
        Base64.NO_WRAP or Base64.URL_SAFE
    ).trimEnd('=')
    // startActivity is run on the main dispatcher.
    withContext(Dispatchers.Main) {
        openLink(context, link)
    }
}
