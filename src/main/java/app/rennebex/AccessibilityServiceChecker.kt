/*
 * Decides in three layered checks whether the app's accessibility service is enabled, running and
 * able to draw overlays. The enabled check parses the secure setting. The running check builds on
 * it with a live-instance test, a three-second window after the service's boot mark, and the
 * system's enabled list. The overlay check adds the overlay permission on top.
 */
package app.rennebex

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

object AccessibilityServiceChecker {

    /**
     * True when the service is listed in the secure enabled-services setting.
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val expectedComponentName = ComponentName(
            context,
            AccessibilityService::class.java
        )
        val enabledServicesSetting = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false

        // The setting is a colon-separated list of flattened component names, so each piece is
        // unflattened and compared whole.
        val colonSplitter = TextUtils.SimpleStringSplitter(':')
        colonSplitter.setString(enabledServicesSetting)
        while (colonSplitter.hasNext()) {
            val componentName = ComponentName.unflattenFromString(
                colonSplitter.next()
            )
            // Pieces that fail to unflatten give null and are skipped; the scan goes on.
            if (componentName != null && componentName == expectedComponentName) {
                return true
            }
        }
        return false
    }

    /**
     * True when the service is enabled and either has a live instance, was marked within
     * the last three seconds, or is listed by the system [AccessibilityManager] as enabled.
     */
    fun isAccessibilityServiceRunning(context: Context): Boolean {
        if (!isAccessibilityServiceEnabled(context)) return false

        if (AccessibilityService.currentInstance() != null) return true

        val bootCompletedAt = AccessibilityService.bootCompletedAt()
        val nowElapsed = SystemClock.elapsedRealtime()

        // Zero means no mark was recorded. Example: mark 10000, now 12500 gives 2500, inside
        // 0..3000, so true; a negative gap falls outside.
        if (bootCompletedAt != 0L) {
            val sinceBootCompleted = nowElapsed - bootCompletedAt
            if (sinceBootCompleted in 0..3000L) return true
        }

        val expected = ComponentName(context, AccessibilityService::class.java)
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                as? AccessibilityManager ?: return false
        // Any exception from the system query reads as not running.
        return runCatching {
            manager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK
            ).any {
                // Entries without resolve or service info map to null, which never equals the
                // expected name.
                val resolveInfo = it.resolveInfo
                resolveInfo?.serviceInfo?.let { serviceInfo ->
                    ComponentName(serviceInfo.packageName, serviceInfo.name)
                } == expected
            }
        }.getOrDefault(false)
    }

    /**
     * True when the service is running and overlays may be drawn.
     */
    fun canDrawOverlays(context: Context): Boolean =
        isAccessibilityServiceRunning(context) && Settings.canDrawOverlays(context)
}
