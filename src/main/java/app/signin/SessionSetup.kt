/*
 * Builds an AuthRepository from application-scoped dependencies, and removes a leftover legacy
 * verification password once its preference has loaded.
 */
package app.signin

import android.content.Context
import app.backup.AppResolver
import app.compose.util.ComposeHelpers
import app.navigation.AppPrefs

internal object SessionSetup {
    /**
     * 创建 AuthRepository 实例
     */
    fun createSessionManager(context: Context): AuthRepository {
        // The delegated prefs is read once, when it is passed to the constructor below.
        val prefs by ComposeHelpers.getCachedFactory()
        return AuthRepository(
            prefs = prefs,
            api = AppResolver.lazyApiRepository(context).value,
            onboardingPrefs = AppResolver.lazyOnboardingPrefs(context.applicationContext).value,
            tokenQuota = AppResolver.lazyTokenQuota(context).value,
            dailyLimitGate = AppResolver.lazyDailyLimitGate(context).value,
            authSessionHelper = AppResolver.lazyAuthSessionHelper(context).value,
            cloudPrefsSync = AppResolver.resolveApp(context).lazyCloudPrefsSync().value,
            countryTracker = AppResolver.resolveApp(context).lazyCountryTracker().value,
            context = context,
        )
    }

    suspend fun clearLegacyPassword(appPrefs: AppPrefs) {
        val legacyPasswordPref = appPrefs.verification.legacyPassword
        val hasLegacyPassword =
            DatastoreLoadGuard3.awaitPrefs("legacy_verification_password", legacyPasswordPref, 10000)
        // Nothing is written if loading did not finish or the value is already empty; otherwise
        // the value is overwritten with an empty string and the call waits for the write.
        if (hasLegacyPassword && legacyPasswordPref.getValue().isNotEmpty()) {
            legacyPasswordPref.set("", wait = true)
        }
    }
}
