package app.country

import android.content.Context
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard

/**
 * Keeps the stored app version fields up to date.
 */
object AppVersionUpdater {

    /**
     * Returns "" when the package has no version name and "undefined" when the lookup throws, so
     * callers always get a non-null string.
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
        // If awaitPrefs returns false within the 10-second limit, nothing below is written.
        if (!DatastoreLoadGuard.awaitPrefs(
                "version_utils",
                prefs.internal.firstVersionName,
                prefs.internal.firstVersionCode,
                prefs.internal.currentVersionName,
                timeoutMs = 10000L
            )
        ) return

        // "0.0.0" and 0 mark first-version fields never written, so they are set once and then
        // kept.
        if (prefs.internal.firstVersionName.get() == "0.0.0") {
            prefs.internal.firstVersionName.set(getVersionName(context), true)
        }

        if (prefs.internal.firstVersionCode.get() == 0) {
            prefs.internal.firstVersionCode.set(247, true)
        }

        prefs.internal.currentVersionName.set(getVersionName(context), true)
    }
}
