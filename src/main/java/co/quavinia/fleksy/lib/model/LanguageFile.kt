/*
 * Sealed choice of whether a language file path is an Asset or a File.
 */
package co.quavinia.fleksy.lib.model

sealed class LanguageFile {
    data class Asset(val path: String) : LanguageFile()
    data class File(val path: String) : LanguageFile()
}
