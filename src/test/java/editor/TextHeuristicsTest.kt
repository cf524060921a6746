package editor

import app.keyboard.KeyVariation
import app.romaji.AppenderRule
import app.romaji.RulesInputMethod
import org.junit.Assert.assertSame
import org.junit.Test

/** Which composer a field gets: mapping composers give way to plain appending in password fields. */
class TextHeuristicsTest {

    @Test
    fun asciiMappingComposerFallsBackToAppendingInPasswordField() {
        val telex = RulesInputMethod("telex", "Telex", mapOf("aa" to "\u00e2", "dd" to "\u0111"))
        assertSame(AppenderRule.INSTANCE, TextHeuristics.adjustComposer(telex, KeyVariation.PASSWORD))
    }

    @Test
    fun mappingComposerWithNonAsciiKeysIsKeptInPasswordField() {
        val rules = RulesInputMethod("greek", "Greek", mapOf("\u03b1\u03b1" to "\u03ac"))
        assertSame(rules, TextHeuristics.adjustComposer(rules, KeyVariation.PASSWORD))
    }

    @Test
    fun mappingComposerIsKeptInNormalField() {
        val telex = RulesInputMethod("telex", "Telex", mapOf("aa" to "\u00e2"))
        assertSame(telex, TextHeuristics.adjustComposer(telex, KeyVariation.NORMAL))
    }
}
