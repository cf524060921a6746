/*
 * Reports an auth failure to analytics, sending the token's length, or "null", instead of the
 * token itself.
 */
package network

import app.analytics2.AnalyticsFacade

fun trackAuthErrorEvent(url: String, attempt: Int, token: String?, signedOut: Boolean) {
    AnalyticsFacade.trackEvent("auth_error", mapOf("url" to url, "attempt" to attempt, "token_length" to (token?.length ?: "null"), "signed_out" to signedOut))
}
