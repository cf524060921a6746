package app.analytics2

import android.content.Context

/**
 * Remembers the last uid that [IdentityTracker] identified with analytics, across restarts.
 */
class LastUserIdStore(context: Context) {
    private val prefs =
        context.applicationContext.getSharedPreferences("analytics_identity", Context.MODE_PRIVATE)

    var lastIdentifiedUid: String?
        get() = prefs.getString("last_identified_uid", null)
        set(value) {
            prefs.edit().putString("last_identified_uid", value).apply()
        }
}
