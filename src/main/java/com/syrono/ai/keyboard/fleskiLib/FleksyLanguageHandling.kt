/*
 * Keeps per-locale language files for the keyboard's word engine. It maps the active subtype to a
 * supported locale string, finds that locale's file under filesDir/languages, and starts a
 * download when the file is missing or more than two weeks old. The supported-locale list is
 * cached in preferences and refetched from LanguagesHelper when the cache is empty. Downloads
 * write to a ".tmp" file that is renamed on completion. downloadingLanguages tracks downloads in
 * flight so a locale is not enqueued twice, and the registered callback receives the finished
 * file.
 */
package com.syrono.ai.keyboard.fleskiLib

import android.content.Context

import co.quavinia.fleksy.lib.languages.LanguagesHelper
import co.quavinia.fleksy.lib.model.LanguageFile

import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.ime.core.Subtype
import com.syrono.ai.keyboard.subtypeManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kdownloader.KDownloader

import java.io.File
import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

class FleksyLanguageHandling(val context: Context) {


    companion object {

        /**
         * Creates only the single "languages" level under filesDir, and returns the File whether
         * or not it exists on disk.
         */
        fun getFile(context: Context, fileName: String): File {
            val fleksyDir = File(context.filesDir, "/languages/")
            if (!fleksyDir.exists()) {
                val isDirectoryCreated = fleksyDir.mkdir()
                if (!isDirectoryCreated) { Timber.e("ERROR", "Cannot create a directory!") }
            }
            return File(fleksyDir, fileName)
        }
    }

    private val subtypeManager by context.subtypeManager()
    private val blockingPref by context.blockingPref()
    val downloadingLanguages = MutableStateFlow<List<DownloadingLanguage>>(listOf())
    /**
     * Null means no listener, and a completion that happens while it is null is not delivered
     * later.
     */
    private val _isDownloadCompletedCallback = MutableStateFlow<((language: String, file: File) -> Unit)?>(null)
    val isDownloadCompletedCallback = _isDownloadCompletedCallback
    /**
     * Only fetches when no file exists yet for the resolved locale; stale-file refresh happens in
     * getLanguageFile instead.
     */
    suspend fun downloadLanguage(subtype: Subtype) {
        isAvailableOnFleski(subtype)?.let {
            if (Subtype.DEFAULT != subtype) {
                val file = getFile(context, "$it")
                if (!file.exists()) { downloadLanguage(it) } } }
    }


    suspend fun getAvailableLanguagesOnFleksy(): List<String> {
        val supportedLangList = blockingPref.availableLanguagesOnFleksy
            Timber.d("<<<<WordSugg getAvailableLanguagesOnFleksy=" + supportedLangList)
        // An empty cache triggers a sync and a re-read; if the sync stores nothing, the result is
        // just the prepended "in-ID".
        val availableSubtype = if (supportedLangList.isEmpty()) {
            syncAvailableLanguagesOnFleksy()
            blockingPref.availableLanguagesOnFleksy
            } else { supportedLangList }.toMutableList()
            // Placing "in-ID" first lets it win the language-only match in isAvailableOnFleski for
            // an "in" subtype.
            availableSubtype.add(0, "in-ID")
        return  availableSubtype
    }

    suspend fun getLanguageFile(): LanguageFile? {
        val subtype = subtypeManager.activeSubtypeFlow.value
        val language =  subtypeManager.activeSubtypeFlow.value.primaryLocale.language
        // Matches on language alone, so any country variant of the default's language gets the
        // bundled asset.
        if(language == Subtype.DEFAULT.primaryLocale.language) { return LanguageFile.Asset("encrypted/resourceArchive-en-US.jet") }
        isAvailableOnFleski(subtype)?.let {
            if (Subtype.DEFAULT != subtype) {
                val file = getFile(context, it)
                return if (file.exists()) {
                    // 1,209,600,000 ms is 14 × 24 × 3600 × 1000, i.e. fourteen days.
                    // lastModified() returns 0 when the time is unknown, so that case never counts
                    // as outdated.
                    val outdated = System.currentTimeMillis() - file.lastModified() > 1_209_600_000L
                    if (file.lastModified() > 0 && outdated) { downloadLanguage(it) }
                    // The current file stays in use during a refresh, because the download writes
                    // to "<locale>.tmp" first.
                    LanguageFile.File(file.path)
                } else {
                    // Returns null for now; the file arrives later through
                    // isDownloadCompletedCallback.
                    downloadLanguage(it)
                    null
                }
            } }
        return null
    }

    suspend fun isAvailableOnFleski(subtype: Subtype): String? {
        if (subtype.primaryLocale.buildLocaleString('-') == "hi-US") {
            return "hi-US"
        }
        var countryCode: String? = null
        // map is used only for its side effect on countryCode. Example: for "es-MX" against
        // ["in-ID","es-ES","es-US"], "es-ES" is the first language-only match, so "es-US" is
        // ignored. If "es-MX" were listed, the exact match would overwrite it.
        getAvailableLanguagesOnFleksy()
            .map {
                if(it == subtype.primaryLocale.buildLocaleString('-')
                    || (countryCode == null
                            && subtype.primaryLocale.buildLocaleString('-').split("-").getOrNull(0)
                            == it.split("-").getOrNull(0))) {
                    countryCode = it
                }
            }
        return countryCode
    }

    suspend fun syncAvailableLanguagesOnFleksy() {
        // A failed Result or an empty list stores nothing, so the next empty-cache read syncs
        // again. commit() writes synchronously, and any exception it throws is swallowed.
        LanguagesHelper.availableLanguages(context).getOrNull()
            ?.filter { it?.locale != null}
            ?.map{it?.locale!!}
            ?.let {
                if (it.isNotEmpty()) {
                    with(blockingPref) {
                        try {
                            crashSafeEditor?.putStringSet("available_languages", it.toSet())
                            crashSafeEditor?.commit()
                        } catch (e: Exception){}
                    }
                }
            }
    }

    fun downloadLanguage(language: String) {
        // skip if a download of this language is already in progress
        if (downloadingLanguages.value.firstOrNull { it.language == language } != null) {
            Timber.w("<<<< Already downloading language " + language)
            return
        }
        // The entry is added before the request starts and removed in the completion or error
        // handlers.
        downloadingLanguages.value = downloadingLanguages.value + DownloadingLanguage(
            id = UUID.randomUUID().toString(),
            language = language,
            progress = 0
        )
        // Hinglish is fetched from a Remote Config URL through KDownloader, not through
        // LanguagesHelper.
        if(language == "hi-US") {
            try {
                val url = FirebaseRemoteConfig.getInstance()
                    .getString("frc_hinglish_language_file")
                val downloader = KDownloader.create(context)
                val request = downloader.newRequestBuilder(
                    url,
                    getFile(context, "hi-US.tmp").parentFile!!.path,
                    "hi-US.tmp").build()
                downloader.enqueue(request) {
                    val file = getFile(context, "hi-US")
                    getFile(context, "hi-US.tmp").renameTo(file)
                    downloadingLanguages.value = downloadingLanguages.value.filterNot { d -> d.language == "hi-US" }
                    _isDownloadCompletedCallback.value?.invoke("hi-US", file)
                }
            } catch (e: Exception) {
                downloadingLanguages.value = downloadingLanguages.value.filterNot { d -> d.language == "hi-US" }
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return
        }
        try {
            LanguagesHelper.downloadLanguageFile(
                context = context,
                language = if (language == "in-ID") "id-ID" else language,
                file = getFile(context, "$language.tmp"),
                onCompletion = {
                    val file = getFile(context, language)
                    getFile(context, "$language.tmp").renameTo(file)
                    downloadingLanguages.value = downloadingLanguages.value.filterNot { d -> d.language == language }
                    _isDownloadCompletedCallback.value?.invoke(language, file)
                },
                onError = {
                    downloadingLanguages.value = downloadingLanguages.value.filterNot { d -> d.language == language }
                    Timber.e(it, "Error during download of $language")
                }
            )
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }
}
