package app.gesture

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DecodeThrottleTest {

    @Test
    fun onePreviewAtATimeThenGapAndCooldown() {
        val pacer = DecodeThrottle()
        assertTrue(pacer.tryStartDecode(1000L, 50L))
        // The slot is taken until the decode finishes.
        assertFalse(pacer.tryStartDecode(1200L, 50L))
        pacer.onDecodeFinished(40L, 1040L, true, false)
        // Cooldown equal to the last decode's time after its end.
        assertFalse(pacer.canDecode(1070L, 10L))
        assertTrue(pacer.canDecode(1080L, 10L))
        // The gap since the last start must exceed the throttle.
        assertFalse(pacer.tryStartDecode(1050L, 50L))
    }

    @Test
    fun slowDecodesSwitchPreviewsOffWithHysteresis() {
        val pacer = DecodeThrottle()
        pacer.setOffAboveMs(100L)
        // The first sample is capped at 75% of the threshold.
        pacer.updateAverage(500L)
        assertEquals(75, pacer.getAverageMs())
        assertFalse(pacer.isTooSlow())
        pacer.updateAverage(200L)
        pacer.updateAverage(200L)
        assertTrue(pacer.isTooSlow())
        assertFalse(pacer.canDecode(1_000_000L, 0L))
        // Cleared only below 75% of the threshold.
        repeat(10) { pacer.updateAverage(10L) }
        assertFalse(pacer.isTooSlow())
    }

    @Test
    fun failedDecodeLeavesNoCooldownAndReleasesTheSlot() {
        val pacer = DecodeThrottle()
        assertTrue(pacer.tryStartDecode(1000L, 0L))
        pacer.onDecodeFinished(300L, 1300L, false, false)
        assertTrue(pacer.canDecode(1301L, 0L))
        assertEquals(-1, pacer.getAverageMs())
    }
}
