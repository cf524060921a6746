/*
 * Wraps three providers behind one entry point: one reads a languages manifest from a fixed S3
 * bucket, one handles languages already stored on the device, and one downloads files using that
 * same stored-language provider. initialize must run before anything reads the manifest, because
 * it sets the lateinit configuration and gives the bucket to the manifest and files providers.
 * Manifest entries become per-language file sets by filtering on engine version, channel, newest
 * version and capability count, and only languages that still have a dictionary remain. Download
 * failures reach the caller through the listener's onError.
 */
package co.quavinia.fleksy.services.languages

import android.content.Context
import co.quavinia.fleksy.services.amazon.DownloadListener
import co.quavinia.fleksy.services.languages.models.LanguagesManifest
import co.quavinia.fleksy.services.languages.models.LanguagesManifest.LanguageExternalResource
import co.quavinia.fleksy.services.languages.models.LanguagesManifest.LanguageResourceType
import co.quavinia.fleksy.services.languages.models.Version
import com.amazonaws.services.s3.AmazonS3
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import javax.inject.Provider

/**
 * Holds the languages available and can provide downloadable language resources for engines.
 */
class CoreLanguageManager(context: Context,
                          s3ClientProvider: Provider<AmazonS3?>,
                          apiManagerProvider: Provider<ApiManager?>) {

    /**
     * Read by the manifest filters, so a manifest callback that runs before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: CoreLanguageConfiguration

    private val gson = Gson()

    private val bucket = "tt-dictionaries"

    private val manifestProvider = LanguagesManifestProvider(gson, s3ClientProvider)
    private val resourceProvider = LanguageResourceProvider(context, apiManagerProvider)
    /**
     * The files provider shares the resource provider instance instead of building its own.
     */
    private val filesProvider = LanguageFilesProvider(s3ClientProvider, resourceProvider)

    fun initialize(config: CoreLanguageConfiguration) {
        this.config = config
        manifestProvider.initialize(bucket)
        filesProvider.initialize(bucket)
    }

    fun storedLanguages(callback: ((Any?) -> Unit)? = null) {
        resourceProvider.storedLanguages(callback)
    }

    fun refreshStoredLanguages(callback: ((Any?) -> Unit)? = null) {
        resourceProvider.refreshStoredLanguages(callback)
    }

    @Throws(IOException::class)
    fun languageResourceFor(locale: String): LanguageResource {
        return resourceProvider.languageResourceFor(locale)
    }

    @Throws(IOException::class)
    fun storedLocales(): Set<String> {
        return resourceProvider.storedLocales()
    }

    fun getDefaultDownloadPath(): String {
        return resourceProvider.filesPath
    }

    fun deleteLanguage(language: String) {
        resourceProvider.deleteLanguage(language)
    }

    private fun downloadLanguage(files: LanguageResourceFiles, listener: DownloadListener) {
        filesProvider.downloadLanguage(files, listener)
    }

    fun downloadExternalResource(externalResource: LanguageExternalResource, destination: File, listener: DownloadListener) {
        filesProvider.downloadExternalResource(destination, externalResource, listener)
    }

    /**
     * Uses manifestProvider.get, not refresh, and downloads the whole file set. A language removed
     * by the filters is reported through onError.
     */
    fun downloadLanguage(language: String, listener: DownloadListener) {
        languageFiles(language) {
            it?.let {
                downloadLanguage(it, listener)
            } ?: listener.onError(IllegalStateException("language not available: $language"))
        }
    }

    /**
     * Forces a manifest refresh and downloads only the dictionary resource into destination. A
     * missing language and a missing dictionary both end in onError.
     */
    fun downloadLanguage(language: String, destination: File, listener: DownloadListener) {
        refreshAvailableLanguages {
            it?.get(language)?.dictionary?.let {
                downloadExternalResource(it, destination, listener)
            } ?: listener.onError(IllegalStateException("language not available: $language"))
        }
    }

    fun availableLanguages(callback: (Map<String, LanguageResourceFiles>?) -> Unit) {
        manifestProvider.get {
            callback(it?.let { manifestToLanguageFiles(it) })
        }
    }

    fun refreshAvailableLanguages(callback: (Map<String, LanguageResourceFiles>?) -> Unit) {
        manifestProvider.refresh {
            callback(it?.let { manifestToLanguageFiles(it) })
        }
    }

    private fun languageFiles(language: String, callback: (LanguageResourceFiles?) -> Unit) {
        availableLanguages {
            callback.invoke(it?.get(language))
        }
    }

    /**
     * Version and channel filters run before grouping, so the newest version is chosen only among
     * compatible resources. associateBy keeps the last resource when two share a type.
     */
    private fun manifestToLanguageFiles(manifest: LanguagesManifest): Map<String, LanguageResourceFiles> {
        return manifest
                .resources
                .filter { it.minEngineVersion.isCompatEngineVersion(it.maxEngineVersion, Version.parse(config.engineVersion)) }
                .filter { limitChannelIncludesChannel(it.limitChannels, manifest.channels) }
                .groupBy { it.language }
                .filterNewestVersion()
                .filterByMostCapabilities()
                .filter { it.value.any { it.type == LanguageResourceType.DICTIONARY }}
                .map { entry ->
                    entry.key to LanguageResourceFiles(entry.key, entry.value.associateBy { it.type })
                }.toMap()
    }

    /**
     * The receiver is the minimum and a null bound is open. Both bounds are inclusive, because
     * only an engine version strictly outside a bound fails.
     */
    private fun Version?.isCompatEngineVersion(maxVersion: Version?, engineVersion: Version): Boolean {
        return !(maxVersion != null && engineVersion > maxVersion) && !(this != null && engineVersion < this)
    }

    // A resource limited to other channels is still included if one of them comes before the selected channel
    private fun limitChannelIncludesChannel(channels: List<String>?, allChannels: List<String>): Boolean {
        // With no configured channel, the manifest's first channel is used, and first() throws on
        // an empty channel list.
        val channel = config.channel ?: allChannels.first()

        return channels?.let {
            if (it.isEmpty() || it.contains(channel)) {
                true
            } else {
                // Example: with channels [a, b, c], selected c and limit [a], index 0 < 2, so the
                // resource is included. With selected a and limit [b], 1 < 0 fails, so it is
                // excluded.
                val selectedIndex = allChannels.indexOf(channel)
                it.any { allChannels.indexOf(it) < selectedIndex }
            }
        } ?: true
    }

    /**
     * Keeps every resource tied at the language's highest version. For example, versions 1, 2, 2
     * leave both version-2 entries, so different types of one release stay together.
     */
    private fun Map<String, List<LanguageExternalResource>>.filterNewestVersion(): Map<String, List<LanguageExternalResource>> {
        return this.mapValues { entry ->
            entry.value.filter { resource ->
                resource.version == entry.value.maxOf { it.version }
            }
        }.filter { it.value.isNotEmpty() }
    }

    private fun Map<String, List<LanguageExternalResource>>.filterByMostCapabilities(): Map<String, List<LanguageExternalResource>> {
        return this.mapValues {
            // Null capabilities count as 0 when finding the maximum, but such resources are always
            // dropped below. Sizes 3, 3, 1 keep both 3s, while null and an empty list keep only
            // the empty list.
            val maxCapabilities = it.value.maxBy { it.capabilities?.size ?: 0 }?.capabilities?.size ?: 0
            it.value.filter {
                it.capabilities?.let { it.size == maxCapabilities } ?: false
            }
        }.filter { it.value.isNotEmpty() }
    }

    companion object {
        /**
         * Lists stored locales from a Context without constructing or initializing a manager.
         */
        @Throws(IOException::class)
        fun storedLocales(context: Context): Set<String> {
            return LanguageResourceProvider.storedLocales(context)
        }
    }

}
