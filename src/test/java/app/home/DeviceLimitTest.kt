package app.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceLimitTest {
    @get:Rule
    val compose = createComposeRule()

    private val prefs by florisPreferenceModel()

    @After
    fun tearDown() = prefs.user.deviceLimitInfo.set("", false)

    @Test
    fun screenShowsTheStoredLimitAndTheDevicesThatUsedIt() {
        prefs.user.deviceLimitInfo.set(
            """{"code":"DEVICE_LIMIT_REACHED","limit":2,"devices":[{"name":"Pixel 8","firstUsedAt":0},{"name":""}]}""",
            false
        )
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { DeviceLimitScreen() }
        }
        compose.onNodeWithText("Limit of 2 devices reached").assertExists()
        compose.onNodeWithText("Pixel 8").assertExists()
        // A device without a name is listed as unknown.
        compose.onNodeWithText("Unknown device").assertExists()
    }
}
