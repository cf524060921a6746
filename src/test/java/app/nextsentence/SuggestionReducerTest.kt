package app.nextsentence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SuggestionReducerTest {
    private val shown = SuggestionState("How are", " you doing", " you doing", "", "threshold", null, null, false, false, false)

    @Test
    fun typingTheSuggestionTrimsItAndAnUnrelatedWordClearsIt() {
        val typedInto = SuggestionReducer.evaluateInput("How are yo", shown, true)
        assertTrue(typedInto.shouldShow)
        assertEquals("u doing", typedInto.displayText)
        val advanced = SuggestionReducer.applyResult(shown, "How are yo", typedInto)
        assertEquals("How are yo", advanced.userInput)
        assertEquals("u doing", advanced.original)

        val unrelated = SuggestionReducer.evaluateInput("How are they", shown, true)
        assertTrue(unrelated.shouldClearAll)
        assertFalse(unrelated.shouldShow)
        assertEquals("", SuggestionReducer.applyResult(shown, "How are they", unrelated).original)
    }
}
