package app.quickactions

import androidx.test.core.app.ApplicationProvider
import app.input.ShiftState
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.syrono.ai.keyboard.ime.smartbar.quickaction.ToggleOverflowPanelAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickActionTest {
    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Test
    fun tappingAKeyActionSendsItsKeyToTheKeyboard() {
        val shiftAction: QuickAction = ActionNode(TextKeyDefaults(KeyType.MODIFIER, -11))
        val state = app.keyboardManager.value.activeState
        state.inputShiftState = ShiftState.UNSHIFTED

        shiftAction.prepare(app)
        shiftAction.execute(app)

        assertEquals(ShiftState.SHIFTED_MANUAL, state.inputShiftState)
    }

    @Test
    fun theOverflowActionOpensAndClosesTheOverflowPanel() {
        val state = app.keyboardManager.value.activeState
        // TextInputLayoutContent shows the overflow grid (SmartBarComposables.SmartBar) while this flag is set.
        ToggleOverflowPanelAction.execute(app)
        assertTrue(state.hasFlag(65536L))
        ToggleOverflowPanelAction.execute(app)
        assertFalse(state.hasFlag(65536L))
    }
}
