package app.floatingbutton

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.rennebex.ReplacedTextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The try screen's "Again": the sample comes back and the replacement shown is dropped. */
@RunWith(RobolectricTestRunner::class)
class TrySamplePartsTest {

    @Test
    fun againRestoresTheSampleAndDropsTheReplacement() {
        val sample = "Type here, then tap the floating button"
        val field = mutableStateOf(TextFieldValue("edited", TextRange(2)))
        val pending = mutableStateOf<String?>("Rewritten text")
        ReplacedTextHolder.replacedText = "Rewritten text"

        AgainClickAction(sample, field, pending)()

        assertEquals(TextFieldValue(sample, TextRange(sample.length)), field.value)
        assertNull(pending.value)
        assertNull(ReplacedTextHolder.replacedText)
    }

    @Test
    fun aReplacementIsKeptButNoReplacementKeepsTheSavedOne() {
        val saved = mutableStateOf<String?>("earlier")
        syncReplacedText(null, saved)
        assertEquals("earlier", saved.value)
        syncReplacedText("new text", saved)
        assertEquals("new text", saved.value)
    }
}
