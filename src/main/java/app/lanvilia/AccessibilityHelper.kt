/*
 * Checks whether the app's own accessibility service is enabled, and opens the system
 * accessibility settings aimed at that service. Opening settings records an analytics event and
 * sets SettingsReturnFlag. It then launches the intent through ActivityPoller and, only if that
 * succeeded, registers a poll of AccessibilityServiceChecker's enabled check.
 */
package app.lanvilia

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import app.analytics2.AnalyticsFacade
import app.navigation.ActivityPoller
import app.rennebex.AccessibilityServiceChecker
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

object AccessibilityHelper {

    /**
     * Check if our accessibility service is enabled
     */
    fun isAccessibilityServiceEnabled2(context: Context): Boolean = try {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_ALL_MASK
        )

        // Both package and class name must match, so a same-named service from another package
        // does not count.
        enabledServices.any { service ->
            service.resolveInfo.serviceInfo.packageName == context.packageName &&
                service.resolveInfo.serviceInfo.name == AccessibilityService::class.java.name
        }
    } catch (e: Exception) {
        // Any error, such as a failed cast of the system service, is reported as disabled.
        false
    }

    /**
     * Open accessibility settings screen
     */
    fun openAccessibilitySettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).apply {
                // Point the settings screen at our service
                val bundle = Bundle()
                bundle.putString(
                    ":settings:fragment_args_key",
                    context.packageName + "/" + AccessibilityService::class.java.name
                )
                putExtra(":settings:show_fragment_args", bundle)
            }
            AnalyticsFacade.trackEvent("viewed_accessibility_settings_page", null)

            // The flag is set before the launch, so it is already true if launching then fails.
            SettingsReturnFlag.setCameFromAccessibilitySettings(true)
            ActivityPoller.startActivityFromContext(context, intent)
        } catch (e: Exception) {
            // Returning here skips postPoll, so polling starts only after a successful launch.
            return
        }
        ActivityPoller.postPoll(context, AccessibilityServiceChecker::isAccessibilityServiceEnabled)
    }
}
