/*
 * Supplies the on-disk dictionary file for a language code, storing each one as a single file in a
 * cache folder. English ("en" or "en-US") is unpacked from a ZIP bundled in the app assets; every
 * other language is fetched over HTTP as a ZIP and unpacked. Both paths write to a ".tmp" sibling
 * first and rename it into place, so the existence check that guards each path only sees finished
 * files. A failed download of a regional code such as "de-AT" retries with its base code "de".
 * Errors are logged, the temporary file is removed and the exception is rethrown to the caller.
 */
package co.syrono.keyboard.predictionengine

import android.content.Context
import android.util.Log

import co.syrono.keyboard.predictionengine.utils.Logger

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlin.io.copyTo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Holds no state besides the HTTP client and the context, so concurrent requests for the same
 * language can both write to the same ".tmp" path.
 */
class DictionaryFileManager(private val context: Context) {
    
    /**
     * Each phase (connect, read, write) may stall up to 30 seconds before the call fails; the
     * client belongs to this instance.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
    
    companion object {
        // Draws 32 characters from 62 letters and digits, giving a new value on every call, and
        // falls back to a fixed string if that throws.
        @JvmStatic
        fun generateAccessToken(): String {
            return try {
                val charset = ('0'..'9') + ('a'..'z') + ('A'..'Z')
                (1..32).map { charset.random() }.joinToString("")
            } catch (e: Exception) {
                "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9"
            }
        }
    }
    
    /**
     * Created again on each access if missing. It sits under the app cache directory, which the system may clear, and
     * then the files are copied or downloaded again on the next request.
     */
    private val cacheDir: File get() =
        File(context.cacheDir, "jet_files").apply {
            if (!exists()) {
                mkdirs()
            }
        }

    suspend fun getDictionaryFile(language: String): File {
        Log.d("DictFileManager", "Checking if language is English: $language")
        // The match is exact and case-sensitive: "en-GB" or "EN" take the download path instead of
        // the bundled asset.
        return if (language == "en" || language == "en-US") {
            val cacheFile = File(cacheDir, "cl_en_US.jet")
            if (!cacheFile.exists()) {
                copyAssetToFile("cl_en_US.jet", cacheFile)
            }
            cacheFile
        } else {
            getDownloadedDictionaryFile(language)
        }
    }

    /**
     * Recursive: on failure "en-GB" becomes a request for "cl_en.jet", which is downloaded, not
     * taken from the asset.
     */
    suspend fun getDownloadedDictionaryFile(language: String): File {
        val cacheFile = File(cacheDir, "cl_${language}.jet")
        return if (cacheFile.exists()) {
            cacheFile
        } else {
            try {
                downloadDictionaryFile(language, cacheFile)
                cacheFile
            } catch (e: Exception) {
                // The base is the text before the first hyphen, so "pt-BR-x" falls back to "pt"; a
                // code with no hyphen equals its base and the error is rethrown.
                val baseLanguage = language.split("-").firstOrNull() ?: language
                if (baseLanguage != language) {
                    Logger.log("DictionaryFileManager", "Country-specific dictionary not found for $language, trying base language: $baseLanguage", Logger.Level.INFO)
                    getDownloadedDictionaryFile(baseLanguage)
                } else {
                    throw e
                }
            }
        }
    }
    
    /**
     * Runs on the caller's dispatcher, since nothing here switches to an IO dispatcher, unlike the
     * download path.
     */
    private suspend fun copyAssetToFile(assetName: String, targetFile: File) {
        val tmpFile = File(targetFile.path + ".tmp")
        try {
            Logger.log("DictionaryFileManager", "Starting ZIP decompression for asset file: $assetName", Logger.Level.INFO)
            val startTime = System.currentTimeMillis()
            
            // The start time was taken before the asset is opened, so the logged duration includes
            // opening it.
            context.assets.open(assetName).use { input ->
                FileOutputStream(tmpFile).use { output ->
                    // Handle ZIP file decompression for English assets
                    ZipInputStream(input).use { zipInput ->
                        var totalDecompressedBytes = 0L
                        var zipEntry: ZipEntry?
                        
                        zipEntry = zipInput.nextEntry
                        // Every entry in the archive is appended to the same output in archive
                        // order, so a ZIP with two entries yields one file holding both.
                        while (zipEntry != null) {
                            // Decompress the ZIP entry directly to output
                            val bytesDecompressed = zipInput.copyTo(output, 8192)
                            totalDecompressedBytes += bytesDecompressed.toLong()
                            
                            Logger.log("DictionaryFileManager", "Extracted ZIP entry: ${zipEntry.name} - ${bytesDecompressed} bytes", Logger.Level.INFO)
                            
                            zipEntry = zipInput.nextEntry
                        }
                        
                        val endTime = System.currentTimeMillis()
                        val decompressionTime = endTime - startTime
                        Logger.log("DictionaryFileManager", "ZIP decompression completed for asset $assetName - Decompressed $totalDecompressedBytes bytes in ${decompressionTime}ms", Logger.Level.INFO)
                    }
                }
            }
            // Only a finished file is renamed, so an interrupted run leaves no target file and the
            // next call unpacks again.
            if (!tmpFile.renameTo(targetFile)) throw Exception("Failed to move dictionary into place: ${targetFile.name}")
            Logger.log("DictionaryFileManager", "Copied and decompressed asset file: $assetName to cache", Logger.Level.INFO)
        } catch (e: Exception) {
            // Removes any partial output so a later attempt starts from an empty temporary file.
            tmpFile.delete()
            Logger.logError("DictionaryFileManager", "copyAssetToFile", e.message ?: "Unknown error", e)
            throw e
        }
    }
    
    /**
     * Public, so it can be called directly; it overwrites nothing until the final rename succeeds.
     */
    suspend fun downloadDictionaryFile(language: String, targetFile: File) {
        Logger.logEntry("DictionaryFileManager", "downloadDictionaryFile", mapOf("language" to language))
        val startTimestamp = System.currentTimeMillis()
        val tmpFile = File(targetFile.path + ".tmp")
        
        try {
            val fileName = "cl_${language}.jet"
            // The token is new per request and sent as a query parameter on a URL built from the
            // file name.
            val accessToken = generateAccessToken()
            val downloadUrl = "https://storage.googleapis.com/dictionary_v1/$fileName?token=$accessToken"
            Logger.log("DictionaryFileManager", "Downloading dictionary from: $downloadUrl", Logger.Level.INFO)
            
            val request = Request.Builder()
                .url(downloadUrl)
                .build()
            
            // The blocking execute call and the file writes run on the IO dispatcher instead of
            // the caller's thread.
            withContext(Dispatchers.IO) {
                val response = httpClient.newCall(request).execute()
                
                response.use {
                    // A non-2xx status throws here, which the outer catch turns into cleanup and a
                    // rethrow, and which triggers the base-language retry above.
                    if (!response.isSuccessful) {
                        throw Exception("Failed to download dictionary: HTTP ${response.code}, language: $language")
                    }
                    
                    response.body?.let { responseBody ->
                        val startTime = System.currentTimeMillis()
                        Logger.log("DictionaryFileManager", "Starting ZIP decompression for language: $language", Logger.Level.INFO)
                        
                        // The body is read as a stream and unpacked while it arrives, so the
                        // compressed download is never stored whole.
                        tmpFile.outputStream().use { output ->
                            // Handle ZIP file decompression
                            ZipInputStream(responseBody.source().inputStream()).use { zipInput ->
                                var totalDecompressedBytes = 0L
                                var entry: ZipEntry?
                                
                                entry = zipInput.nextEntry
                                while (entry != null) {
                                    // Decompress the ZIP entry directly to output
                                    val bytesDecompressed = zipInput.copyTo(output, 8192)
                                    totalDecompressedBytes += bytesDecompressed.toLong()
                                    
                                    Logger.log("DictionaryFileManager", "Extracted ZIP entry: ${entry.name} - ${bytesDecompressed} bytes", Logger.Level.INFO)
                                    
                                    entry = zipInput.nextEntry
                                }
                                
                                val endTime = System.currentTimeMillis()
                                val decompressionTime = endTime - startTime
                                Logger.log("DictionaryFileManager", "ZIP decompression completed for $language - Decompressed ${totalDecompressedBytes} bytes in ${decompressionTime}ms", Logger.Level.INFO)
                            }
                        }
                        // Runs inside response.use, so the rename happens before the connection is
                        // released.
                        if (!tmpFile.renameTo(targetFile)) throw Exception("Failed to move dictionary into place: ${targetFile.name}")
                        Logger.log("DictionaryFileManager", "Successfully downloaded and decompressed dictionary for language: $language", Logger.Level.INFO)
                    }
                }
            }
            
            Logger.logExit("DictionaryFileManager", "downloadDictionaryFile", "download completed", System.currentTimeMillis() - startTimestamp)
            
        } catch (e: Exception) {
            // Also runs for HTTP errors and timeouts, deleting any partially written output before
            // the exception goes up.
            tmpFile.delete()
            Logger.logError("DictionaryFileManager", "downloadDictionaryFile", e.message ?: "Unknown error", e)
            Logger.logExit("DictionaryFileManager", "downloadDictionaryFile", "error", System.currentTimeMillis() - startTimestamp)
            throw e
        }
    }
}
