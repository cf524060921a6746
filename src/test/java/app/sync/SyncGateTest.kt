package app.sync

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SyncGateTest {

    @Test
    fun failedPreconditionRunsNothingAndLeavesNoRequest() = runBlocking {
        val gate = SyncGate()
        val runs = AtomicInteger()
        assertFalse(gate.runCycle({ false }) { runs.incrementAndGet(); true })
        assertEquals(0, runs.get())
        assertTrue(gate.runCycle({ true }) { runs.incrementAndGet(); true })
        assertEquals(1, runs.get())
    }

    @Test
    fun requestsDuringACycleCoalesceIntoOneRerun() = runBlocking(Dispatchers.Default) {
        val gate = SyncGate()
        val runs = AtomicInteger()
        val release = CompletableDeferred<Unit>()
        val started = CompletableDeferred<Unit>()
        val first = async {
            gate.runCycle({ true }) { runs.incrementAndGet(); started.complete(Unit); release.await(); false }
        }
        started.await()
        // While the first cycle holds the gate, tryRunCycle backs off and two waiters request a rerun.
        assertNull(gate.tryRunCycle({ true }) { runs.incrementAndGet(); true })
        val second = async { gate.runCycle({ true }) { runs.incrementAndGet(); true } }
        val third = async { gate.runCycle({ true }) { runs.incrementAndGet(); true } }
        delay(300)
        launch { release.complete(Unit) }
        assertFalse(first.await())
        assertTrue(second.await())
        assertTrue(third.await())
        assertEquals(2, runs.get())
    }
}
