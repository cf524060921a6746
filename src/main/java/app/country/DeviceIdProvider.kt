/*
 * Keeps one random UUID per install as a device id. It is read from private SharedPreferences on
 * first use, created and saved there if absent, then cached in this instance so later calls skip
 * storage.
 */
package app.country

import android.content.Context
import androidx.core.content.edit
import java.util.UUID

class DeviceIdProvider(private val context: Context) {
    private var uniqueID: String? = null

    /**
     * The device's unique ID and whether this call created it.
     */
    fun getOrCreateUniqueId(): Pair<String, Boolean> {
        var created = false
        if (uniqueID == null) {
            val sharedPrefs = context.getSharedPreferences(PREF_DEVICE_ID, Context.MODE_PRIVATE)
            uniqueID = sharedPrefs.getString(PREF_DEVICE_ID, null)
            // A stored empty string counts as missing and is replaced with a new UUID.
            if (uniqueID == null || uniqueID == "") {
                uniqueID = UUID.randomUUID().toString()
                sharedPrefs.edit {
                    putString(PREF_DEVICE_ID, uniqueID)
                }
                // True only on the call that generated the id. Later calls, and new instances that
                // find the saved id, report false.
                created = true
            }
        }

        return uniqueID as String to created
    }

    companion object {
        private const val PREF_DEVICE_ID = "PREF_UNIQUE_DEVICE_ID"
    }
}
