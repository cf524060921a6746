/*
 * Downloads a language's resource files from an S3 bucket into temp-prefixed paths, then checks
 * each file's MD5 against its manifest checksum and renames good files to their final path.
 * downloadLanguage builds the list of (resource, temp file) pairs and passes each one to
 * downloadExternalResource under a shared CompoundDownloadListener. That listener's callback runs
 * onLanguageFilesDownloaded on the same list. initialize must be called before any download,
 * because bucket is read when each downloader is built.
 */
package co.quavinia.fleksy.services.languages

import co.quavinia.fleksy.services.amazon.AmazonFileDownloader
import co.quavinia.fleksy.services.amazon.CompoundDownloadListener
import co.quavinia.fleksy.services.amazon.CompoundableDownloadListener
import co.quavinia.fleksy.services.amazon.DownloadListener
import co.quavinia.fleksy.services.languages.models.LanguagesManifest.LanguageExternalResource
import co.quavinia.fleksy.services.languages.models.LanguagesManifest.LanguageResourceType
import java.io.File
import java.security.MessageDigest
import javax.inject.Provider

class LanguageFilesProvider(
    private val s3ClientProvider: Provider<*>,
    private val resourceProvider: LanguageResourceProvider
) {

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var bucket: String

    fun initialize(bucket: String) {
        this.bucket = bucket
    }

    fun downloadLanguage(languageFiles: LanguageResourceFiles, downloadListener: DownloadListener) {
        val languageResourceFiles = languageFiles.files
        // Only DICTIONARY resources get a path, so other types are dropped here and never
        // downloaded.
        val files = ArrayList<Pair<LanguageExternalResource, File>>()
        languageResourceFiles.forEach { entry ->
            languageFilePath(entry.value, "temp_")?.let { file ->
                files.add(Pair(entry.value, file))
            }
        }

        val compoundDownloadListener = CompoundDownloadListener(downloadListener) { success ->
            onLanguageFilesDownloaded(files, success)
        }

        files.forEach {
            val externalResource = it.first

            downloadExternalResource(
                it.second,
                externalResource,
                CompoundableDownloadListener(compoundDownloadListener, externalResource.size)
            )
        }

        // This is checked after the loop, so with no dictionary entries the caller gets onError
        // and no download starts.
        if (files.isEmpty()) {
            downloadListener.onError(IllegalStateException("No files to download"))
        }
    }

    private fun onLanguageFilesDownloaded(
        files: List<Pair<LanguageExternalResource, File>>,
        success: Boolean
    ): Boolean {
        var fileExists = true
        files.forEach {
            val externalResource = it.first
            val hash = externalResource.checksum
            val file = it.second

            // When success is false, every temp file in the batch is discarded, not just one.
            if (!success || !checksumValidation(file, hash)) {
                if (file.exists()) {
                    file.delete() // Discard failed downloads and files whose checksum doesn't match
                }
                return@forEach
            }

            // Move the temporary file to its final location
            if (file.exists()) {
                val newFile = languageFilePath(externalResource)
                if (newFile != null) {
                    file.renameTo(newFile)
                }
            } else {
                // This path needs a file that passed validation yet does not exist. A non-null
                // hash already requires the file to exist, so only a null checksum can make the
                // result false.
                fileExists = false
            }
        }

        return fileExists
    }

    private fun languageFilePath(resource: LanguageExternalResource, tempFilePrefix: String = ""): File? =
        when (resource.type) {
            LanguageResourceType.DICTIONARY -> resourceProvider
                .resourceFileFor(resource.language, tempFilePrefix)
            else -> null
        }

    /**
     * A null checksum skips validation. The digest is lowercase hex, so bytes 0x0A, 0xFF give
     * "0aff", and an uppercase manifest checksum would never match.
     */
    private fun checksumValidation(file: File, hash: String?): Boolean =
        if (hash == null) {
            true
        } else {
            file.exists()
                    && MessageDigest
                .getInstance("MD5")
                .digest(file.readBytes())
                .joinToString(separator = "") { "%02x".format(it) } == hash
        }

    fun downloadExternalResource(
        destination: File,
        languageExternalResource: LanguageExternalResource,
        listener: DownloadListener
    ): AmazonFileDownloader =
        AmazonFileDownloader(
            bucket,
            languageExternalResource.path,
            s3ClientProvider
        ).apply {
            // download is called inside apply, so it is started before the downloader is returned
            // to the caller.
            download(destination, listener)
        }
}
