package app.support

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceIdHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun withoutAnAdvertisingIdTheAndroidIdIsUsed() = runBlocking {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // No Play services here, so the advertising id lookup fails and ANDROID_ID stands in.
        assertEquals("a1b2c3d4e5f60718", DeviceIdHelper.fetchDeviceId(context))
        assertEquals("a1b2c3d4e5f60718", DeviceIdHelper.getAndroidId(context))
    }

    @Test
    fun aBlankAndroidIdCountsAsNone() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "  ")
        assertNull(DeviceIdHelper.getAndroidId(context))
    }
}
