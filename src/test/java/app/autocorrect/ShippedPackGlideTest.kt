package app.autocorrect

import android.widget.EditText
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.input.ShiftState
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A glide over the running keyboard's keys is decoded against the English pack the app ships. */
@RunWith(RobolectricTestRunner::class)
class ShippedPackGlideTest {
    @get:Rule val compose = createComposeRule()

    @Before
    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    private fun until(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) settle()
        return done()
    }

    /** Starts the keyboard with the shipped pack loaded and glide typing on, then glides over the keys [labels]. */
    private fun startAndGlide(labels: List<String>, beforeGlide: (FlorisImeService) -> Unit = {}): Pair<EditText, FlorisImeService> {
        val app = ApplicationProvider.getApplicationContext<App>()
        val prefs by florisPreferenceModel()
        prefs.glide.enabled.set(false)
        val (field, service) = compose.startKeyboard()
        compose.waitForIdle()
        assertTrue(until { DictionaryProvider.getInstance(app).isEngineLoaded() })
        // Turned on with the keys laid out: the keyboard hands their places to the glide decoder.
        prefs.glide.enabled.set(true)
        compose.waitForIdle()
        beforeGlide(service)
        assertTrue(until { app.glideTypingManager.value.isGlideClassifierEligible() && compose.onAllNodesWithText(labels[0]).fetchSemanticsNodes().isNotEmpty() })

        fun center(label: String) = compose.onAllNodesWithText(label)[0].fetchSemanticsNode().boundsInRoot.center
        val path = labels.map { center(it) }
        compose.onRoot().performTouchInput {
            down(path[0])
            for (i in 1 until path.size) for (step in 1..4) moveTo(lerp(path[i - 1], path[i], step / 4f))
            up()
        }
        assertTrue(until { field.text.isNotBlank() })
        return field to service
    }

    @Test
    fun aGlideOverTheKeysCommitsAWordOfTheShippedPack() {
        val (field, _) = startAndGlide(listOf("h", "e", "l", "o"))
        assertEquals("hello", field.text.toString().trim())
    }

    @Test
    fun aGlideOnTheShiftedLayerCommitsTheWordCapitalisedAndReleasesTheShift() {
        val (field, service) = startAndGlide(listOf("H", "E", "L", "O")) {
            it.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.FUNCTION, KeyboardManager.KEY_SHIFT, ""))
        }
        assertEquals("Hello", field.text.toString().trim())
        assertEquals(ShiftState.UNSHIFTED, service.keyboardManager.activeState.inputShiftState)
    }
}
