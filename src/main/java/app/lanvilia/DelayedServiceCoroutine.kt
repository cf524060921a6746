/*
 * Triggers one state refresh on the accessibility service when run.
 */
package app.lanvilia

import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

class DelayedServiceCoroutine(private val service: AccessibilityService) {
    suspend fun run() {
        this.service.refreshState()
    }
}
