package app.editor.compose

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.withKeyDown
import androidx.navigation.compose.rememberNavController
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The preview field a settings screen shows at its bottom (FlorisScreen's previewFieldVisible): Ctrl+Z undoes the last typed run, Ctrl+Y redoes it. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PreviewFieldUndoTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun ctrlZAndCtrlYUndoAndRedoTypingInThePreviewField() {
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { FlorisScreen { previewFieldVisible = true } }
        }
        val field = compose.onNode(hasSetTextAction())
        val text = { field.fetchSemanticsNode().config[SemanticsProperties.EditableText].text }
        field.performTextInput("Hi")
        field.performTextInput(" there")
        field.performKeyInput { withKeyDown(Key.CtrlLeft) { pressKey(Key.Z) } }
        assertEquals("Hi", text())
        field.performKeyInput { withKeyDown(Key.CtrlLeft) { pressKey(Key.Y) } }
        assertEquals("Hi there", text())
    }
}
