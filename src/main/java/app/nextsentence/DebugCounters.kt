package app.nextsentence

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** In-memory counts of how received chips were handled ("kept", "dropped", "joined"), for debugging. */
object DebugCounters {
    private val counts = ConcurrentHashMap<String, AtomicLong>()

    fun increment(name: String) {
        counts.getOrPut(name) { AtomicLong() }.incrementAndGet()
    }
}
