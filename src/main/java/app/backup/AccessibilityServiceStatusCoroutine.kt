/*
 * Suspending step that asks the accessibility service for the window text of the held transcript's
 * package and returns it untyped.
 */
package app.backup

import app.voice.HeldTranscript
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

    internal class AccessibilityServiceStatusCoroutine(private val held: HeldTranscript) {
        suspend fun run(): Any? {
            val service = held
            return AccessibilityService.getWindowTextForPackage(service.field.packageName)
        }
    }
