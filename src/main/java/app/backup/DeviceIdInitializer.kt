package app.backup

import app.analytics2.AnalyticsFacade
import app.support.DeviceIdHelper
import com.syrono.ai.keyboard.App

/**
 * Fetches the device id and registers it with analytics; failures are ignored.
 */
class DeviceIdInitializer(private val app: App) {
    suspend operator fun invoke() {
        // Any failure, including fetching the id, is swallowed; if the fetch fails, neither
        // property is set.
        runCatching {
            val deviceId = DeviceIdHelper.fetchDeviceId(app)
            // Attach the device id to analytics as a user property and as a super property.
            AnalyticsFacade.setUserProperty("user_device_id", deviceId)
            AnalyticsFacade.setSuperProperty("user_device_id", deviceId)
        }
    }
}
