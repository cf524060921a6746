/*
 * Resumes a waiting coroutine when the observed lifecycle emits ON_START, or cancels it on
 * ON_DESTROY.
 */
package app.imageloader2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class StartLifecycleObserver(
    private val continuation: CancellableContinuation<Unit>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            continuation.resume(Unit)
            // Removing itself after resuming stops a later ON_START from resuming the same
            // continuation again, which would throw.
            source.lifecycle.removeObserver(this)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            continuation.cancel()
        }
    }
}
