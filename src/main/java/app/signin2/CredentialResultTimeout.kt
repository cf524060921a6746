package app.signin2

import androidx.compose.ui.platform.WindowInfo
import androidx.lifecycle.Lifecycle
import app.analytics2.AnalyticsFacade
import app.signin.SignInViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits three seconds after the Credential Manager activity returns. If the screen is then resumed
 * and focused and [credentialVm] still reports [request], logs a login error for the missing result.
 */
class CredentialResultTimeout(
    private val credentialVm: SignInViewModel,
    private val request: Int,
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val windowInfo: WindowInfo,
    private val googleFlowUsed: SignInViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        // The fixed three-second wait lets a normal result clear the awaited request before it is
        // counted as missing.
        delay(3000L)
        // All three conditions must hold, so a screen that is paused, stopped or unfocused after
        // the wait logs nothing.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            windowInfo.isWindowFocused &&
            credentialVm.tracker.isCurrentRequest(request)
        ) {
            // The attempt params come second in the sum, so they replace these fixed
            // values on a key clash.
            val params = mapOf(
                "source" to "google",
                "error_message" to "credential_manager_no_result",
                "google_error" to "no_result_after_resume",
                "google_flow" to googleFlowUsed.flow
            ) + credentialVm.currentAttempt()
            AnalyticsFacade.logEvent("login_error", params)
        }
    }

}
