package app.nextsentence

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CallGate {
    private val issued = AtomicLong(0)
    private val lock = Mutex()

    /**
     * Run [action] under the lock, but only if [ticket] is still the latest
     * one issued once the lock is held. Returns the action's result or `null`
     * if a newer ticket exists.
     */
    suspend fun <T : Any> runGuarded(
        ticket: Long,
        action: suspend () -> T,
    ): T? = lock.withLock {
        // The ticket is checked only after the lock is held. A call queued behind a slower one is
        // dropped if a newer ticket was issued meanwhile.
        if (ticket != issued.get()) return@withLock null
        action()
    }

    /**
     * Issue a new ticket. The caller is expected to capture the result and
     * pass it to [runGuarded].
     */
    fun nextTicket(): Long = issued.incrementAndGet()

    /** Whether [ticket] is still the latest one issued. */
    fun isCurrent(ticket: Long): Boolean = ticket == issued.get()
}
