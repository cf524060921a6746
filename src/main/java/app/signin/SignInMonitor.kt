/*
 * Detects when a completed sign-in has lost its user, and publishes that state as revoked.
 * Auth-state callbacks clear the flag when a user exists or the check throws. Otherwise they post
 * reportSignIn to the main looper, which recomputes the flag from the user check and the completed
 * flag. The episodeReported flag limits logging to once per revocation, until a user is seen
 * again. The listener is attached only through startListening.
 */
package app.signin

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate

internal class SignInMonitor(
    private val hasFirebaseUser: () -> Boolean,
    private val signInCompleted: () -> Boolean,
    private val episodeReported: () -> Boolean,
    private val setEpisodeReported: (Boolean) -> Unit,
    private val addAuthListener: (() -> Unit) -> Unit,
) {
    private val track: (Map<String, String>) -> Unit = { params -> Log.i("SignInMonitor", "revoked $params") }
    private val confirmLater: (() -> Unit) -> Unit = { action -> Handler(Looper.getMainLooper()).post { action() } }
    private val _revoked = MutableStateFlow(false)
    val revoked: StateFlow<Boolean> = _revoked.asStateFlow()

    private val listening = AtomicBoolean(false)

    fun onAuthStateChanged() {
        // Null means the check threw. That case clears revoked just like a signed-in user, but
        // does not reset episodeReported.
        val signedIn = runCatching { hasFirebaseUser() }.getOrNull()
        if (signedIn == true) resetEpisodeReported()
        if (signedIn != false) {
            _revoked.value = false
        } else {
            confirmLater { reportSignIn("auth_listener") }
        }
    }

    fun resetEpisodeReported() {
        if (runCatching { episodeReported() }.getOrDefault(false)) {
            runCatching { setEpisodeReported(false) }
        }
    }

    // Attaches the auth listener once; returns whether it is attached.
    fun startListening(): Boolean {
        if (listening.get()) return true
        // A second check inside the lock stops concurrent callers from attaching twice. A failed
        // attach leaves listening false, so a later call retries.
        return synchronized(listening) {
            if (!listening.get()) {
                val attached =
                    runCatching {
                        addAuthListener { onAuthStateChanged() }
                    }.isSuccess
                listening.set(attached)
                attached
            } else {
                true
            }
        }
    }

    fun reportSignIn(source: String) {
        val nonBlank = runCatching { hasFirebaseUser() }.getOrNull()
        if (nonBlank == true) resetEpisodeReported()
        val nextDisplayed =
            isRevoked(nonBlank ?: true, runCatching { signInCompleted() }.getOrDefault(false))
        // getAndUpdate returns the old value, which is needed to detect the false-to-true
        // transition.
        val previous = _revoked.getAndUpdate { nextDisplayed }
        // The event is logged only on a transition into revoked that has not yet been reported.
        // Repeated calls while revoked log nothing more.
        if (nextDisplayed && !previous && !runCatching { episodeReported() }.getOrDefault(false)) {
            track(mapOf("source" to source))
            runCatching { setEpisodeReported(true) }
        }
    }

    companion object {
        // Revoked means no signed-in user although a sign-in had completed.
        fun isRevoked(
            hasUser: Boolean,
            signInCompleted: Boolean,
        ): Boolean = !hasUser && signInCompleted
    }
}
