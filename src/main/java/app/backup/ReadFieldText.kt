/*
 * Returns the accessibility window text for the field's package, or null when none is returned.
 */
package app.backup

import app.voice.VoiceField
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

class ReadFieldText(private val field: VoiceField) {
    suspend operator fun invoke(): String? {
        return AccessibilityService.getWindowTextForPackage(field.packageName)
    }
}
