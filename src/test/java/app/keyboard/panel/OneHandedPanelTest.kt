package app.keyboard.panel

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.onehanded.OneHandedMode
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneHandedPanelTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theKeysMoveToTheStartAndThePanelsExitButtonTakesTheWholeWidthAgain() {
        val prefs by florisPreferenceModel()
        prefs.keyboard.oneHandedMode.set(OneHandedMode.START)
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        compose.setContent { service.ImeUiWrapper() }
        val width = compose.onRoot().fetchSemanticsNode().boundsInRoot.width
        // The panel fills what the keys leave (87 % by default) on the end side: exit on top, move below.
        val panel = SemanticsMatcher("in the one-handed panel") { it.boundsInRoot.left >= width * 0.865f }
        val buttons = compose.onAllNodes(hasClickAction() and panel)
        val found = buttons.fetchSemanticsNodes()
        assertEquals(2, found.size)

        buttons[found.indices.minBy { found[it].boundsInRoot.top }].performClick()
        compose.waitForIdle()

        assertEquals(OneHandedMode.OFF, prefs.keyboard.oneHandedMode.get())
        assertEquals(0, compose.onAllNodes(hasClickAction() and panel).fetchSemanticsNodes().size)
    }
}
