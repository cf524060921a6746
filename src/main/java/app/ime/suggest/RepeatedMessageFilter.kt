package app.ime.suggest

import java.util.concurrent.atomic.AtomicReference

/**
 * Tells whether a key differs from the one passed just before it.
 */
internal class RepeatedMessageFilter {
    private val last = AtomicReference<String?>(null)

    /**
     * The key is stored even when repeated. The first call always answers true because last starts
     * null.
     */
    fun isNewMessage(key: String): Boolean = last.getAndSet(key) != key
}
