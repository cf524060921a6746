/*
 * Delegates to AccessibilityService.ensureFor for the given package, suspending until that call
 * returns.
 */
package app.lanvilia

import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

internal suspend fun ensureAccessibilityForPackage(pkg: String) {
    AccessibilityService.ensureFor(pkg)
}
