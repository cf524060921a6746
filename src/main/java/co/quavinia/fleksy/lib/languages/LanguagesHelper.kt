/*
 * Reads locale, version and keyboard layouts from language pack metadata through the native
 * FleksyAPI, lists languages available remotely, and downloads a language file to a destination.
 * Each remote operation builds and initializes a fresh CoreLanguageManager, then reports the
 * outcome through a callback that takes a Result. The suspend variants wrap those callbacks so
 * that a coroutine gets the same Result back. A layout name with a leading asterisk marks the
 * default layout, and the asterisk is stripped from the listed layouts.
 */
package co.quavinia.fleksy.lib.languages

import android.content.Context

import co.quavinia.fleksy.lib.api.ActivationNetworkState
import co.quavinia.fleksy.services.amazon.AmazonS3ClientWrapper
import co.quavinia.fleksy.services.amazon.DownloadListener
import co.quavinia.fleksy.services.languages.CoreLanguageConfiguration
import co.quavinia.fleksy.services.languages.CoreLanguageManager

import com.sylato.fleksy.api.FleksyAPI
import com.sylato.fleksy.api.shared.FileDescriptorData

import engine.DictionaryStore
import engine.NetworkStateAdapter

import java.io.File
import java.io.FileDescriptor
import java.io.IOException

import javax.inject.Provider

import kotlinx.coroutines.suspendCancellableCoroutine

object LanguagesHelper {

    /**
     * Runs once, the first time the object is accessed, so the library is loaded before any method
     * reaches FleksyAPI.
     */
    init {
        // Native library backing FleksyAPI.
        System.loadLibrary("Fleksy")
    }


    /**
     * Picks the first name that starts with an asterisk and drops that asterisk, so ["en",
     * "*en-US"] gives "en-US". With no marked name it returns the first entry unchanged, and for
     * an empty list it returns "".
     */
    private fun defaultLayout(list: List<String>): String {
        val defaultLayout = list.firstOrNull { it.startsWith("*") }
        return if (defaultLayout != null) defaultLayout.substringAfter("*", defaultLayout)
        else list.firstOrNull() ?: ""
    }

    /**
     * The callback's Result is resumed as a successful value, so a failure comes back as a failed
     * Result instead of being thrown in the coroutine.
     */
    suspend fun availableLanguages(context: Context): Result<List<RemoteLanguage>> {
        return suspendCancellableCoroutine { continuation ->
            availableLanguages(context) { continuation.resumeWith(Result.success(it)) }
        }
    }

    suspend fun downloadLanguageFile(context: Context,
                                     language: String,
                                     destination: File,
                                     detailedProgress: ((Long, Long) -> Unit)? = null): Result<Unit> {
        return suspendCancellableCoroutine { continuation ->
            downloadLanguageFile(context, language, destination, detailedProgress) { continuation.resumeWith(Result.success(it)) }
        }
    }

    /**
     * Reads the metadata of a language file through its [FileDescriptor].
     *
     * @param fileDescriptor The [FileDescriptor] of the language file
     * @param startOffset The startOffset of the file content
     * @param length The length of the content that is to be parsed
     *
     * @return The [LocalLanguage] described by the file's metadata.
     */
    fun getMetadataFromLanguage(fileDescriptor: FileDescriptor,
                                startOffset: Long,
                                length: Long): LocalLanguage {

        // The offset and length limit parsing to one region of the descriptor, so a pack stored
        // inside a larger file can be read.
        val meta = FleksyAPI.getJetFileMetaData(FileDescriptorData(fileDescriptor, startOffset, length))
        val keyboards = meta.keyboardNames.toList()
        val lang = meta.locale
        val version = meta.version
        return LocalLanguage(lang, version, defaultLayout(keyboards), cleanLayoutList(keyboards))
    }

    /**
     * @param path The path to the language file
     *
     * @return The [LocalLanguage] read from the file, or null if the file is not a valid language pack
     */
    fun getMetadataFromLanguage(path: String): LocalLanguage? {
        // The pack is checked before its metadata is parsed, and an invalid pack yields null
        // instead of a LocalLanguage.
        if (FleksyAPI.isValidLanguagePack(path)) {
            val meta = FleksyAPI.getJetFileMetaData(FileDescriptorData(path))
            val keyboards = meta.keyboardNames.toList()
            val version = meta.version
            val lang = meta.locale
            return LocalLanguage(lang, version, defaultLayout(keyboards), cleanLayoutList(keyboards))
        }

        return null
    }

    /**
     * Removes every asterisk anywhere in each name, not only the leading default marker.
     */
    private fun cleanLayoutList(list: List<String>): List<String> = list.map { it.replace("*", "") }

    private fun getCoreLanguageManager(context: Context): CoreLanguageManager {
        val coreLanguageManager = CoreLanguageManager(
                context,
                Provider { AmazonS3ClientWrapper(context) },
                Provider { DictionaryStore(NetworkStateAdapter(ActivationNetworkState(context))) }
        )

        // Drops any suffix after "-" and parses the dotted parts, so "3.12.14" becomes [3, 12,
        // 14].
        val core = "3.12.14".split("-")[0].split(".").map { it.toInt() }

        // The manager is initialized before it is returned, so callers can start a refresh or
        // download on it at once.
        coreLanguageManager.initialize(
                CoreLanguageConfiguration("release", core)
        )

        return coreLanguageManager
    }

    fun availableLanguages(applicationContext: Context, callback: (Result<List<RemoteLanguage>>) -> Unit) {
        getCoreLanguageManager(applicationContext).refreshAvailableLanguages { map ->
            if (map != null) {
                // The map keys are ignored, and each entry's dictionary supplies the locale, the
                // size and a version that is turned into text.
                val results = map.values.map { it.dictionary }.map { res ->
                    RemoteLanguage(res.language, res.version.toString(), res.size)
                }

                callback.invoke(Result.success(results))
            } else {
                // A null map means the refresh failed, which is reported as an IOException inside
                // a failed Result.
                callback.invoke(Result.failure(IOException("Languages download error")))
            }
        }
    }

    fun downloadLanguageFile(applicationContext: Context,
                             language: String,
                             destination: File,
                             detailedProgress: ((Long, Long) -> Unit)? = null,
                             callback: (Result<Unit>) -> Unit) {
        getCoreLanguageManager(applicationContext).downloadLanguage(
                language,
                destination,
                object : DownloadListener() {
                    // The base listener runs first, then the caller's callback gets success.
                    override fun onComplete() {
                        super.onComplete()
                        callback.invoke(Result.success(Unit))
                    }

                    override fun onError(error: Throwable) {
                        super.onError(error)
                        callback.invoke(Result.failure(error))
                    }

                    override fun onProgress(progress: Long, total: Long) {
                        super.onProgress(progress, total)
                        detailedProgress?.invoke(progress, total)
                    }
                })
    }
}
