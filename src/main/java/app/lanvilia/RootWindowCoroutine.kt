/*
 * Returns the service's root node for the active window, or null when there is none.
 */
package app.lanvilia

import android.view.accessibility.AccessibilityNodeInfo
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

 class RootWindowCoroutine(private val service: AccessibilityService) {
    fun run(): AccessibilityNodeInfo? =
        service.rootInActiveWindow
}
