package app.romaji

import org.junit.Assert.assertEquals
import org.junit.Test

class ScriptRulesTest {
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
    fun romajiBecomesKanaWithDoubledConsonants() {
        assertEquals("かった", type(RomajiKanaConverter, "katta"))
        assertEquals("しんぶん", type(RomajiKanaConverter, "shinbunn"))
    }

    @Test
    fun aVowelAfterAKannadaConsonantBecomesItsSign() {
        // ಕ (ka) then ಆ (independent aa) gives ಕಾ; ಆ at the start stays as it is.
        assertEquals("\u0C95\u0CBE", type(KannadaChars, "\u0C95\u0C86"))
        assertEquals("\u0C86", type(KannadaChars, "\u0C86"))
    }

    @Test
    fun cheonjiinTapsBuildVowels() {
        // ㅇ, then ㅣ and ㆍ, which Cheonjiin joins into ㅏ: 아.
        assertEquals("아", type(CheonjiinTransliterator(), "ㅇㅣㆍ"))
    }
}
