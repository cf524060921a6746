/*
 * Waits 25 seconds, then logs an analytics event naming the auth provider and that threshold;
 * cancelling beforehand suppresses it.
 */
package app.signin

import app.analytics2.AnalyticsFacade
import kotlinx.coroutines.delay

class SlowSignInWarning(private val authProvider: String) {
    suspend operator fun invoke() {
        delay(25_000)
        AnalyticsFacade.trackEvent(
            "sign_in_slow_warning", mapOf(
                Pair("auth_provider", authProvider),
                Pair("threshold_seconds", 25L),
            )
        )
    }
}
