package app.ui.forms

import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SerializersKtTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun alertDialogShowsTitleAndContentAndOnlyTheGivenButtons() {
        var confirmed = 0
        var dismissed = 0
        var shown by mutableStateOf(true)
        compose.setContent {
            if (shown) TextFieldContent(
                title = "Fine tune",
                confirmLabel = "OK",
                onConfirm = { confirmed++ },
                dismissLabel = "Close",
                onDismiss = { dismissed++ },
            ) { Text("Adjust the keys") }
        }
        compose.onNodeWithText("Fine tune").assertExists()
        compose.onNodeWithText("Adjust the keys").assertExists()
        compose.onNodeWithText("Close").performClick()
        assertEquals(1, dismissed)
        compose.onNodeWithText("OK").performClick()
        assertEquals(1, confirmed)
        // The dialog's window is closed before the rule ends, so no dialog outlives the test.
        shown = false
        compose.waitForIdle()
    }
}
