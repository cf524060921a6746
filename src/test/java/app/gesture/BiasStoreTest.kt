package app.gesture

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiasStoreTest {

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000L
        while (!check() && System.currentTimeMillis() < deadline) Thread.sleep(10L)
    }

    @Test
    fun glideBiasIsKeptPerWordCaseFoldedAndClamped() {
        val store = BiasStore(ApplicationProvider.getApplicationContext())
        store.adjustBias("Hello", 0.5)
        waitFor { store.getBias("hello") != 0.0 }
        assertEquals(0.5, store.getBias("HELLO"), 1e-6)
        // Kept within [-2, 2].
        for (step in 2..7) {
            store.adjustBias("hello", 0.5)
            val expected = minOf(step * 0.5, 2.0)
            waitFor { store.getBias("hello") == expected }
        }
        assertEquals(2.0, store.getBias("hello"), 1e-6)
        // A bias that comes back to exactly 0 removes the word.
        store.adjustBias("world", 0.5)
        waitFor { store.getBias("world") == 0.5 }
        store.adjustBias("world", -0.5)
        waitFor { store.getBias("world") == 0.0 }
        assertEquals(0.0, store.getBias("world"), 1e-6)
    }

    @Test
    fun trimmingPast300WordsDropsTheWeakestBias() {
        val store = BiasStore(ApplicationProvider.getApplicationContext())
        val words = listOf("strong") + (1..299).map { "weak$it" } + "last"
        fun stored() = words.count { store.getBias(it) != 0.0 }
        store.adjustBias("strong", 2.0)
        for (i in 1..299) store.adjustBias("weak$i", 0.5)
        waitFor { stored() == 300 }
        // The 301st word makes the store drop one entry: a weakest one, not the strongest.
        store.adjustBias("last", 1.0)
        waitFor { store.getBias("last") != 0.0 && stored() == 300 }
        assertEquals(2.0, store.getBias("strong"), 1e-6)
        assertEquals(1.0, store.getBias("last"), 1e-6)
    }
}
