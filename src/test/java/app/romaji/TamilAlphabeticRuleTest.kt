package app.romaji

import org.junit.Assert.assertEquals
import org.junit.Test

class TamilAlphabeticRuleTest {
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
    fun aVowelReplacesTheViramaAfterAConsonant() {
        // க் (ka + virama) then ஆ gives கா: the sign takes the virama's place; ஆ at the start stays.
        assertEquals("\u0B95\u0BBE", type(TamilAlphabeticRule.INSTANCE, "\u0B95\u0BCD\u0B86"))
        assertEquals("\u0B86", type(TamilAlphabeticRule.INSTANCE, "\u0B86"))
    }
}
