/*
 * Suspending check of whether the accessibility service is currently running.
 */
package app.floatingbutton

import android.content.Context
import app.rennebex.AccessibilityServiceChecker

class ObtainSettingsLambda(private val context: Context) {
    suspend operator fun invoke(): Boolean = AccessibilityServiceChecker.isAccessibilityServiceRunning(context)
}
