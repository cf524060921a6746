package co.syrono.keyboard.predictionengine

import android.content.Context
import co.syrono.keyboard.predictionengine.utils.Logger
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class EmojiFileManager(private val context: Context) {

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val cacheDir: File by lazy {
        // getDir creates the directory if it is missing. Being lazy, it is not touched until the
        // first file lookup.
        context.getDir("emojis", Context.MODE_PRIVATE)
    }

    companion object {
        private const val TAG = "EmojiFileManager"
        private const val ENGLISH_LANGUAGE_CODE = "en"
        private const val ENGLISH_MODE_ETC_US = "en-US"

        // Generate a random 32-character alphanumeric access token
        private fun generateAccessToken(): String {
            return try {
                val charset = ('0'..'9') + ('a'..'z') + ('A'..'Z')
                // The charset has 62 symbols (10 digits plus 26 lowercase plus 26 uppercase), and
                // 32 draws are made from it, each one independent.
                val random = SecureRandom().asKotlinRandom()
                (1..32)
                    .map { charset.random(random) }
                    .joinToString("")
            } catch (e: Exception) {
                // Fallback token
                "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9"
            }
        }
    }

    /**
     * Download and decompress emoji file for a specific language
     */
    suspend fun downloadEmojiFile(language: String, targetFile: File) {
        val methodName = "downloadEmojiFile"
        val parameters = mapOf("language" to language)
        Logger.logEntry(TAG, methodName, parameters)
        val startTime = System.currentTimeMillis()

        try {
            val fileName = "emojis_${language}.jet"
            val accessToken = generateAccessToken()
            val url = "https://storage.googleapis.com/dictionary_v1/$fileName?token=$accessToken"
            
            // Only the part before '?' is logged, so the generated token never reaches the log.
            Logger.log(TAG, "Downloading emoji file from: ${url.substringBefore('?')}", Logger.Level.INFO)
            
            val request = Request.Builder()
                .url(url)
                .build()
            
            // execute() blocks until the response arrives, so it runs on the IO dispatcher rather
            // than the caller's thread.
            withContext(Dispatchers.IO) {
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Throwing inside use still closes the response before the exception
                        // reaches the outer catch.
                        throw Exception("Failed to download emoji file: HTTP ${response.code}")
                    }
                    
                    response.body?.let { body ->
                        val decompressStartTime = System.currentTimeMillis()
                        Logger.log(TAG, "Starting ZIP decompression for language: $language", Logger.Level.INFO)
                        
                        // Decompress ZIP and save to target file
                        FileOutputStream(targetFile).use { fos ->
                            ZipInputStream(body.source().inputStream()).use { zis ->
                                var zipEntry = zis.nextEntry
                                var totalBytesDecompressed = 0L
                                
                                // Every entry is appended in archive order to the same target
                                // file, so a multi-entry archive becomes one concatenated file.
                                while (zipEntry != null) {
                                    val bytesRead = zis.copyTo(fos)
                                    totalBytesDecompressed += bytesRead
                                    Logger.log(TAG, "Extracted ZIP entry: ${zipEntry.name} - $bytesRead bytes", Logger.Level.INFO)
                                    zipEntry = zis.nextEntry
                                }
                                
                                val decompressEndTime = System.currentTimeMillis()
                                val decompressDuration = decompressEndTime - decompressStartTime
                                Logger.log(TAG, "ZIP decompression completed for $language - Decompressed $totalBytesDecompressed bytes in ${decompressDuration}ms", Logger.Level.INFO)
                            }
                        }
                        
                        Logger.log(TAG, "Successfully downloaded and decompressed emoji file for language: $language", Logger.Level.INFO)
                    }
                }
            }
            
            val executionTime = System.currentTimeMillis() - startTime
            Logger.logExit(TAG, methodName, "download completed", executionTime)
            
        } catch (e: Exception) {
            Logger.logError(
                TAG,
                methodName,
                e.message ?: "Unknown error",
                e
            )
            val executionTime = System.currentTimeMillis() - startTime
            Logger.logExit(TAG, methodName, "error", executionTime)
            // A partly written file is removed so that a later call downloads it again.
            targetFile.delete()
            // The rethrow lets getDownloadedEmojiFile see the failure and try the base language.
            throw e
        }
    }

    /**
     * Get or download emoji file for a language with fallback support
     * Will try specific language (e.g., 'es-MX') first, then fallback to base language (e.g., 'es')
     * Does NOT default to English
     */
    suspend fun getDownloadedEmojiFile(language: String): File {
        // The name matches the one getEmojiFile uses for English. A fallback to "en" therefore
        // reuses an already extracted asset copy.
        val languageFile = File(cacheDir, "emojis_${language}.jet")
        
        // If file exists, return it
        if (languageFile.exists()) {
            return languageFile
        }
        
        // Try to download the specific language file
        try {
            downloadEmojiFile(language, languageFile)
            return languageFile
        } catch (e: Exception) {
            // If country-specific language fails, try base language
            val baseLanguage = language.split("-").firstOrNull() ?: language
            if (baseLanguage != language) {
                Logger.log(TAG, "Country-specific emoji file not found for $language, trying base language: $baseLanguage", Logger.Level.INFO)
                return getDownloadedEmojiFile(baseLanguage) // Recursive call with base language
            }
            
            // If we've already tried the base language, throw the original exception
            throw e
        }
    }

    /**
     * Get or create emoji file for a language
     * English uses the bundled asset, decompressed into the cache; other languages use the downloaded file
     * Does NOT default to English
     */
    suspend fun getEmojiFile(language: String): File {
        // Non-English languages use the cached or downloaded file
        if(language != ENGLISH_LANGUAGE_CODE && language != ENGLISH_MODE_ETC_US){
            // Only "en" and "en-US" use the bundled asset. Other English tags such as "en-GB" go
            // through the download path and may fall back to "en".
            return getDownloadedEmojiFile(language)
        }
        // Check if asset file exists in cache
        val assetFile = File(cacheDir, "emojis_${ENGLISH_LANGUAGE_CODE}.jet")
        // The asset is extracted once. Later calls return the cached copy, even when it was
        // written by a download.
        if (!assetFile.exists()) {
            // Copy and decompress asset file from assets
            try {

                Logger.log(TAG, "Starting ZIP decompression for asset file: emojis_${ENGLISH_LANGUAGE_CODE}.jet", Logger.Level.INFO)
                val decompressStartTime = System.currentTimeMillis()
                
                context.assets.open("emojis_${ENGLISH_LANGUAGE_CODE}.jet").use { inputStream ->
                    FileOutputStream(assetFile).use { outputStream ->
                        ZipInputStream(inputStream).use { zipInputStream ->
                            var zipEntry = zipInputStream.nextEntry
                            var totalBytesDecompressed = 0L
                            
                            while (zipEntry != null) {
                                val bytesRead = zipInputStream.copyTo(outputStream)
                                totalBytesDecompressed += bytesRead
                                Logger.log(TAG, "Extracted ZIP entry: ${zipEntry.name} - $bytesRead bytes", Logger.Level.INFO)
                                zipEntry = zipInputStream.nextEntry
                            }
                            
                            val decompressEndTime = System.currentTimeMillis()
                            val decompressDuration = decompressEndTime - decompressStartTime
                            Logger.log(TAG, "ZIP decompression completed for asset emojis_${ENGLISH_LANGUAGE_CODE}.jet - Decompressed $totalBytesDecompressed bytes in ${decompressDuration}ms", Logger.Level.INFO)
                        }
                    }
                }
                Logger.log(TAG, "Copied and decompressed asset file: emojis_${ENGLISH_LANGUAGE_CODE}.jet to cache", Logger.Level.INFO)
            } catch (e: Exception) {
                Logger.logError(
                    TAG,
                    "copyAssetToFile",
                    e.message ?: "Unknown error",
                    e
                )
                // A partly extracted file is removed so that a later call extracts it again.
                assetFile.delete()
                throw e
            }
        }
        return assetFile

    }
}
