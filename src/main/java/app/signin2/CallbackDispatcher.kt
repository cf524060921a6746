package app.signin2

import androidx.compose.material3.SheetState
import app.sync2.CloudSyncManager
import app.sync2.ItemProgress
import app.sync2.RunningState
import kotlinx.coroutines.Job

/**
 * Several small callbacks in one class; [kind] selects which one runs: 1, the sheet's after-hide callback
 * (app/autocorrect/ui/LaunchAction), or otherwise a cloud-sync item's progress. Its other kinds are in
 * CallbackDispatcherLeftovers.kt (out of the build).
 */
class CallbackDispatcher(kind: Int, receiver: Any?, argument: Any?) : Function1<Any?, Any?> {

    val kind: Int
    val receiver: Any?
    val argument: Any?

    init {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    override fun invoke(arg: Any?): Any? {
        // Each branch casts receiver, argument and arg to its own types, so a kind paired with the
        // wrong objects fails with a ClassCastException.
        when (kind) {
            1 -> {
                // The callback runs only when the sheet is no longer visible (after its hide job ended).
                if (!(receiver as SheetState).isVisible) {
                    (argument as Function0<*>).invoke()
                }
                return Unit
            }
            else -> {
                val progress = arg as ItemProgress
                val manager = receiver as CloudSyncManager
                // Only record progress while the given job is still the running one
                if (manager.screenRun === argument as Job?) {
                    val state = manager._runState
                    // Retries until no concurrent writer changed the value between the read and
                    // the compare-and-set. A state that is not RunningState is written back
                    // unchanged.
                    do {
                        val oldState = state.value
                        val newState = run {
                            if (oldState is RunningState) {
                                oldState.copy(progress = oldState.progress + (progress.item to progress))
                            } else {
                                oldState
                            }
                        }
                    } while (!state.compareAndSet(oldState, newState))
                }
                return Unit
            }
        }
    }
}
