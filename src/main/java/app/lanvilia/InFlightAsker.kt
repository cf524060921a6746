/*
 * Lets concurrent callers that ask a panel with the same field and key await one shared job.
 * awaitShared, while holding the registry lock, either joins the stored handle or launches a job
 * in the shared scope and cancels the handle it replaces. markLifecycle counts moves, so a caller
 * cancelled just after a move may leave the job running.
 */
package app.lanvilia

import app.guide.ConfigAction
import app.voice.VoiceField
import com.syrono.ai.keyboard.ime.clever_reply.InFlightCancelledException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext

/**
 * [InFlightAsker] — dedups in-flight requests per panel and reports how each result was delivered ([DeliveryRecord]).
 */
abstract class InFlightAsker(
    private val scope: CoroutineScope,
    private val elapsedMs: () -> Long = ElapsedRealtimeClock,
    private val wallMs: () -> Long = CurrentTimeClock,
    private val log: (event: String, panel: String) -> Unit,
) {

    // Panel → in-flight handle with the field and key it was asked for.
    private val registry = PanelRegistry()

    // Elapsed time of the last lifecycle move, and how many moves happened so far.
    @Volatile private var lifecycleAtMs: Long = 0L
    /**
     * Each handle keeps this count from its send, so a later mismatch means a move happened since.
     */
    private val moves = AtomicInteger(0)

    fun peekFlight(field: VoiceField?): Any? {
        if (field == null) return null
        return registry.peekGrammar(field, elapsedMs(), ConfigAction(27))
    }

    suspend fun ask(panel: String, field: VoiceField?, key: Any, block: suspend () -> Any?): Any? =
        askOrAwait(panel, field, key, block).value

    /**
     * Without a field the registry is bypassed: block runs in the caller, is timed by wall clock,
     * and the flag is always true.
     */
    suspend fun askOrAwait(panel: String, field: VoiceField?, key: Any, block: suspend () -> Any?): DeliveryRecord {
        if (field != null) return awaitShared(panel, field, key, block)
        val startedAtMs = wallMs()
        val value = block()
        return DeliveryRecord(startedAtMs, wallMs(), value, true)
    }

    suspend fun <V : Any> awaitShared(
        panel: String,
        field: VoiceField,
        key: Any,
        block: suspend () -> V?,
    ): DeliveryRecord {
        val now = elapsedMs()
        val mine: PendingSend
        val evicted: PendingSend?
        synchronized(registry) {
            val existing = registry.get(panel, field, key, now, ConfigAction(26))
            if (existing != null) {
                mine = existing
                evicted = null
                log("joined", panel)
            } else {
                // Stores the send wall time and move count. The job runs in the shared scope, not
                // the caller, and stamps landedAtMs when block returns.
                val fresh = PendingSend(wallMs(), moves.get())
                fresh.deferred = scope.async { block().also { fresh.landedAtMs = wallMs() } }
                mine = fresh
                // The panel's previous handle, if it is a different one, comes back here and is
                // cancelled once the lock is released.
                evicted = registry.replace(panel, field, key, fresh, now)
            }
            // Counted inside the lock so that a cancelled caller can tell whether others still
            // wait.
            mine.awaiters.incrementAndGet()
        }
        evicted?.deferred?.cancel()
        try {
            @Suppress("UNCHECKED_CAST")
            val value = mine.deferred.await() as V
            val evicted: Boolean
            synchronized(registry) {
                mine.awaiters.decrementAndGet()
                registry.remove(panel, mine)
                // The flag passed on is the inverse of isReceived, read before markReceived runs.
                evicted = mine.isReceived
                mine.markReceived()
            }
            return DeliveryRecord(mine.sentAtMs, mine.landedAtMs, value, !evicted)
        } catch (e: CancellationException) {
            // Still active means the awaited job was cancelled, not this caller; that case ends as
            // InFlightCancelledException below.
            val userCancelled = coroutineContext.isActive
            var keep = false
            var supersessionKeep = false
            synchronized(registry) {
                val detached = mine.awaiters.decrementAndGet()
                val moved = moves.get() != mine.movesAtSend
                if (!userCancelled) {
                    val lifecycle = lifecycleAtMs
                    val now = elapsedMs()
                    // The caller was cancelled within a second of a move made since the send. For
                    // example, a move at 5000 ms and a cancel at 5600 ms give 600, which is inside
                    // 0..1000, so the job keeps running.
                    if (moved && lifecycle != 0L &&
                        now - lifecycle in 0L..1_000L && !mine.deferred.isCancelled
                    ) {
                        keep = true
                        log("kept_in_flight", panel)
                    }
                }
                // With other awaiters left (detached > 0), a cancelled caller leaves both the job
                // and the entry in place.
                supersessionKeep = keep || (!userCancelled && detached > 0)
                if (!keep && (userCancelled || detached <= 0)) {
                    registry.remove(panel, mine)
                }
            }
            // Keeps the request running if it was kept above, or if this caller was cancelled while others still await it.
            if (!keep && !supersessionKeep) mine.deferred.cancel()
            if (!userCancelled) throw e
            log("in_flight_cancelled", panel)
            throw InFlightCancelledException("in-flight request cancelled", e)
        } catch (e: Exception) {
            mine.awaiters.decrementAndGet()
            registry.remove(panel, mine)
            throw e
        }
    }

    fun cancelPanel(panel: String?) {
        for (handle in registry.drainPanels(panel)) {
            handle.deferred.cancel()
        }
    }

    fun markLifecycle() {
        val now = elapsedMs()
        moves.incrementAndGet()
        lifecycleAtMs = now
    }
}
