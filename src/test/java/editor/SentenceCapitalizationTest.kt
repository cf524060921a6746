package editor

import android.text.TextUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The caps rules the editor's sentence capitalisation rests on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SentenceCapitalizationTest {
    private val sentences = TextUtils.CAP_MODE_SENTENCES

    private fun caps(text: String, language: String, abbreviations: Boolean = false, strict: Boolean = false) =
        SentenceCapitalization.computeCapsMode(text, text.length, sentences, abbreviations, strict, false, language) and sentences

    @Test
    fun capitalisesAfterASentenceEnd() {
        assertEquals(sentences, caps("It works. ", "en"))
    }

    @Test
    fun noCapitalAfterAMidSentenceAbbreviation() {
        assertEquals(0, caps("We compared this vs. ", "en", abbreviations = true))
        assertEquals(sentences, caps("We compared this vs. ", "en", abbreviations = false))
    }

    @Test
    fun theGreekQuestionMarkEndsASentenceOnlyInStrictMode() {
        assertEquals(sentences, caps("Τι κάνεις; ", "el", strict = true))
        assertEquals(0, caps("Τι κάνεις; ", "el", strict = false))
    }

    @Test
    fun anOrdinalDotDoesNotEndTheSentence() {
        assertEquals(0, caps("Ez a 3. ", "hu"))
    }
}
