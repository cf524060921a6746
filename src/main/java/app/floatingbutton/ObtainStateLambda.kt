/*
 * Suspending check of whether the accessibility service is enabled, as distinct from running.
 */
package app.floatingbutton

import android.content.Context
import app.rennebex.AccessibilityServiceChecker

class ObtainStateLambda(private val context: Context) {
    suspend operator fun invoke(): Boolean = AccessibilityServiceChecker.isAccessibilityServiceEnabled(context)
}
