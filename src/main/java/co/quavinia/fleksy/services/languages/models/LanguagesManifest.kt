/*
 * Models the manifest JSON read by Gson: its schema version, modification time, channel names and
 * downloadable resources. Each resource carries a type, language, version lists and optional
 * channel and engine-version limits.
 */
package co.quavinia.fleksy.services.languages.models

import co.quavinia.fleksy.services.languages.LanguageCapability
import com.google.gson.annotations.SerializedName

data class LanguagesManifest(
    @SerializedName("schema_version")
    val schemaVersion: Int,

    @SerializedName("last_modified")
    val lastModified: Long,

    val channels: List<String>,
    val resources: List<LanguageExternalResource>
) {
    /**
     * Versions arrive as integer lists, and the get methods below turn them into Version through
     * Version.parse. The engine-version getters return null when their JSON field is absent.
     */
    data class LanguageExternalResource(
        val urn: String,
        val path: String,
        val type: LanguageResourceType,
        val language: String,
        val version: List<Int>,

        @SerializedName("version_name")
        val versionName: String,

        @SerializedName("limit_channels")
        val limitChannels: List<String>?,

        @SerializedName("min_engine_version")
        val minEngineVersion: List<Int>?,

        @SerializedName("max_engine_version")
        val maxEngineVersion: List<Int>?,
        val size: Long,

        @SerializedName("last_modified")
        val lastModified: Long,
        val checksum: String,
        val capabilities: List<LanguageCapability>?
    ) {
        fun getMaxEngineVersion(): Version? = maxEngineVersion?.let { Version.parse(it) }

        fun getMinEngineVersion(): Version? = minEngineVersion?.let { Version.parse(it) }

        fun getVersion(): Version = Version.parse(version)
    }

    /**
     * SerializedName maps the lowercase JSON strings onto these constants, and Gson turns an
     * unrecognised string into null.
     */
    enum class LanguageResourceType {
        @SerializedName("dictionary")
        DICTIONARY,

        @SerializedName("highlights")
        HIGHLIGHTS
    }
}
