package com.syrono.ai.keyboard.ime.nlp

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.DictionaryProvider
import app.autocorrect.PredictionManager
import app.correction.TestPack
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.FlorisImeService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.File

/**
 * The keyboard service on a real EditText: the engine loads the active subtype's language and the
 * candidates row follows what is typed.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardSuggestionsTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    @Test
    fun typingAWordPrefixShowsItsCompletionsInTheCandidatesRow() {
        // The English pack the keyboard's engine finds installed.
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("the", "hello", "help", "world"), listOf(10, 40, 60, 50), emptyList())
        val zip = TestPack.zip(ctlm.readBytes())
        val engine = DictionaryProvider.getInstance(context)
        engine.packStore.install("en_US", ByteArrayInputStream(zip), 1)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(host).apply { inputType = InputType.TYPE_CLASS_TEXT }
        host.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        val editor = service.keyboardManager.editorInstance
        val reads = editor.fieldReadCount()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        await { editor.fieldReadCount() > reads && engine.isEngineLoaded() }

        var selection = 0
        for (c in "hel") {
            service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, c.code, c.toString()))
            shadowOf(Looper.getMainLooper()).idle()
            // the field's selection change, reported as the framework does
            service.onUpdateSelection(selection, selection, field.selectionStart, field.selectionEnd,
                BaseInputConnection.getComposingSpanStart(field.text), BaseInputConnection.getComposingSpanEnd(field.text))
            selection = field.selectionStart
            // the editor has read the field back
            await { editor.newestExpectedContent() == null && editor.activeContentFlow.value.textBeforeSelection.toString() == field.text.substring(0, selection) }
        }
        val nlp = service.keyboardManager.nlpManager
        await { nlp.internalSuggestions.second.map { it.text.toString() }.containsAll(listOf("hello", "help")) }
        val words = nlp.internalSuggestions.second.map { it.text.toString() }
        assertTrue(words.toString(), words.containsAll(listOf("hello", "help")))
    }

    // runs the main looper until [done] holds (at most 10 s)
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
