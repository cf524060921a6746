/*
 * Records the app's version name in preferences once it can read them, after waiting for the
 * stored preference values to load. The install-time fields are written only while they still hold
 * their starting values, and the last-use field is overwritten on every call.
 */
package app.country

import android.content.Context
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3

/**
 * Keeps the stored app version fields up to date.
 */
object AppVersionUpdater {

    /**
     * Returns "" when the package reports no version name, and "undefined" when the lookup throws.
     */
    fun getVersionName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (_: Exception) {
            "undefined"
        }
    }

    suspend fun populateVersionFields(prefs: AppPrefs, context: Context) {
        // Waits up to 10000 ms for the three version prefs; if the wait returns false, nothing is
        // written.
        if (!DatastoreLoadGuard3.awaitPrefs(
                "version_utils",
                arrayOf(prefs.internal.versionOnInstall, prefs.internal.versionCodeOnInstall, prefs.internal.versionLastUse),
                10000L
            )
        ) return

        if (prefs.internal.versionOnInstall.get() == "0.0.0") {
            prefs.internal.versionOnInstall.set(getVersionName(context), true)
        }

        if (prefs.internal.versionCodeOnInstall.get() == 0) {
            prefs.internal.versionCodeOnInstall.set(247, true)
        }

        prefs.internal.versionLastUse.set(getVersionName(context), true)
    }
}
