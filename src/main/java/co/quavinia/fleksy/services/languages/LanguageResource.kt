/*
 * Holds one language pack's locale, layouts, default layout and location, with its version kept
 * both as an integer list and as a float.
 */
package co.quavinia.fleksy.services.languages

import co.quavinia.fleksy.services.languages.models.Version

data class LanguageResource(
    val locale: String,
    @Deprecated("Use getVersion() or versionArray instead")
    val version: Float,
    val versionArray: List<Int>,
    val layouts: List<String>,
    val defaultLayout: String,
    val path: String,
    val isAsset: Boolean,
) {
    /**
     * Derives the deprecated float from versionArray via Version.parse, so both version fields
     * agree; the primary constructor accepts any pair.
     */
    constructor(
        locale: String,
        versionArray: List<Int>,
        layouts: List<String>,
        defaultLayout: String,
        path: String,
        isAsset: Boolean,
    ) : this(
        locale,
        Version.parse(versionArray).toFloat(),
        versionArray,
        layouts,
        defaultLayout,
        path,
        isAsset
    )

    /**
     * Parses versionArray again on every call, with no caching.
     */
    fun getVersion(): Version = Version.parse(versionArray)
}
