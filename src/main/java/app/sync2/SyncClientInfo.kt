package app.sync2

import android.content.Context
import android.os.Build
import android.provider.Settings
import kotlinx.serialization.json.Json

class SyncClientInfo(
    val context: Context,
    val drive: DriveSyncClient,
) {
    /**
     * Unknown JSON fields are skipped rather than failing the decode.
     */
    val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Falls back to "unknown" when ANDROID_ID cannot be read or is blank.
     */
    val deviceId: String = runCatching {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull()?.takeIf { it.isNotBlank() } ?: "unknown"

    // User-set device name, falling back to the model name.
    val deviceName: String = runCatching {
        Settings.Global.getString(context.contentResolver, "device_name")
    }.getOrNull()?.takeIf { it.isNotBlank() } ?: Build.MODEL

    companion object {
        // True if the first character after whitespace and a BOM opens a JSON object.
        @JvmStatic
        fun looksLikeJsonObject(bytes: ByteArray): Boolean {
            // Malformed UTF-8 becomes replacement characters rather than throwing.
            val text = bytes.decodeToString()
            var i = 0
            // Yields the first significant character; empty or all-whitespace input gives null,
            // hence false.
            val firstNonWhitespace = generateSequence {
                while (i < text.length && (text[i].isWhitespace() || text[i] == '\uFEFF')) i++
                text.getOrNull(i++)
            }
                .firstOrNull()
            return firstNonWhitespace == '{'
        }
    }
}
