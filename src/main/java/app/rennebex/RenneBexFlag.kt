package app.rennebex

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Reads the Remote Config flag; true for the static default, false if RC is unavailable.
internal object RenneBexFlag {
    fun isRenneBexEnabled(context: Context): Boolean {
        return try {
            val v = FirebaseRemoteConfig.getInstance().getValue("enable_write_anywhere_ui")
            // Static source means there is neither a fetched value nor an in-app default, so the
            // flag reads as on.
            if (v.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) true else v.asBoolean()
        } catch (e: Exception) {
            false
        }
    }
}
