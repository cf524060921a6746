/*
 * Waits for the email-verification preferences to load. If a verification email was sent within
 * the last 24 hours, it restores the saved email and name into the form without overwriting what
 * the user has typed.
 */
package app.signin2

import app.core.PrefsDelegate
import androidx.compose.runtime.MutableState
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3
import kotlinx.coroutines.CoroutineScope

class PrefillSignInCoroutine(
    private val prefs: PrefsDelegate,
    private val emailState: MutableState<String>,
    private val nameState: MutableState<String>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val p = (prefs.value as AppPrefs)
        val emailVerificationPrefs = p.email_verification
        val prefs = arrayOf(
            emailVerificationPrefs.lastEmailSendTime,
            emailVerificationPrefs.email,
            emailVerificationPrefs.name,
        )
        // Waits at most 10 seconds for all three prefs; if they are not ready by then, the form is
        // left unchanged.
        val ready = DatastoreLoadGuard3.awaitPrefs("sign_in_verification_prefill",*prefs, timeoutMs = 10_000L)
        if (!ready) {
            return
        }
        val lastSentTime = emailVerificationPrefs.lastEmailSendTime.value
        val now = System.currentTimeMillis()
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so a send 23 hours ago (82,800,000 ms) prefills the
        // form and one 25 hours ago does not.
        val isTimeToShow = (now - lastSentTime) < 24 * 60 * 60 * 1000L
        if (isTimeToShow) {
            // The email is replaced only while it still equals the default form email, and the
            // name only while it is empty.
            if (emailState.value == getDefaultFormEmail()) {
                emailState.value = emailVerificationPrefs.email.value
            }
            if (nameState.value.isEmpty()) {
                nameState.value = emailVerificationPrefs.name.value
            }
        }
    }
}
