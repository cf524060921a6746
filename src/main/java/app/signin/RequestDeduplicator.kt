/*
 * Lets callers with the same key share one running action. The first caller runs the action. Later
 * callers merge their input into it and wait for it to finish. A caller retries if the running
 * action was cancelled.
 */
package app.signin

import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class RequestDeduplicator(private val merge: Function2<Any?, Any?, Any?>) {

    /**
     * Maps each key to its running request; reads and writes happen only inside
     * synchronized(this).
     */
    private val inFlight: HashMap<String, PendingInput> = HashMap()

    suspend fun deduplicate(
        key: String,
        input: Any?,
        existingInterrupt: Function1<Any?, Unit>,
        action: suspend (() -> Any?) -> Any?
    ) {
        // The loop repeats only when the awaited request was cancelled but this caller is still
        // active.
        while (true) {
            val pending: PendingInput = PendingInput(input)

            var deferredInput: Any? = null

            val existing: PendingInput? = synchronized(this) {
                val current = inFlight[key]
                // An entry whose done signal has completed is treated as absent and gets replaced
                // by this call's entry.
                if (current != null && !current.getDone().isCompleted) {
                    // The input as it stood before the merge is kept, so it can be passed to
                    // existingInterrupt.
                    deferredInput = current.getInput()
                    // For example, with a merge that adds numbers, a running input 1 and a new
                    // input 2 become 3.
                    current.setInput(merge.invoke(current.getInput(), input))
                    current
                } else {
                    inFlight[key] = pending
                    null
                }
            }

            if (existing == null) {
                try {
                    // The action reads the input through a lock each time, so merges that land
                    // before that read are included.
                    action { synchronized(this) { pending.getInput() } }
                    pending.getDone().complete(Unit)
                } catch (e: Throwable) {
                    pending.getDone().completeExceptionally(e)
                    // Waiting callers get this same exception from await, and this caller gets it
                    // rethrown.
                    throw e
                } finally {
                    synchronized(this) {
                        // The entry is removed only if it is still this call's own, so a newer
                        // entry for the same key stays in place.
                        if (inFlight[key] === pending) {
                            inFlight.remove(key)
                        }
                    }
                }
                return
            } else {
                // The callback gets the input as it was before this caller's input was merged in.
                existingInterrupt.invoke(deferredInput)
                try {
                    // If the running action failed with another exception, await throws it here
                    // and the loop is left.
                    existing.getDone().await()
                    return
                } catch (e: CancellationException) {
                    // The running request was cancelled: start over unless this caller is cancelled as well
                    coroutineContext.ensureActive()
                }
            }
        }
    }
}
