package app.autocorrect

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The keyboard service started on a focused EditText, its engine loaded from the installed pack, typed on key by key. */
class TypingOnField {
    val field: EditText
    val service: FlorisImeService = Robolectric.buildService(FlorisImeService::class.java).create().get()
    val engine get() = DictionaryProvider.getInstance(ApplicationProvider.getApplicationContext())
    private var selection = 0

    init {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        field = EditText(host).apply { inputType = InputType.TYPE_CLASS_TEXT }
        host.setContentView(field)
        field.requestFocus()
        val editor = service.keyboardManager.editorInstance
        val reads = editor.fieldReadCount()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        await { editor.fieldReadCount() > reads && engine.isEngineLoaded() }
    }

    fun suggestions() = service.keyboardManager.nlpManager.internalSuggestions.second.map { it.text.toString() }

    /** Presses the keys of [text] (a space is the space key), or the delete key. */
    fun type(text: String) = text.forEach { press(it.code, it.toString()) }

    fun delete() = press(KeyboardManager.KEY_DELETE, "")

    private fun press(code: Int, label: String) {
        val editor = service.keyboardManager.editorInstance
        service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, code, label))
        shadowOf(Looper.getMainLooper()).idle()
        // the field's selection change, reported as the framework does
        service.onUpdateSelection(selection, selection, field.selectionStart, field.selectionEnd,
            BaseInputConnection.getComposingSpanStart(field.text), BaseInputConnection.getComposingSpanEnd(field.text))
        selection = field.selectionStart
        await { editor.newestExpectedContent() == null && editor.activeContentFlow.value.textBeforeSelection.toString() == field.text.substring(0, selection) }
    }

    /** Runs the main looper until [done] holds (at most 10 s); false if it never did. */
    fun await(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }
}
