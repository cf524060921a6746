package app.handwriting

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The keyboard with the handwriting preset added and active: strokes written on its pad are recognised and committed to the field. */
@RunWith(RobolectricTestRunner::class)
class HandwritingPadTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun strokesOnThePadAreCommittedToTheField() {
        // The device has Play services (Robolectric has none): the recogniser manager's own check is answered yes.
        HandwritingRecognizerManager::class.java.getDeclaredField("playServicesUsable")
            .apply { isAccessible = true }.set(HandwritingRecognizerManager, true)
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
        // The recognition runs once the writing pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        compose.waitUntil(10_000) { settle(); field.text.isNotEmpty() }
        assertEquals("lo", field.text.toString())
        // The strip offers the other readings of the written word.
        assertEquals(listOf("lo", "10", "Lo"), service.keyboardManager.nlpManager.internalSuggestions.second.map { it.text.toString() })
    }
}
