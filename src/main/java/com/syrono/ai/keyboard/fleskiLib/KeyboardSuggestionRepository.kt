package com.syrono.ai.keyboard.fleskiLib

import android.content.Context

import coil.decode.DecodeUtils

import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.ime.editor.InputAttributes.Variation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class KeyboardSuggestionRepository(
    context: Context,
) {
    val prefs: AppPrefs by DecodeUtils.florisPreferenceModel()

    init {
        context.editorInstance()
    }

    /**
     * The mutable flow is not stored anywhere, so nothing can change this value after
     * construction.
     */
    val isSuggestionsAvailableOnActiveSubtype =
        MutableStateFlow(true).asStateFlow() // Always true

    companion object {
        // Held in the companion, so every repository instance shares this one list.
        val enabledAutoCorrectionVariants = listOf(
            Variation.NORMAL,
            Variation.WEB_EDIT_TEXT,
            Variation.FILTER,
            Variation.LONG_MESSAGE,
            Variation.SHORT_MESSAGE,
        )
    }
}
