/*
 * Decides whether to show the Android 13+ notification permission prompt from the plan screen and,
 * if so, starts it through the supplied launcher. A single suspend call walks a chain of early
 * returns: permission already granted, premium plan selected, prefs not synced in time, already
 * asked, gate refusing, or remote config turned off. Only when every check passes is the asked
 * flag set, the gate informed, an analytics event logged and the system dialog launched.
 */
package app.subscription

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsFacade
import app.navigation.PrefsDelegate
import app.notification.PermissionGate
import app.signin.LicenseType
import app.signin.OnBoardingPreference
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.PrefSync
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class NotificationPermissionRequest internal constructor(
    private val context: Context,
    private val notificationPermissionLauncher: ActivityResultLauncher<String>,
    private val blockingPref: Lazy<OnBoardingPreference>,
    prefsDelegate: PrefsDelegate
) {
    private val prefs: AppPrefs by prefsDelegate

    suspend fun requestIfNeeded() {
        // API 33 is where POST_NOTIFICATIONS became a runtime permission, so on older versions the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= 33) {
            val notificationPermissionStatus = ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS)
            val postPermissionMissing = notificationPermissionStatus != PackageManager.PERMISSION_GRANTED
            if (postPermissionMissing.not()) {
                return
            }
            // blockingPref is Lazy, so the onboarding preference is only created once this check
            // is reached.
            val planForThisStep = blockingPref.value.getSelectedPlan()
            if (planForThisStep == LicenseType.PREMIUM.id) {
                return
            }
            // Wait up to 10 seconds for the notification prefs to be loaded
            val prefsLoaded = PrefSync.awaitSynced(
                "plan_notification_ask",
                arrayOf(prefs.notification.isPermissionAsked, prefs.notification.permissionPrompt),
                10000L
            )
            // A timed-out sync skips the prompt without touching either flag, so a later call can
            // try again.
            if (!prefsLoaded) {
                return
            }
            val isNotificationPermissionAsked = prefs.notification.isPermissionAsked.get()
            if (isNotificationPermissionAsked.not() && PermissionGate.canAsk(prefs)) {
                val configAllows = FirebaseRemoteConfig.getInstance().getBoolean("frc_ask_notification_permission")
                if (configAllows) {
                    // The flag is set before launching, so every later call returns at the check
                    // above whatever the user answers.
                    prefs.notification.isPermissionAsked.set(true)
                    PermissionGate.onAsked(prefs)
                    AnalyticsFacade.logEvent("notification_permission_asked", mapOf("source" to "plan_screen"))
                    notificationPermissionLauncher.launch(POST_NOTIFICATIONS, null)
                }
            }
        }
    }
}
