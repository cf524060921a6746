package app.editor.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.ui.input.key.KeyEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UndoRedoKeyHandlerTest {
    private fun value(text: String) = TextFieldValue(text, TextRange(text.length))

    private fun ctrlKey(code: Int, shift: Boolean = false): KeyEvent {
        val meta = NativeKeyEvent.META_CTRL_ON or (if (shift) NativeKeyEvent.META_SHIFT_ON else 0)
        return KeyEvent(NativeKeyEvent(0, 0, NativeKeyEvent.ACTION_DOWN, code, 0, meta))
    }

    @Test
    fun ctrlZUndoesTheWholeTypedWordAndCtrlYRedoesIt() {
        val history = UndoRedoHistory()
        val text = mutableStateOf(value("Hi"))
        // typing " there" letter by letter: the space starts a new entry, the word is one run
        for (next in listOf("Hi ", "Hi t", "Hi th", "Hi the", "Hi ther", "Hi there")) {
            history.recordChange(text.value, value(next))
            text.value = value(next)
        }
        val handler = UndoRedoKeyHandler(history, text)

        assertTrue(handler(ctrlKey(NativeKeyEvent.KEYCODE_Z)))
        assertEquals("Hi ", text.value.text)
        assertTrue(handler(ctrlKey(NativeKeyEvent.KEYCODE_Z)))
        assertEquals("Hi", text.value.text)
        assertTrue(handler(ctrlKey(NativeKeyEvent.KEYCODE_Y)))
        assertEquals("Hi ", text.value.text)
        assertTrue(handler(ctrlKey(NativeKeyEvent.KEYCODE_Z, shift = true)))
        assertEquals("Hi there", text.value.text)
    }

    @Test
    fun aNewEditDropsTheRedoHistory() {
        val history = UndoRedoHistory()
        history.recordChange(value("a"), value("ab"))
        assertEquals("a", history.undo(value("ab"))?.text)
        history.recordChange(value("a"), value("a!"))
        assertEquals(null, history.redo(value("a!")))
    }

    @Test
    fun keysWithoutCtrlAreNotHandled() {
        val text = mutableStateOf(value("x"))
        val handler = UndoRedoKeyHandler(UndoRedoHistory(), text)
        assertFalse(handler(KeyEvent(NativeKeyEvent(NativeKeyEvent.ACTION_DOWN, NativeKeyEvent.KEYCODE_Z))))
    }
}
