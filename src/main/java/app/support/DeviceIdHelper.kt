/*
 * Provides two device identifiers: the system ANDROID_ID, with blank or failed reads turned into
 * null, and an advertising-based ID fetched off the calling thread.
 */
package app.support

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeviceIdHelper {
    fun getAndroidId(context: Context): String? {
        return try {
            val id = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            if (id.isNullOrBlank()) null else id
        } catch (_: Exception) {
            null
        }
    }

    suspend fun fetchDeviceId(context: Context): String {
        // The IO dispatcher keeps the blocking advertising ID lookup off the caller's thread.
        return withContext(Dispatchers.IO) { AdvertisingIdFetcher(context) }
    }
}
