package app.signin

import android.content.Context
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.lanvilia.AccessibilityHelper
import app.support.LanviLiaPackages
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

class ReplyBannerPolicy(private val context: Context) {
    private val prefs by florisPreferenceModel()

    /**
     * Returns whether the Clever Reply banner should be shown for [foregroundPackage].
     *
     * All of these must hold:
     * 1. [foregroundPackage] is in [LanviLiaPackages.getSupportLanviLiaPackages()].
     * 2. [AccessibilityHelper.isAccessibilityServiceEnabled] returns false.
     * 3. Clever Reply is not enabled in the prefs.
     * 4. The Remote Config key [KEY_BANNER_ENABLED] is true.
     * 5. The stored install time is before [GRANDFATHER_UNIX_SECONDS_CUTOFF].
     *
     * Returns false (and logs the error) if any read throws.
     */
    fun shouldShowBanner(foregroundPackage: String): Boolean {
        return try {
            // Every value is read before combining, so a throw from any read hides the banner
            // rather than giving a partial answer.
            val supported = foregroundPackage in LanviLiaPackages.getSupportLanviLiaPackages()
            val accessibilityEnabled = AccessibilityHelper.isAccessibilityServiceEnabled2(context)
            val lanviLiaEnabled = prefs.guidedTutorial.keyboardBannerForLanviLiaFirstShown.get()
            // With no value for the key, getBoolean gives false, so the banner stays hidden until
            // Remote Config supplies true.
            val remoteEnabled = FirebaseRemoteConfig.getInstance().getBoolean(KEY_BANNER_ENABLED)
            // Only installs stamped before the cutoff are eligible.
            val isInstallEligible = prefs.user.createdAt.get() < GRANDFATHER_UNIX_SECONDS_CUTOFF

            supported &&
                !accessibilityEnabled &&
                remoteEnabled &&
                isInstallEligible &&
                !lanviLiaEnabled
        } catch (e: Exception) {
            // Errors are logged and treated as "do not show".
            Timber.e(e)
            false
        }
    }

    companion object {
        const val KEY_BANNER_ENABLED = "frc_clever_reply_banner_enabled"

        /** Install-time cutoff in Unix seconds for the Clever Reply banner gate. */
        private const val GRANDFATHER_UNIX_SECONDS_CUTOFF = 1728541991L
    }
}
