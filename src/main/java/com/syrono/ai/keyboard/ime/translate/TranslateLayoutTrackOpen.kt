/*
 * Records analytics when the translate layout opens. Opening from notes logs a single event with
 * no properties, while any other path logs a "translate" screen view plus a smartbar event
 * carrying the active app and language.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import editor.KeyboardTextEditor

fun trackTranslateLayoutOpened(
    isFromNotes: Boolean,
    selectedTranslateLanguageState: MutableState<String>,
    editorInstance: Lazy<KeyboardTextEditor>
) {
    if (isFromNotes) {
        Analytics.track("viewed_translate_from_notes", null)
    } else {
        Analytics.trackScreen("translate")
        // Reading value initializes the lazy editor, and a null package id is reported as
        // "unknown".
        val activeApp = editorInstance.value.currentInputPackageId ?: "unknown"
        // An empty language is sent as "initial".
        val initialLanguage = selectedTranslateLanguageState.value.ifEmpty { "initial" }

        Analytics.track(
            "viewed_translate_smartbar",
            mapOf(
                "active_app" to activeApp,
                "language" to initialLanguage
            )
        )
    }
}
