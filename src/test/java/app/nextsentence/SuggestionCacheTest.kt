package app.nextsentence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SuggestionCacheTest {

    @Test
    fun prefixHitNeedsTheTextTypedPastThePrefixToBeginTheSuggestion() {
        val cache = SuggestionCache()
        cache.store(0.8, 0, "Thanks for the", "help", "help yesterday", null)

        val exact = cache.lookup("thanks  for THE")
        assertNotNull(exact)
        assertEquals("help", exact!!.cachedSuggestion.originalSuggestion)

        val typedOn = cache.lookup("Thanks for the he")
        assertNotNull(typedOn)
        assertEquals("Thanks for the", typedOn!!.originalContext)

        assertNull(cache.lookup("Thanks for the ca"))
    }

    @Test
    fun aSpaceAfterTheStoredContextStillFindsItsSuggestion() {
        val cache = SuggestionCache()
        cache.store(0.9, 0, "See you", "tomorrow", "tomorrow then", null)

        val result = cache.lookup("See you ")
        assertNotNull(result)
        assertTrue(result!!.acrossSpace)
        assertEquals("tomorrow", result.cachedSuggestion.originalSuggestion)
    }
}
