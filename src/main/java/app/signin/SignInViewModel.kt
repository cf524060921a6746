/*
 * Holds Compose-observable state for a Google credential request and passes lifecycle events to a
 * SignInTracker. With a SavedStateHandle, the tracker saves its pending attempt under one key and
 * restores it when the view model is created. markReleased only acts when it receives the current
 * id while a request is waiting. It then clears waiting, sets preferLegacy and notifies the
 * tracker.
 */
package app.signin

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SignInViewModel(
    private val fetch: suspend (Activity) -> Any? = { activity -> requestGoogleCredential(activity) },
    private val clock: () -> Long = ElapsedClock,
    val tracker: SignInTracker = SignInTracker(clock),
    savedStateHandle: SavedStateHandle? = null,
) : ViewModel() {

    init {
        if (savedStateHandle != null) {
            tracker.setSave { savedStateHandle["google_sign_in_pending"] = it }
            tracker.restoreAttempt(savedStateHandle.get<String>("google_sign_in_pending"))
        }
    }

    var flow by mutableStateOf("legacy")

    var isWaiting by mutableStateOf(false)
        private set

    var preferLegacy by mutableStateOf(false)
        private set

    var outcome by mutableStateOf<AccountSnapshot?>(null)

    private var releasedId = -1
    private var requestId = 0

    // Set only while waiting. Until it is set, incomingRequest returns null, even during a wait.
    private var screenLeftDuringRequest = false

    /** True while a credential request is still waiting. */
    val pending: Boolean
        get() {
            if (!isWaiting) {
                outcome
                return false
            }
            return true
        }

    fun currentAttempt(): Map<String, Any?> = tracker.attemptExtras()

    fun onScreenLeft() { if (isWaiting) screenLeftDuringRequest = true }

    // A stale id, or a call when nothing is waiting, returns false and changes no state.
    fun markReleased(id: Int): Boolean { if (id == requestId && isWaiting) { isWaiting = false; releasedId = id; preferLegacy = true; tracker.onReleased(); screenLeftDuringRequest = false; return true }; return false }
    fun incomingRequest() = if (isWaiting && screenLeftDuringRequest) requestId else null

    // Lets the tracker abandon any in-flight attempt when the view model is destroyed.
    override fun onCleared() { tracker.abandonIfInFlight() }
}
