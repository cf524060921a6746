package app.nextsentence

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Process-wide session ID holder, so a field / context transition can rotate
 * the ID in one place.
 */
object SessionId {

    private val current = AtomicReference<String?>(null)

    val sessionId: String? get() = current.get()

    /** Wipe the session ID so the next [getOrCreateSessionId] call creates a fresh UUID. */
    fun clearSessionId() {
        current.set(null)
    }

    /** Lazily generate a UUID4 string if none is set. */
    fun getOrCreateSessionId(): String {
        // An ID that is already set is returned without generating a UUID.
        current.get()?.let { return it }
        val fresh = UUID.randomUUID().toString()
        // Installs only into an empty slot, so racing callers all return one ID. A losing thread
        // returns the winner's value and discards its own.
        while (!current.compareAndSet(null, fresh)) {
            // Another thread won the race; retry if it has already been cleared again.
            if (current.get() == null) continue
            return current.get() ?: fresh
        }
        return fresh
    }

    /**
     * When `keepExisting` is false (or no session ID yet exists) we generate a fresh UUID4;
     * otherwise we leave the current ID in place.
     */
    fun resetSessionId(keepExisting: Boolean) {
        if (!keepExisting || current.get() == null) {
            current.set(UUID.randomUUID().toString())
        }
    }
}
