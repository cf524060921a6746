package com.syrono.ai.keyboard.ime.keyboard

import android.content.Context
import app.currency.CharacterKey
import app.currency.KeyboardMode
import app.extension.ChatPromptEntry
import app.keyboard.KeyType
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.KeyboardState
import app.keyboard.textkey.TextKeyDefaults
import app.keyboard.textkey.TextKeySerializer
import app.subtype.Subtype
import com.syrono.ai.keyboard.app.florisPreferenceModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Reads keyboard layouts (JSON in the assets, one file per layer and layout) and computes the
 * text keyboard of a subtype for a [KeyboardMode].
 */
class LayoutManager(private val context: Context) {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val cache = ConcurrentHashMap<String, List<List<TextKeyDefaults>>>()
    private val prefs by florisPreferenceModel()

    /** Reads one layout: its rows of keys. Keys in popups are text keys unless they say otherwise. */
    fun loadLayout(mode: KeyboardMode, name: ChatPromptEntry): List<List<TextKeyDefaults>> = loadLayout(modeDir(mode), name)

    private fun loadLayout(dir: String, name: ChatPromptEntry): List<List<TextKeyDefaults>> {
        val path = "ime/keyboard/${name.extensionId}/layouts/$dir/${name.componentId}.json"
        return cache.getOrPut(path) {
            val text = context.assets.open(path).bufferedReader().use { it.readText() }
            LayoutJson.decodeFromString(ListSerializer(ListSerializer(TextKeySerializer)), text)
        }
    }

    /** The text keyboard of [subtype] for [mode], built off the main thread. */
    fun computeKeyboardAsync(mode: KeyboardMode, subtype: Subtype): Deferred<KeyboardState> = scope.async {
        val rows = loadLayout(mode, subtype.layoutMap[mode])
        val letters = mode == KeyboardMode.CHARACTERS || mode == KeyboardMode.PASSWORD
        val numberRow = if (letters) loadLayout("numeric_row", subtype.layoutMap.numericRow).first() else emptyList()
        val symbols = if (letters) loadLayout(KeyboardMode.SYMBOLS, subtype.layoutMap.symbols) else emptyList()
        val showNumberRow = letters && prefs.keyboard.numberRow.get()
        val hintNumbers = !showNumberRow && prefs.keyboard.hintedNumberRowEnabled.get()
        val hintSymbols = prefs.keyboard.hintedSymbolsEnabled.get()
        // The number row goes above the letters when it is on; a letter's hint, as the hint switches allow: the number row's key
        // above it (while that row is not shown), else the symbols layout's key in its place.
        val entries = rows.mapIndexed { r, row ->
            row.mapIndexed { c, key ->
                KeyEntry(key, hintAt(key, numberRow.takeIf { r == 0 && hintNumbers }, c) ?: hintAt(key, symbols.getOrNull(r)?.takeIf { r > 0 && hintSymbols }, c))
            }.toTypedArray()
        }
        val top = if (showNumberRow) listOf(numberRow.map { KeyEntry(it) }.toTypedArray()) else emptyList()
        KeyboardState(mode, (top + entries).toTypedArray())
    }

    private fun hintAt(key: TextKeyDefaults, row: List<TextKeyDefaults>?, column: Int): TextKeyDefaults? = row?.getOrNull(column)?.takeIf {
        key.type == KeyType.CHARACTER && Character.isLetter(key.code) && it.type == KeyType.CHARACTER && it.code > 32
    }

    companion object {
        val LayoutJson = Json {
            ignoreUnknownKeys = true
            classDiscriminator = "$"
            serializersModule = SerializersModule {
                polymorphic(CharacterKey::class) {
                    subclass(TextKeyDefaults::class, TextKeySerializer)
                    defaultDeserializer { TextKeySerializer }
                }
            }
        }

        private fun modeDir(mode: KeyboardMode): String = when (mode) {
            KeyboardMode.CHARACTERS, KeyboardMode.PASSWORD -> "characters"
            KeyboardMode.SYMBOLS -> "symbols"
            KeyboardMode.SYMBOLS2 -> "symbols2"
            KeyboardMode.NUMERIC -> "numeric"
            KeyboardMode.NUMERIC_ADVANCED -> "numeric_advanced"
            KeyboardMode.PHONE -> "phone"
            KeyboardMode.PHONE2 -> "phone2"
        }
    }
}
