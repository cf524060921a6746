package app.romaji

import org.junit.Assert.assertEquals
import org.junit.Test

class TransliterationTest {
    /** Applies each typed key to [text] the way the editor does: replace the returned count, insert the output. */
    private fun type(rule: ScriptRule, keys: String): String {
        var text = ""
        for (k in keys) {
            val (replace, output) = rule.apply(text.takeLast(rule.toRead), k.toString())
            text = text.dropLast(replace) + output
        }
        return text
    }

    @Test
    fun hangulJamoComposeIntoSyllables() {
        // ㅎ ㅏ ㄴ ㄱ ㅡ ㄹ: the ㄱ first closes 한 as a final, then moves on when ㅡ follows.
        assertEquals("한글", type(HangulComposer(), "ㅎㅏㄴㄱㅡㄹ"))
    }

    @Test
    fun hangulBackspaceTakesOffTheLastJamo() {
        assertEquals("하", HangulComposer().decompose('한'))
        assertEquals("ㅎ", HangulComposer().decompose('하'))
    }

    @Test
    fun telexRulesComposeLetters() {
        val telex = RulesInputMethod("telex", "Telex", mapOf("aa" to "â", "dd" to "đ", "as" to "á"))
        assertEquals("đâ", type(telex, "ddaa"))
        assertEquals("á", type(telex, "as"))
    }

    @Test
    fun telexToneKeyChangesTheToneAndRepeatingItUndoes() {
        val telex = RulesInputMethod("telex", "Telex", mapOf("as" to "á"))
        assertEquals("à", type(telex, "asf"))
        assertEquals("as", type(telex, "ass"))
    }
}
