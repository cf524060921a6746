/*
 * Asks the accessibility service to refresh its state for the one package given at construction.
 */
package app.lanvilia

import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

class PackageActionCoroutine(
    private val service: AccessibilityService,
    private val packageName: String,
) {
    suspend fun run() {
        this.service.refreshForPackage(packageName)
    }
}
