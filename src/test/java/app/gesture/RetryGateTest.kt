package app.gesture

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RetryGateTest {

    private val key = Triple("en_US", "en", true)

    @Test
    fun unfitAnswerIsRetriedAfterTwoSecondsAndFitAnswerKept() {
        val gate = RetryGate()
        assertNull(gate.lookup(key, 0L))
        assertTrue(gate.store(gate.generation, 1000L, key, false))
        assertEquals(false, gate.lookup(key, 2999L))
        assertNull(gate.lookup(key, 3000L))
        assertTrue(gate.store(gate.generation, 4000L, key, true))
        assertEquals(true, gate.lookup(key, 100_000L))
        assertNull(gate.lookup(Triple("de_DE", "de", true), 4000L))
    }

    @Test
    fun answerComputedBeforeInvalidateIsDropped() {
        val gate = RetryGate()
        val generation = gate.generation
        gate.invalidate(true)
        assertFalse(gate.store(generation, 1000L, key, true))
        assertNull(gate.lookup(key, 1000L))
        // A soft invalidate keeps the answer but marks it stale, so a new fit may run.
        assertTrue(gate.store(gate.generation, 1000L, key, true))
        gate.invalidate(false)
        assertEquals(true, gate.lookup(key, 1000L))
        assertFalse(gate.isFresh(key))
        assertTrue(gate.isAvailable(key, 1000L))
    }
}
