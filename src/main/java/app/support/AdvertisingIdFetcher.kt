package app.support

import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID

suspend fun AdvertisingIdFetcher(context: Context): String {
    // Attempt to fetch the Advertising ID
    try {
        // This lookup blocks, so it is called on Dispatchers.IO from DeviceIdHelper.
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // A null id throws here and falls through to ANDROID_ID.
        val adId = adInfo.id!!

        // Check if the obtained ID is valid or contains unwanted patterns
        if (adId.contains("000000000000")) {
            throw Exception("invalid-id-000000000000")
        }

        return adId
    } catch (e: Exception) {
        // If an error occurs, try to fetch the android_id
        try {
            // Return ANDROID_ID if retrieved successfully
            return Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            // If android_id fails, generate a random UUID
            return "Random-${UUID.randomUUID()}"
        }
    }
}
