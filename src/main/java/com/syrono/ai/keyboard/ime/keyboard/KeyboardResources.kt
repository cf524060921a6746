package com.syrono.ai.keyboard.ime.keyboard

import app.extension.ChatPromptEntry
import app.romaji.AppenderRule
import app.romaji.CheonjiinTransliterator
import app.romaji.HangulComposer
import app.romaji.RomajiKanaConverter
import app.romaji.ScriptRule
import app.subtype.SubtypePreset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What the keyboard resolves by name for the editor: the composers a subtype names
 * (`org.florisboard.composers:<id>`).
 */
class KeyboardResources {
    private val _composers = MutableStateFlow<Map<ChatPromptEntry, ScriptRule>?>(
        listOf<ScriptRule>(AppenderRule.INSTANCE, RomajiKanaConverter, HangulComposer(), CheonjiinTransliterator())
            .associateBy { ChatPromptEntry(COMPOSERS_EXTENSION, it.id) },
    )
    val composers: StateFlow<Map<ChatPromptEntry, ScriptRule>?> = _composers.asStateFlow()

    // The built-in presets the language screens offer; the app's assets ship no keyboard extension with any.
    private val _subtypePresets = MutableStateFlow<List<SubtypePreset>>(emptyList())
    val subtypePresets: StateFlow<List<SubtypePreset>> = _subtypePresets.asStateFlow()

    companion object {
        const val COMPOSERS_EXTENSION = "org.florisboard.composers"
    }
}
