/*
 * Clicks the root accessibility node of the given package's window and returns the click result,
 * or false when no service is running, no root is found or an exception is thrown.
 */
package app.backup

import android.view.accessibility.AccessibilityNodeInfo
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

class ClickFieldInPackage(private val pkg: String) {
    operator fun invoke(): Boolean {
        val svc = AccessibilityService.Companion.getService() ?: return false
        return try {
            val root = AccessibilityService.findRootForPackage(svc, pkg) ?: return false
            try {
                root.performAction(AccessibilityNodeInfo.ACTION_CLICK)
            } finally {
                // Recycling sits in finally so the root is released even when the click throws.
                AccessibilityService.Companion.recycle(root)
            }
        } catch (_: Exception) {
            false
        }
    }
}
