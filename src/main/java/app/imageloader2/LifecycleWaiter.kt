package app.imageloader2

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this lifecycle is at least [Lifecycle.State.STARTED].
 * The observer added while waiting is removed again on every exit path.
 */
suspend fun Lifecycle.awaitStarted() {
    // Already started: return at once without registering any observer.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }

    var observer: StartLifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val newObserver = StartLifecycleObserver(continuation)
            observer = newObserver
            addObserver(newObserver)
        }
    } finally {
        // Runs after resume and after cancellation alike, so the observer never stays registered.
        observer?.let { removeObserver(it) }
    }
}
