/*
 * Returns a suspend block that looks up the focused field's text.
 */
package app.voice

import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import kotlinx.coroutines.CoroutineScope

/**
 * Looks the text up by field id, and the result can be null.
 */
internal fun serviceTextLoader(field: FocusedField): suspend CoroutineScope.() -> String? = {
    AccessibilityService.textFor(field.id)
}
