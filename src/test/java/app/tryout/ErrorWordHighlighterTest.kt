package app.tryout

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorWordHighlighterTest {

    @Test
    fun sampleTyposAreMarkedInOrderAndTheTextIsKept() {
        val text = "Hi, me want apply to thi job at medea, thi is"
        val result = ErrorWordHighlighter.filter(AnnotatedString(text))

        assertEquals(text, result.text.text)
        val marked = result.text.spanStyles.map { text.substring(it.start, it.end) }
        // "medea" is found after "me want apply"; "thi" only after "medea", so the earlier "thi" stays unmarked
        assertEquals(listOf("me want apply", "medea", "thi"), marked)
        assertEquals(text.lastIndexOf("thi"), result.text.spanStyles.last().start)
        assertEquals(7, result.offsetMapping.originalToTransformed(7))
    }
}
