package com.syrono.ai.keyboard.lib.ext

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.ime.nlp.LanguagePackExtension
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The installed extensions: those that ship in the app's assets under `ime/<kind>/<id>/extension.json`
 * and those the user added under the same path in the app's files.
 */
class ExtensionManager(private val context: Context) {
    private val json = Json { ignoreUnknownKeys = true }

    private val _themes = MutableLiveData<List<ThemeExtension>>(emptyList())

    /** The theme extensions, bundled ones first. */
    val themes: LiveData<List<ThemeExtension>> get() = _themes

    /** Where the user's own theme extensions are stored. */
    val themesDir: File get() = File(context.filesDir, THEME_PATH)

    private val _languagePacks = MutableLiveData<List<LanguagePackExtension>>(emptyList())

    /** The language pack extensions, bundled ones first. */
    val languagePacks: LiveData<List<LanguagePackExtension>> get() = _languagePacks

    init {
        refreshThemes()
        refreshLanguagePacks()
    }

    /** Reads the theme extensions again from the assets and the files. */
    fun refreshThemes() {
        val bundled = context.assets.list(THEME_PATH).orEmpty().mapNotNull { id ->
            runCatching {
                context.assets.open("$THEME_PATH/$id/$EXTENSION_JSON").bufferedReader().use { it.readText() }
            }.getOrNull()?.let { decode(it) }
        }
        val own = themesDir.listFiles().orEmpty().sortedBy { it.name }.mapNotNull { dir ->
            File(dir, EXTENSION_JSON).takeIf { it.isFile }?.let { decode(it.readText()) }
        }
        _themes.postValue(bundled + own)
    }

    private fun decode(text: String): ThemeExtension? =
        runCatching { json.decodeFromString(ThemeExtension.serializer(), text) }.getOrNull()

    /** Reads the language pack extensions again from the assets and the files, as the themes. */
    fun refreshLanguagePacks() {
        fun decodePack(text: String) =
            runCatching { json.decodeFromString(LanguagePackExtension.serializer(), text) }.getOrNull()
        val bundled = context.assets.list(LANGUAGE_PACK_PATH).orEmpty().mapNotNull { id ->
            runCatching {
                context.assets.open("$LANGUAGE_PACK_PATH/$id/$EXTENSION_JSON").bufferedReader().use { it.readText() }
            }.getOrNull()?.let { decodePack(it) }
        }
        val own = File(context.filesDir, LANGUAGE_PACK_PATH).listFiles().orEmpty().sortedBy { it.name }.mapNotNull { dir ->
            File(dir, EXTENSION_JSON).takeIf { it.isFile }?.let { decodePack(it.readText()) }
        }
        _languagePacks.postValue(bundled + own)
    }

    fun getExtensionById(id: String): ThemeExtension? = themes.value?.find { it.meta.id == id }

    /** Only the user's own extensions can be changed; the bundled ones are read only. */
    fun canEdit(extension: ThemeExtension): Boolean = File(File(themesDir, extension.meta.id), EXTENSION_JSON).isFile

    fun canDelete(extension: ThemeExtension): Boolean = canEdit(extension)

    /** Removes one of the user's own extensions. */
    fun delete(extension: ThemeExtension) {
        check(canDelete(extension)) { "Cannot delete extension ${extension.meta.id}" }
        File(themesDir, extension.meta.id).deleteRecursively()
        refreshThemes()
    }

    companion object {
        private const val THEME_PATH = "ime/theme"
        private const val LANGUAGE_PACK_PATH = "ime/languagepack"
        private const val EXTENSION_JSON = "extension.json"
    }
}
