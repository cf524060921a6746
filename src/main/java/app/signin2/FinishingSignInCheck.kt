/*
 * Times a pending sign-in finish, and logs the start when the flag is set on entry.
 */
package app.signin2

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.core.Analytics
import kotlinx.coroutines.delay

private suspend fun finishingSignInCheck(source: String, finishingSignIn: MutableState<Boolean>): Unit {
    if (!finishingSignIn.value) return
    AnalyticsFacade.logWithParam("source", source, Analytics, "verify_screen_finishing_sign_in")
    // The flag is checked again after 8000 ms. If it was cleared during the delay, no slow event
    // is logged.
    delay(8000L)
    if (finishingSignIn.value) {
        finishingSignIn.value = false
        AnalyticsFacade.logWithParam("source", source, Analytics, "verify_finishing_sign_in_slow")
    }
}
