/*
 * Exposes the overlay permission check as a suspend function for coroutine callers.
 */
package app.floatingbutton

import android.content.Context
import app.rennebex.AccessibilityServiceChecker

suspend fun overlayPermissionCoroutine(context: Context): Boolean {
    return AccessibilityServiceChecker.canDrawOverlays(context)
}
