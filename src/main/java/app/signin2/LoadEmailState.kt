/*
 * Fills the verification screen's Compose state from the stored email, name and last-send time.
 * When no email is stored, it falls back to the auth helper's unverified email. An email that was
 * never sent is marked SEND_FAILED, and loaded is set at the end.
 */
package app.signin2

import androidx.compose.runtime.MutableState
import app.signin.AuthSessionHelper
import app.navigation.DatastoreLoadGuard3
import app.navigation.AppPrefs
import app.navigation.PrefValue
import app.navigation.Pref
import app.prefs.PrefsDelegate
import kotlin.Lazy
import kotlin.reflect.KProperty
import androidx.compose.runtime.MutableLongState

private suspend fun loadEmailState(prefs: PrefsDelegate, prefsProperty: KProperty<*>, email: MutableState<String>, name: MutableState<String>, lastEmailSendTime: MutableLongState, authManager: Lazy<AuthSessionHelper>, status: MutableState<VerifyState>, loaded: MutableState<Boolean>): Unit {
    (prefs.getValue(prefsProperty) as AppPrefs).getEmailVerification().let { prefs2 ->
        var toTypedArray: Array<Pref<*>> = arrayOf(prefs2.getEmail(), prefs2.getName(), prefs2.getLastEmailSendTime())
        // Waits for these three prefs before any value is read, with 10000L passed as the limit.
        DatastoreLoadGuard3.awaitPrefs("verify_email_screen", toTypedArray, 10000L)
        email.value = (prefs2.getEmail() as PrefValue<String>).getValue()
        name.value = (prefs2.getName() as PrefValue<String>).getValue()
        var lv: Long = (prefs2.getLastEmailSendTime() as PrefValue<Long>).getValue()

        lastEmailSendTime.longValue = lv

        if (email.value.isBlank()) {
            var unverifiedEmail: String? = authManager.value.getUnverifiedEmail()
            if (unverifiedEmail != null) {
                email.value = unverifiedEmail
            }
        }
        // A nonblank email with a send time of 0 means no send was recorded, so that case becomes
        // SEND_FAILED.
        if (!email.value.isBlank() && lastEmailSendTime.longValue == 0L) {
            status.value = VerifyState.SEND_FAILED
        }
        // Set last, so anything waiting on loaded sees the other fields already filled.
        loaded.value = true
    }


}
