package app.handwriting

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.inputmethod.BaseInputConnection
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The keyboard with the handwriting preset added and active: strokes written on its pad are recognised and committed to the field. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class], instrumentedPackages = ["com.google.android.gms.common"])
class HandwritingPadTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun strokesOnThePadAreCommittedToTheField() {
        val (field, service) = writeLo()
        assertEquals("lo", field.text.toString())
        // The strip offers the other readings of the written word.
        assertEquals(listOf("lo", "10", "Lo"), service.keyboardManager.nlpManager.internalSuggestions.second.map { it.text.toString() })
    }

    @Test
    fun aReadingTappedOnTheStripReplacesTheWordAndDeleteErasesIt() {
        val (field, service) = writeLo()
        // The field reports its new selection, as the framework does; the editor reads the word back.
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd,
            BaseInputConnection.getComposingSpanStart(field.text), BaseInputConnection.getComposingSpanEnd(field.text))
        compose.waitUntil(5_000) { settle(); service.keyboardManager.editorInstance.getExpectedContent().textBeforeSelection.toString() == "lo" }
        compose.onNodeWithText("10").performClick()
        settle()
        assertEquals("10", field.text.toString())
        // Delete right after writing removes the word; a stroke erased by delete before the writing pauses never reaches the field.
        val delete = TextKeyDefaults(KeyType.CHARACTER, KeyboardManager.KEY_DELETE, "")
        service.keyboardManager.onKeyPress(delete)
        settle()
        assertEquals("", field.text.toString())
        compose.onNodeWithContentDescription("Handwriting pad")
            .performTouchInput { down(Offset(20f, 20f)); moveTo(Offset(20f, 60f)); moveTo(Offset(20f, 100f)); up() }
        service.keyboardManager.onKeyPress(delete)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        settle()
        assertEquals("", field.text.toString())
        assertTrue(HandwritingSession.strokes.isEmpty())
    }

    @Test
    fun aPreviewReadingTappedOnTheStripIsCommittedBeforeTheWritingPauses() {
        val (field, service) = writeLo(pause = false)
        // Each finished stroke is read at once and its readings are offered on the strip.
        compose.waitUntil(5_000) { settle(); service.keyboardManager.nlpManager.internalSuggestions.second.any { it.text.toString() == "10" } }
        assertEquals("", field.text.toString())
        compose.onNodeWithText("10").performClick()
        settle()
        assertEquals("10", field.text.toString())
        assertTrue(HandwritingSession.strokes.isEmpty())
    }

    /** Adds and activates the handwriting preset, then writes "lo" on its pad and, unless [pause] is false, waits for it in the field. */
    private fun writeLo(pause: Boolean = true): Pair<EditText, FlorisImeService> {
        // A validated network, so the pad may fetch its model.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val (field, service) = compose.startKeyboard()
        val subtypes = service.keyboardManager.subtypeManager
        val preset = service.keyboardManager.resources.subtypePresets.value
            .first { HandwritingPresets.isHandwritingCharacters(it.layoutMap.characters) }
        subtypes.addSubtype(preset.toSubtype())
        subtypes.setActiveSubtype(subtypes.subtypes.last())
        // The pad is shown, attaches the session and fetches the model for its language.
        compose.waitUntil(10_000) {
            settle()
            HandwritingModelManager.states.value[HandwritingSession.modelTag]?.status == RecognizerState.READY
        }
        val pad = compose.onNodeWithContentDescription("Handwriting pad")
        // A tall line, then a closed loop to its right.
        pad.performTouchInput { down(Offset(20f, 20f)); moveTo(Offset(20f, 60f)); moveTo(Offset(20f, 100f)); up() }
        pad.performTouchInput {
            down(Offset(100f, 40f))
            listOf(Offset(120f, 60f), Offset(100f, 80f), Offset(80f, 60f), Offset(99f, 41f)).forEach { moveTo(it) }
            up()
        }
        if (!pause) return field to service
        // The recognition runs once the writing pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        compose.waitUntil(10_000) { settle(); field.text.isNotEmpty() }
        return field to service
    }
}
