/*
 * Records a view of the word-tune screen: from notes a plain event, otherwise a smart-bar event
 * with the editor's current input package ("unknown" if null), plus a screen view.
 */
package com.syrono.ai.keyboard.ime.word_tune

import com.syrono.ai.keyboard.analytics.Analytics
import editor.KeyboardTextEditor

internal suspend fun trackLanlaTecViewed(
    isFromNotes: Boolean,
    editorInstance: Lazy<KeyboardTextEditor>,
) {
    if (isFromNotes) {
        Analytics.track("viewed_word_tune_from_notes", null)
    } else {
        Analytics.track(
            "viewed_word_tune_smartbar",
            mapOf(
                "active_app" to
                    (editorInstance.value.currentInputPackageId ?: "unknown")
            )
        )
        // Only the keyboard path records a screen view.
        Analytics.trackScreen("lanlatec")
    }
}
