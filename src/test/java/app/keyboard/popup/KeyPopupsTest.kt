package app.keyboard.popup

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun aHeldTopRowKeysTwoRowsOfPopupKeysShowWholeOnTheKeyboardOneAboveTheOther() {
        compose.startKeyboard()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("e").fetchSemanticsNodes().isNotEmpty() }
        val e = compose.onAllNodesWithText("e")[0].fetchSemanticsNode().boundsInRoot.center
        compose.onRoot().performTouchInput { down(e); advanceEventTime(500); moveBy(Offset(1f, 0f)) }
        compose.waitForIdle()
        // é è ê over ë 3 ē: each label at least as tall as the popups' 22 sp text, inside the keyboard's top.
        val labelHeight = with(compose.density) { 22.sp.toPx() }
        val upper = listOf("é", "è", "ê").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot }
        val lower = listOf("ë", "ē").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot }
        for (bounds in upper + lower) assertTrue("$bounds", bounds.height >= labelHeight && bounds.top >= 0f)
        assertTrue(upper.maxOf { it.bottom } <= lower.minOf { it.top })
    }

    @Test
    fun theHoldTimeLeavesAPopupThatAMoveOpenedOnTheKeySlidTo() {
        val (field, _) = compose.startKeyboard()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("e").fetchSemanticsNodes().isNotEmpty() }
        val e = compose.onAllNodesWithText("e")[0].fetchSemanticsNode().boundsInRoot.center
        compose.onRoot().performTouchInput { down(e); advanceEventTime(500); moveBy(Offset(1f, 0f)) }
        compose.waitForIdle()
        val circumflex = compose.onNodeWithText("ê").fetchSemanticsNode().boundsInRoot.center
        compose.onRoot().performTouchInput { moveTo(circumflex) }
        compose.waitForIdle()
        // The hold timer started at the press comes due while the finger is on ê.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onRoot().performTouchInput { up() }
        compose.waitForIdle()
        settle()
        assertEquals("ê", field.text.toString())
    }
}
