package app.gesture

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.PredictionManager
import app.correction.TestPack
import app.input.ShiftState
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.nlpManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A glide over the keys of the running keyboard is decoded against the loaded words and committed. */
@RunWith(RobolectricTestRunner::class)
class GlideTypingTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val tmp = TemporaryFolder()

    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "never: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** [pack] with the glide model section that glide decoding needs ("GLID": layout 1, a one-leaf tree model). */
    private fun withGlideModel(pack: ByteArray): ByteArray {
        val src = ByteBuffer.wrap(pack).order(ByteOrder.LITTLE_ENDIAN)
        val count = src.getInt(8)
        val model = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN).putInt(1).put("GBDT".toByteArray()).putInt(1)
            .putShort(1).put(-1).putDouble(0.0).putShort(0).putShort(0).put(0)
        val header = 28 + count * 12
        val out = ByteBuffer.allocate(pack.size + 12 + 28).order(ByteOrder.LITTLE_ENDIAN)
        out.put(pack, 0, 8).putInt(count + 1).put(pack, 12, 16)
        for (at in 28 until header step 12) out.put(pack, at, 4).putInt(src.getInt(at + 4) + 12).putInt(src.getInt(at + 8))
        out.put("GLID".toByteArray()).putInt(pack.size + 12).putInt(28)
        out.put(pack, header, pack.size - header).put(model.array())
        return out.array()
    }

    @Test
    fun aGlideFromHOverEAndLToOCommitsHello() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // An English word pack, loaded as the language packs are.
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("the", "hello", "help", "world", "hole"), listOf(10, 40, 60, 50, 80), emptyList())
        val zip = TestPack.zip(withGlideModel(ctlm.readBytes()))
        val engine = PredictionManager(app)
        engine.packStore.install("en_US", ByteArrayInputStream(zip), 1)
        runBlocking { engine.loadLanguage("en_US", isDictionaryEnabled = false, reloadWithoutChange = false) }
        PredictionManager.setInstance(engine)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo().apply { inputType = InputType.TYPE_CLASS_TEXT }
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)

        val prefs by florisPreferenceModel()
        prefs.glide.enabled.set(false)
        compose.setContent { service.ImeUiWrapper() }
        compose.waitForIdle()
        // Turned on with the keys laid out: the keyboard hands their places to the glide decoder.
        prefs.glide.enabled.set(true)
        compose.waitForIdle()
        val glide = app.glideTypingManager.value
        until("the layout fits the loaded words") { glide.isGlideClassifierEligible() }

        // The glide starts on the shifted layer: its new keys reach the decoder once laid out.
        service.keyboardManager.activeState.inputShiftState = ShiftState.SHIFTED_MANUAL
        compose.waitForIdle()
        until("the shifted layout fits the loaded words") { glide.isGlideClassifierEligible() }
        fun center(label: String) = compose.onAllNodesWithText(label, ignoreCase = true)[0].fetchSemanticsNode().boundsInRoot.center
        val path = listOf("H", "E", "L", "O").map { center(it) }
        compose.onRoot().performTouchInput {
            down(path[0])
            for (i in 1 until path.size) for (step in 1..4) moveTo(lerp(path[i - 1], path[i], step / 4f))
            up()
        }
        until("a word is committed") { field.text.isNotBlank() }

        assertEquals("hello", field.text.toString().trim().lowercase())
        // The other decoded word stays on the strip to be picked instead.
        val nlp by app.nlpManager()
        assertEquals(listOf("help"), nlp.internalSuggestions.second.map { it.text.toString() })
        // The field reports its selection as the framework does; the next glided word gets the auto-space.
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        until("the field is read") { service.keyboardManager.editorInstance.activeContentFlow.value.selection.start == field.selectionStart }
        val path2 = listOf("w", "o", "r", "l", "d").map { center(it) }
        compose.onRoot().performTouchInput {
            down(path2[0])
            for (i in 1 until path2.size) for (step in 1..4) moveTo(lerp(path2[i - 1], path2[i], step / 4f))
            up()
        }
        until("a second word is committed") { field.text.length > 6 }
        assertEquals("hello world", field.text.toString().lowercase())
    }
}
