/*
 * Exposes install, device, region, plan and install-source facts, read from the package manager,
 * Build, Firebase Auth, shared preferences and the preference model. Package lookups run once per
 * instance and turn failures into null. Install source and plan are recomputed from preferences on
 * each call, and install source is cached against its inputs.
 */
package app.analytics2

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import app.country.CountryResolver
import app.backup.AppResolver
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3
import app.signin.LicenseType
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.florisPreferenceModel
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import java.util.Locale

class InstallInfo(
    private val context: Context,
) {
    private val prefs: AppPrefs by florisPreferenceModel()

    private val onBoardingPref by lazy { AppResolver.resolveApp(context).onboardingPrefs.value }

    @Volatile
    private var installSourceCache: Pair<String, String?>? = null

    /**
     * Returns the stored region only if it was saved for the currently signed-in Firebase uid. A
     * signed-out user, a different uid or a blank value gives null.
     */
    fun readStoredRegion(): String? {
        val uid = FirebaseAuth.getInstance().uid ?: return null
        val prefs =
            context.applicationContext.getSharedPreferences("region_tracker", Context.MODE_PRIVATE)
        val storedUid = prefs.getString("region_stored_uid", null)
        if (storedUid != uid) return null
        val stored = prefs.getString("region_state", null)
        return stored?.takeIf { it.isNotBlank() }
    }

    val installedAt: Long? by lazy {
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        }.getOrNull()
    }

    val appVersionCode: Long? by lazy {
        runCatching {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        }.getOrNull()
    }

    val deviceMake: String get() = Build.MANUFACTURER

    val deviceModel: String get() = Build.MODEL

    val osVersion: String get() = Build.VERSION.RELEASE

    val deviceLanguage: String get() = Locale.getDefault().toLanguageTag()

    /**
     * The user's stored country, else the one the currency and IP signals resolve to; null unless
     * it is a two-letter code.
     */
    val countryCode: String?
        get() = AnalyticsProps.normalizeCode(
            prefs.user.country.get().ifEmpty {
                CountryResolver.resolveCountry(prefs.device.countryFromCurrency.get(), prefs.device.countryFromIp.get())
                    ?.first.orEmpty()
            }
        )

    fun resolveInstallSource(): String? {
        // Both preferences must have finished loading; otherwise the result is null and nothing is
        // cached.
        val referrer = prefs.device.referrerData.loadedOrNull() ?: return null
        val isFirstInstall = prefs.device.organicFlag.loadedOrNull() ?: return null
        // The key combines both inputs, for example "true|gclid=abc", so a change to either one
        // forces reclassification. A null result is cached as well.
        val key = "$isFirstInstall|$referrer"
        installSourceCache?.let { (cachedKey, cachedResult) ->
            if (cachedKey == key) return cachedResult
        }
        val result: String? =
            when {
                // Order matters here. A blank referrer counts as organic only when isFirstInstall
                // is true, and a referrer containing gclid is google_ads even if it also names a
                // Meta host.
                referrer.isBlank() -> if (isFirstInstall) "organic" else null
                referrer.contains("gclid") -> "google_ads"
                referrer.contains("apps.facebook.com") || referrer.contains("apps.instagram.com") -> "meta_ads"
                else -> "organic"
            }
        installSourceCache = key to result
        return result
    }

    val planName: String?
        get() =
            when (LicenseType.fromRawValue(onBoardingPref.getSelectedPlan())) {
                LicenseType.FREE -> "free"
                LicenseType.PREMIUM -> "premium"
                else -> null
            }

    // Returns the preference value only once the datastore has loaded it.
    private fun <T> PreferenceData<T>.loadedOrNull(): T? =
        if (DatastoreLoadGuard3.isReadyFor(this)) get() else null

    companion object {
        /**
         * Matches exactly two uppercase ASCII letters, so "US" passes and "us" or "USA" do not.
         * separatorRegex finds runs of three or more '|', and strippedCharsRegex finds C0 and C1
         * control characters.
         */
        val codeRegex = Regex("^[A-Z]{2}$")
        val separatorRegex = Regex("\\|{3,}")
        val strippedCharsRegex = Regex("[\\u0000-\\u001F\\u007F-\\u009F]")
        val ignoredValues = setOf("unknown", "undefined", "null")
    }
}
