package com.syrono.ai.keyboard.ime.keyboard

import android.content.Context
import app.extension.ChatPromptEntry
import app.romaji.AppenderRule
import app.romaji.BengaliChars
import app.romaji.CheonjiinTransliterator
import app.romaji.DevanagariChars
import app.romaji.GujaratiChars
import app.romaji.GurmukhiChars
import app.romaji.HangulComposer
import app.romaji.JavaneseScriptRule
import app.romaji.KannadaChars
import app.romaji.MalayalamAlphabeticRule
import app.romaji.RomajiKanaConverter
import app.romaji.ScriptRule
import app.romaji.TamilAlphabeticRule
import app.romaji.TamilPhoneticRule
import app.subtype.SubtypePreset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

/**
 * What the keyboard resolves by name for the editor: the composers a subtype names
 * (`org.florisboard.composers:<id>`).
 */
class KeyboardResources(context: Context) {
    private val _composers = MutableStateFlow<Map<ChatPromptEntry, ScriptRule>?>(
        listOf<ScriptRule>(AppenderRule.INSTANCE, RomajiKanaConverter, HangulComposer(), CheonjiinTransliterator(),
            // the script rules the extension JSON's composer list names (app.guide.ConfigAction kind 6)
            JavaneseScriptRule.INSTANCE, DevanagariChars, BengaliChars, GujaratiChars, KannadaChars, GurmukhiChars,
            TamilAlphabeticRule.INSTANCE, MalayalamAlphabeticRule.INSTANCE, TamilPhoneticRule.INSTANCE)
            .associateBy { ChatPromptEntry(COMPOSERS_EXTENSION, it.id) },
    )
    val composers: StateFlow<Map<ChatPromptEntry, ScriptRule>?> = _composers.asStateFlow()

    // The built-in presets the language screens offer, a JSON list in the app's assets.
    private val _subtypePresets = MutableStateFlow(
        context.assets.open(SUBTYPE_PRESETS).bufferedReader().use { Json.decodeFromString<List<SubtypePreset>>(it.readText()) },
    )
    val subtypePresets: StateFlow<List<SubtypePreset>> = _subtypePresets.asStateFlow()

    companion object {
        const val COMPOSERS_EXTENSION = "org.florisboard.composers"
        const val SUBTYPE_PRESETS = "ime/keyboard/subtype_presets.json"
    }
}
