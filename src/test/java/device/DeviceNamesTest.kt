package device

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceNamesTest {
    @Test
    fun theMakerIsNamedOnceAndCapitalised() {
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-G991B")
        assertEquals("Samsung SM-G991B", DeviceNames.deviceName())

        // A model that already starts with the maker (in any case) is not prefixed again.
        ShadowBuild.setManufacturer("Google")
        ShadowBuild.setModel("google Pixel 8")
        assertEquals("Google Pixel 8", DeviceNames.deviceName())
    }
}
