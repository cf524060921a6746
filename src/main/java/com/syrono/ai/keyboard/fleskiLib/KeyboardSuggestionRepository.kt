/*
 * Holds keyboard suggestion settings: a preference delegate, a suggestion-availability flow and a
 * shared list of input variations where auto-correction applies.
 */
package com.syrono.ai.keyboard.fleskiLib

import android.content.Context

import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import editor.InputVariation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class KeyboardSuggestionRepository(
    context: Context,
) {
    val prefs: AppPrefs by florisPreferenceModel()

    init {
        // Called only for its side effect; the result is discarded.
        context.editorInstance()
    }

    /**
     * The backing MutableStateFlow is not kept, so nothing can ever emit a new value.
     */
    val isSuggestionsAvailableOnActiveSubtype =
        MutableStateFlow(true).asStateFlow() // Always true

    companion object {
        // Kept in the companion so every instance shares one list.
        val enabledAutoCorrectionVariants = listOf(
            InputVariation.NORMAL,
            InputVariation.WEB_EDIT_TEXT,
            InputVariation.FILTER,
            InputVariation.LONG_MESSAGE,
            InputVariation.SHORT_MESSAGE,
        )
    }
}
