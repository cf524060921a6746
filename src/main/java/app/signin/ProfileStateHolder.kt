package app.signin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Log-out or account deletion started from the profile screen and still running. */
class RunningState(val isDelete: Boolean)

/** How the last log-out or deletion ended: [error] is null on success. */
class FinishedState(val isDelete: Boolean, val error: Throwable?)

/**
 * Runs the profile screen's log-out / delete-account work one at a time, outside the screen's
 * lifetime, and publishes its state (null before any run, then [RunningState], then [FinishedState]).
 */
class ProfileStateHolder {
    private val mutableState = MutableStateFlow<Any?>(null)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val state: StateFlow<Any?> get() = mutableState

    fun getMutableState(): MutableStateFlow<Any?> = mutableState

    /** Starts [work] unless one is already running; false when it was refused. */
    fun tryStart(work: suspend () -> Unit, isDelete: Boolean): Boolean {
        synchronized(this) {
            if (mutableState.value is RunningState) return false
            mutableState.value = RunningState(isDelete)
        }
        scope.launch { RunWorkCoroutine(this@ProfileStateHolder, isDelete, work) }
        return true
    }

    companion object {
        private val profile = ProfileStateHolder()

        @JvmStatic
        fun getProfile(): ProfileStateHolder = profile
    }
}
