package app.romaji

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LabeledRuleTest {
    private val json = Json

    @Test
    fun readsWithDefaultToReadPassesTokensThroughAndWritesItBackWithoutTheDefault() {
        val text = """{"id":"transliteration-hi","label":"Hindi"}"""
        val rule = json.decodeFromString(LabeledRule.Companion.serializer(), text)
        assertEquals("transliteration-hi", rule.id)
        assertEquals(0, rule.toRead)
        assertEquals(0 to "k", rule.apply("ab", "k"))
        assertEquals(text, json.encodeToString(LabeledRule.Companion.serializer(), rule))
    }

    @Test(expected = MissingFieldException::class)
    fun aRuleWithoutItsLabelIsRejected() {
        json.decodeFromString(LabeledRule.Companion.serializer(), """{"id":"x","toRead":2}""")
    }

    @Test
    fun glideSuggestionsFollowTheComposer() {
        assertTrue(app.gesture.SuggestionPolicy.isSuggestionAllowed("appender", "en"))
        assertFalse(app.gesture.SuggestionPolicy.isSuggestionAllowed("hangul-unicode", "ko"))
        assertFalse(app.gesture.SuggestionPolicy.isSuggestionAllowed("appender", "zh"))
        assertTrue(LabeledRule.isScriptDelimited("transliteration-hi"))
        assertFalse(LabeledRule.isScriptDelimited("appender"))
    }
}
