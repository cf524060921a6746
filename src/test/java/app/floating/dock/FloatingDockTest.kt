package app.floating.dock

import android.graphics.Region
import android.inputmethodservice.InputMethodService
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.keyboard.textkey.TextKey
import app.quickactions.ActionNode
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The floating keyboard key (-246) shows the keyboard in the dock; a drag on the dock's handle moves it, and a drag below the bottom docks it again. */
@RunWith(RobolectricTestRunner::class)
class FloatingDockTest {
    @get:Rule
    val compose = createComposeRule()

    private var service: com.syrono.ai.keyboard.FlorisImeService? = null

    @After
    fun floatingOff() {
        service?.prefs?.keyboard?.floatingKeyboardEnabled?.set(false)
        service?.prefs?.keyboard?.floatingScale?.set(100)
    }

    private fun startFloating(): com.syrono.ai.keyboard.FlorisImeService {
        val (_, ime) = compose.startKeyboard()
        service = ime
        settle()
        assertEquals(null, ime.floatingBounds)
        // The floating key of the quick actions (QuickActionArrangement) sends -246 to the keyboard.
        ActionNode(TextKey.floatingKeyboard).execute(ime)
        compose.waitForIdle()
        settle()
        assertTrue(ime.prefs.keyboard.floatingKeyboardEnabled.get())
        return ime
    }

    @Test
    fun floatingKeyShowsDockThatMovesOnDrag() {
        val ime = startFloating()
        val before = ime.floatingBounds!!
        compose.onNodeWithTag("floating_dock_handle").performTouchInput {
            down(center)
            moveBy(Offset(0f, -30f))
            moveBy(Offset(0f, -30f))
            up()
        }
        compose.waitForIdle()
        val after = ime.floatingBounds!!
        assertTrue("$before -> $after", after.top < before.top)
        assertEquals(before.left, after.left)
        assertEquals(before.height(), after.height())
        assertTrue(ime.prefs.keyboard.floatingKeyboardEnabled.get())
        // Only the dock takes touches.
        val insets = InputMethodService.Insets()
        ime.onComputeInsets(insets)
        assertEquals(Region(after), insets.touchableRegion)
    }

    @Test
    fun cornerDragResizesDock() {
        val ime = startFloating()
        val before = ime.floatingBounds!!
        compose.mainClock.autoAdvance = false
        // A tap on the handle shows the corners; a drag on the top-right one towards the left narrows the dock.
        compose.onNodeWithTag("floating_dock_handle").performClick()
        compose.mainClock.advanceTimeBy(100)
        compose.onAllNodesWithTag("floating_dock_corner")[1].performTouchInput {
            down(center)
            moveBy(Offset(-40f, 0f))
            moveBy(Offset(-40f, 0f))
            up()
        }
        compose.mainClock.autoAdvance = true
        compose.waitForIdle()
        val scale = ime.prefs.keyboard.floatingScale.get()
        assertTrue("scale $scale", scale in 55..99)
        val after = ime.floatingBounds!!
        assertTrue("$before -> $after", after.width() < before.width())
    }

    @Test
    fun dragBelowBottomDocksKeyboard() {
        val ime = startFloating()
        compose.onNodeWithTag("floating_dock_handle").performTouchInput {
            down(center)
            moveBy(Offset(0f, 2000f))
            up()
        }
        compose.waitForIdle()
        assertFalse(ime.prefs.keyboard.floatingKeyboardEnabled.get())
        compose.onAllNodesWithTag("floating_dock").assertCountEquals(0)
        assertEquals(null, ime.floatingBounds)
    }

    @Test
    fun dragBelowBottomKeepsDockAtBottomUntilReleased() {
        val ime = startFloating()
        val before = ime.floatingBounds!!
        compose.onNodeWithTag("floating_dock_handle").performTouchInput {
            down(center)
            moveBy(Offset(0f, 2000f))
        }
        compose.waitForIdle()
        // Mid-drag the dock follows the finger down to the bottom edge, not back to the centre.
        val during = ime.floatingBounds!!
        assertTrue("$before -> $during", during.bottom > before.bottom)
        compose.onNodeWithTag("floating_dock_handle").performTouchInput { up() }
        compose.waitForIdle()
        assertFalse(ime.prefs.keyboard.floatingKeyboardEnabled.get())
    }
}
