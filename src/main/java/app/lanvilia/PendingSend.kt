package app.lanvilia

import kotlinx.coroutines.Deferred
import java.util.concurrent.atomic.AtomicInteger

/**
 * One in-flight reply request that several askers may share (see [InFlightAsker]): when it was sent,
 * the lifecycle move count at that time, its result, when it landed and how many wait on it.
 */
class PendingSend(val sentAtMs: Long, val movesAtSend: Int) {
    lateinit var deferred: Deferred<Any?>

    @Volatile
    var landedAtMs: Long = 0L

    val awaiters = AtomicInteger(0)

    /** True once an awaiter has taken the result; later awaiters report it as not fresh. */
    var isReceived: Boolean = false
        private set

    fun markReceived() {
        isReceived = true
    }
}
