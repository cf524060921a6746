package app.quickactions

import androidx.test.core.app.ApplicationProvider
import app.input.ShiftState
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickActionTest {
    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Test
    fun tappingAKeyActionSendsItsKeyToTheKeyboard() {
        val shiftAction: TextCase = ActionNode(TextKeyDefaults(KeyType.MODIFIER, -11))
        val state = app.keyboardManager.value.activeState
        state.inputShiftState = ShiftState.UNSHIFTED

        shiftAction.prepare(app)
        shiftAction.execute(app)

        assertEquals(ShiftState.SHIFTED_MANUAL, state.inputShiftState)
    }
}
