/*
 * Resolves a device identifier on the IO dispatcher, so it must be called from a coroutine; each
 * fallback is reached only when the step before it throws.
 */
package com.syrono.ai.keyboard.utils

import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDeviceID {

    // Prefers the advertising id, falls back to ANDROID_ID and finally to a random id.
    suspend fun execute(context: Context): String = withContext(Dispatchers.IO) {
        var deviceId: String
        try {
            // A null advertising id makes the !! throw, and an id containing the zero run below is
            // thrown away; both cases fall through to ANDROID_ID.
            deviceId = AdvertisingIdClient.getAdvertisingIdInfo(context).id!!
            if (deviceId.contains("000000000000")) throw Exception("invalid-id-000000000000")
        } catch (e: Exception) {
            try {
                deviceId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                // A new value is made on every call and is not stored, so this fallback differs
                // between calls.
                deviceId = "Random-" + UUID.randomUUID()
            }
        }

        deviceId
    }
}
