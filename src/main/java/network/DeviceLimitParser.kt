/*
 * Parses a response body as DeviceLimitInfo and keeps it only when its code is
 * DEVICE_LIMIT_REACHED. Blank, malformed or other bodies give null, and parse failures are logged.
 */
package network

import com.syrono.ai.keyboard.backend.internals.DeviceLimitInfo
import com.google.gson.Gson
import timber.log.Timber

fun parseDeviceLimitInfo(rawBody: String?): DeviceLimitInfo? {
    if (rawBody.isNullOrBlank()) return null
    return try {
        val info = Gson().fromJson(rawBody, DeviceLimitInfo::class.java)
        if (info?.code == "DEVICE_LIMIT_REACHED") info else null
    } catch (e: Exception) {
        Timber.e(e, "Could not parse device limit body")
        null
    }
}
