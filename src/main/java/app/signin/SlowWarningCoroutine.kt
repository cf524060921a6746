/*
 * After waiting 25 seconds, logs a slow anonymous sign-in warning to analytics.
 */
package app.signin

import app.analytics2.AnalyticsFacade

suspend fun reportSlowAnonymousSignIn() {
    kotlinx.coroutines.delay(25_000L)
    AnalyticsFacade.trackEvent("sign_in_slow_warning", mapOf("auth_provider" to "anonymous", "threshold_seconds" to 25L))
}
