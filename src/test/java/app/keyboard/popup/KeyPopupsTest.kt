package app.keyboard.popup

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The key popups on the running keyboard (popups on, as by default): a held key's popup keys are drawn, and the one the finger slides to is typed. */
@RunWith(RobolectricTestRunner::class)
class KeyPopupsTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun holdingAKeyShowsItsPopupKeysAndSlidingToOneTypesIt() {
        val (field, _) = compose.startKeyboard()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("e").fetchSemanticsNodes().isNotEmpty() }
        val e = compose.onAllNodesWithText("e")[0].fetchSemanticsNode().boundsInRoot.center
        compose.onRoot().performTouchInput { down(e); advanceEventTime(500); moveBy(Offset(1f, 0f)) }
        compose.waitForIdle()
        val accented = compose.onNodeWithText("é").fetchSemanticsNode().boundsInRoot.center
        compose.onRoot().performTouchInput { moveTo(accented); up() }
        compose.waitForIdle()
        settle()
        assertEquals("é", field.text.toString())
    }
}
