package app.ui.helpers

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
class UiHelpersTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun logoutDialogConfirmsWithLogoutAndClosesWithCancel() {
        var confirmed = 0
        var closed = 0
        var shown by mutableStateOf(true)
        compose.setContent { if (shown) UiHelpers.LogoutConfirmDialog(onConfirmed = { confirmed++ }, onClose = { closed++ }) }
        compose.onNodeWithText("Are you sure you want to log out?").assertExists()
        compose.onNodeWithText("Logout").performClick()
        assertEquals(1, confirmed)
        assertEquals(0, closed)
        compose.onNodeWithText("Cancel").performClick()
        assertEquals(1, closed)
        // The dialog's window is closed before the rule ends, so no dialog outlives the test.
        shown = false
        compose.waitForIdle()
    }
}
