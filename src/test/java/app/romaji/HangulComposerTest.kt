package app.romaji

import org.junit.Assert.assertEquals
import org.junit.Test

/** The jamo composition the editor's live Hangul typing rests on. */
class HangulComposerTest {
    private val hangul = HangulComposer()

    /** Types [jamo] one by one the way the editor applies a composer's actions. */
    private fun type(jamo: String): String = jamo.fold("") { text, c ->
        val (delete, insert) = hangul.apply(text, c.toString())
        text.dropLast(delete) + insert
    }

    @Test
    fun composesSyllablesAndMovesAFinalToTheNextVowel() {
        assertEquals("한", type("ㅎㅏㄴ"))
        assertEquals("하나", type("ㅎㅏㄴㅏ"))
        assertEquals("닭", type("ㄷㅏㄹㄱ"))
        assertEquals("달가", type("ㄷㅏㄹㄱㅏ"))
        assertEquals("와", type("ㅇㅗㅏ"))
    }

    @Test
    fun backspaceTakesOffOneJamoAtATime() {
        assertEquals("달", hangul.decompose('닭'))
        assertEquals("다", hangul.decompose('달'))
        assertEquals("ㄷ", hangul.decompose('다'))
        assertEquals("오", hangul.decompose('와'))
        assertEquals(null, hangul.decompose('a'))
    }
}
