/*
 * Finds language resource archives in two places, the app's "encrypted" assets and a downloads
 * folder under the app's files directory, and turns each one into a LanguageResource. Each
 * resource is built by asking the services engine for the archive's version, keyboard layouts and
 * default layout. Assets are read through file descriptors and downloads through file paths. A
 * background load builds a locale-keyed map that is cached and handed to queued callbacks on the
 * main thread. Single-locale lookups use that cache first and otherwise read disk, preferring the
 * higher version when both copies exist.
 */
package co.quavinia.fleksy.services.languages

import android.content.Context
import android.util.Log
import co.quavinia.fleksy.services.interfaces.ServicesEngineInterface
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Provider

/**
 * Loads and stores language resources (.jet files)
 *
 * Has the notion of downloaded resources, which can supersede those that are
 * bundled with the app in the "encrypted" assets dir,
 * returning the newest available version of a locale.
 */
class LanguageResourceProvider(
    private val context: Context,
    private val apiManagerProvider: Provider<ServicesEngineInterface>,
) {
    companion object {
        const val TEMP_PREFIX = "temp_"
        private const val RESOURCES_DOWNLOAD_PATH = "Resources"
        private const val ASSETS_PATH = "encrypted"
        private const val RESOURCE_PREFIX = "resourceArchive-"
        private const val RESOURCE_SUFFIX = ".jet"

        /**
         * Strips the prefix and the extension, so "resourceArchive-en-US.jet" gives "en-US".
         */
        private fun extractLocaleFromFilename(name: String): String {
            return name
                .substringAfter(RESOURCE_PREFIX)
                .substringBeforeLast(RESOURCE_SUFFIX)
        }

        internal fun isResource(filename: String): Boolean {
            return filename.startsWith(RESOURCE_PREFIX) && filename.endsWith(RESOURCE_SUFFIX)
        }

        /**
         * Returns the set of locales that currently have a language resource stored in this provider
         */
        fun storedLocales(context: Context): Set<String> {
            // A missing downloads folder makes listFiles return null, which ends up as an empty
            // list.
            val downloadedResources =
                File("${context.filesDir.absolutePath}${File.separator}$RESOURCES_DOWNLOAD_PATH").listFiles()
                    ?.filter { isResource(it.name) }
                    ?.map { file -> extractLocaleFromFilename(file.name) }
                    .orEmpty()
            val assetResources =
                context.assets.list(ASSETS_PATH)
                    ?.filter { isResource(it) }
                    ?.map { file -> extractLocaleFromFilename(file) }
                    .orEmpty()

            // A locale that is both bundled and downloaded appears only once.
            return (assetResources + downloadedResources).toSet()
        }

        /**
         * Null becomes [0, 0, 0], and at most three parts are kept. Parts that are not numbers
         * become 0, so "2.x.5.1" gives [2, 0, 5].
         */
        private fun parseVersionStringToArray(semanticVersion: String?): List<Int> =
            (semanticVersion ?: "0.0.0").split(".")
                .let { version -> if (version.isNotEmpty()) version.take(3) else listOf("0", "0", "0") }
                .map { it.toIntOrNull() ?: 0 }


    }

    /**
     * Null until the first load succeeds. After that it is the cache that storedLanguages and
     * languageResourceFor read.
     */
    private var languageResources: Map<String, LanguageResource>? = null
    /**
     * The provider is only resolved on first use.
     */
    private val apiManager by lazy { apiManagerProvider.get() }

    private fun assetLanguageResource(filename: String): LanguageResource {
        val fullPath = "$ASSETS_PATH${File.separator}$filename"
        // Assets inside the APK are read as a descriptor plus an offset and a length. The use
        // block closes the descriptor after the engine calls.
        context.assets.openFd(fullPath).use { fd ->
            val languageVersion = apiManager.languagePackVersionFD(fd.fileDescriptor, fd.startOffset, fd.length)
            val locale = extractLocaleFromFilename(filename)
            val version = parseVersionStringToArray(languageVersion)
            val layouts = apiManager.resourceKeyboardFDNames(fd.fileDescriptor, fd.startOffset, fd.length)?.toList().orEmpty()
            // If the engine names no default, the first layout is used; this is taken before the
            // asterisk filter, and first() throws when there are no layouts.
            val defaultLayout = apiManager.defaultKeyboardFDName(fd.fileDescriptor, fd.startOffset, fd.length) ?: layouts.first()
            return LanguageResource(
                locale,
                version,
                layoutsWithoutDefault(layouts),
                defaultLayout,
                fullPath,
                bundled = true
            )
        }
    }

    private fun getResourceFilesPath() = "${getFilesPath()}${File.separator}$RESOURCES_DOWNLOAD_PATH"
    /**
     * A null filter accepts every entry. A missing folder gives an empty list.
     */
    private fun assetsOf(filter: ((String) -> Boolean)?) = context.assets.list(ASSETS_PATH)?.filter { filter?.invoke(it) ?: true }.orEmpty()
    private fun downloadsOf(path: String, filter: ((String) -> Boolean)?) = File(path).listFiles()?.filter { filter?.invoke(it.name) ?: true }.orEmpty()
    private fun getAssetResourceFilenames() = assetsOf(Companion::isResource)
    private fun getDownloadedResourceFiles() = downloadsOf(getResourceFilesPath(), Companion::isResource)
    private fun assetLanguageResources() = getAssetResourceFilenames().map { filename -> assetLanguageResource(filename) }

    private fun layoutsWithoutDefault(layouts: List<String>) = layouts.filterNot {
        // Layout names prefixed by an asterisk are left out
        it.startsWith("*")
    }

    private fun downloadedLanguageResource(file: File): LanguageResource {
        val path = file.absolutePath
        val languageVersion = apiManager.languagePackVersion(path)
        val layouts = apiManager.resourceKeyboardNames(path)?.toList().orEmpty()
        return LanguageResource(
            extractLocaleFromFilename(file.name),
            parseVersionStringToArray(languageVersion),
            layouts = layoutsWithoutDefault(layouts),
            defaultLayout = apiManager.defaultKeyboardName(path) ?: layouts.first(),
            path,
            bundled = false
        )
    }

    private fun downloadedLanguageResources() = getDownloadedResourceFiles().map(::downloadedLanguageResource)

    private fun loadLanguageResource(locale: String): LanguageResource? {
        val downloadFile = getDownloadedResourceFiles().find { file -> extractLocaleFromFilename(file.name) == locale }
        val assetFile = getAssetResourceFilenames().find { file -> extractLocaleFromFilename(file) == locale }

        // When both a downloaded and a bundled archive exist for the locale, the one with the
        // larger version wins. Returns null when neither exists.
        return listOfNotNull(
            downloadFile?.let { downloadedLanguageResource(it) },
            assetFile?.let { asset -> assetLanguageResource(asset) }
        ).maxByOrNull { it.version }
    }

    /**
     * Downloads are listed before assets, and then everything is sorted by ascending version.
     * Because onSuccess builds its map with toMap, where later entries overwrite earlier ones, the
     * highest version of each locale is kept. On a version tie the stable sort leaves the asset
     * last, so the bundled copy is kept.
     */
    private fun storedLanguages() = assetLanguageResources()
        .let { assets -> downloadedLanguageResources().plus(assets) }
        .sortedBy { it.version }

    /**
     * EmptyDisposable reports itself as disposed, so the first refresh always starts a load.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE
    private var callbacks: MutableList<((Map<String, LanguageResource>?) -> Unit)> = mutableListOf()

    /**
     * Every caller's callback is queued. A new load starts only when no load is in flight, so
     * calls made during a load just wait for its result. Callbacks run on the main thread.
     */
    fun refreshStoredLanguages(callback: ((Map<String, LanguageResource>?) -> Unit)? = null) {
        if (callback != null) {
            callbacks.add(callback)
        }
        if (disposable.isDisposed) {
            disposable = Single.create<List<LanguageResource>> { emitter ->
                emitter.onSuccess(storedLanguages())
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::onError)
        }
    }

    /**
     * When the cache is empty this starts a load even if callback is null, which fills the cache
     * for later calls.
     */
    fun storedLanguages(callback: ((Map<String, LanguageResource>?) -> Unit)? = null) {
        if (languageResources != null) {
            callback?.invoke(languageResources)
        } else {
            refreshStoredLanguages(callback)
        }
    }

    internal fun onSuccess(it: List<LanguageResource>) {
        languageResources = it.map { language -> language.locale to language }.toMap()
        onResult(languageResources)
    }

    /**
     * Waiting callbacks receive null, and any earlier cached map is left in place.
     */
    internal fun onError(throwable: Throwable) {
        Log.w("Fleksy", "Error loading language resource: ${throwable.message}", throwable)
        onResult(null)
    }

    /**
     * The list is cleared after notifying, so each callback fires exactly once.
     */
    private fun onResult(languages: Map<String, LanguageResource>?) {
        callbacks.forEach { callback -> callback(languages) }
        callbacks.clear()
    }

    fun getFilesPath(): String = context.filesDir.absolutePath

    fun languageResourceFor(locale: String): LanguageResource? {
        // The local copy lets the nullable property be smart-cast.
        val languageResources = languageResources
        return if (languageResources != null) {
            languageResources[locale] ?: return loadLanguageResource(locale)
        } else {
            loadLanguageResource(locale)
        }
    }

    /**
     * For example, ("en", "temp_") gives <filesDir>/Resources/temp_resourceArchive-en.jet. The
     * Resources folder is created if needed.
     */
    fun resourceFileFor(language: String, prefix: String = ""): File {
        val file = File("${getResourceFilesPath()}${File.separator}${prefix}${RESOURCE_PREFIX}${language}${RESOURCE_SUFFIX}")
        file.parentFile?.mkdirs()
        return file
    }

    /**
     * Both the temporary and the final file are deleted. The cached map is not changed until the
     * next refresh.
     */
    fun deleteLanguage(language: String) {
        resourceFileFor(language, TEMP_PREFIX).delete()
        resourceFileFor(language).delete()
    }

    fun storedLocales(): Set<String> {
        val downloadedResources = getDownloadedResourceFiles().map { file -> extractLocaleFromFilename(file.name) }
        val assetResources = getAssetResourceFilenames().map { filename -> extractLocaleFromFilename(filename) }

        return (assetResources + downloadedResources).toSet()
    }
}
