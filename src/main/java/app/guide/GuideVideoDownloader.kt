package app.guide

import android.content.Context
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import timber.log.Timber
import app.support.AsianCountries
import com.syrono.ai.keyboard.app.video_player.VideoCacheManagerConfig
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the guide video into the no-backup video cache.
 */
class GuideVideoDownloader(private val context: Context) {
    private val prefs: AppPrefs by florisPreferenceModel()

    /**
     * Download the guide video. Returns immediately if a valid cached copy already exists.
     * Blocking network call.
     */
    @Throws(IOException::class)
    fun downloadGuideVideo() {
        val region = prefs.user.country.get()
        val remoteUrl = if (AsianCountries.isAsianCountry(region)) {
            "https://storage.googleapis.com/example-assets-asia/guide_main.mp4"
        } else {
            "https://storage.googleapis.com/example-assets/guide_main.mp4"
        }

        // The key uses the same type and URL as the lookup below. A mismatch would mean the
        // downloaded file is never found again.
        val fileName = VideoCacheKey.cacheKey("how_to_use", remoteUrl)
        val config = VideoCacheManagerConfig(fileName, remoteUrl)

        // The method returns before touching the directory, so a fresh copy causes no cleanup and
        // no network call.
        if (VideoCacheLookup.findCachedVideo(context, "how_to_use", remoteUrl) != null) {
            return
        }

        val cacheDir = File(context.noBackupFilesDir, "video_cache")
        cacheDir.mkdirs()

        // Remove partial downloads older than an hour
        val currentMs = System.currentTimeMillis()
        cacheDir.listFiles()?.forEach { f ->
            if (f.name.endsWith(".part")) {
                val age = currentMs - f.lastModified()
                // 3,600,000 ms is one hour. Younger .part files are kept.
                if (age > 3_600_000L) {
                    f.delete()
                }
            }
        }
        // Remove other cached guide videos
        cacheDir.listFiles()?.forEach { f ->
            if (f.name != config.fileName &&
                !f.name.endsWith(".part") &&
                (f.name == "how_to_use" || f.name.startsWith("how_to_use."))
            ) {
                f.delete()
            }
        }

        // Create target file and temp file
        val targetFile = File(cacheDir, config.fileName)
        // createTempFile picks a unique name, so separate calls never write to the same temp file.
        val tempFile = File.createTempFile("${config.fileName}.", ".part", cacheDir)

        try {
            // Download
            val request = Request.Builder()
                .url(config.remoteUrl)
                .build()

            val client = OkHttpClient()
            client.newCall(request).execute().use { httpResponse ->
                val body = httpResponse.body
                if (!httpResponse.isSuccessful || body == null) {
                    return
                }
                val expectedBytes = body.contentLength()
                val downloadedBytes = body.byteStream().use { input ->
                    tempFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }

                // If download is complete and not truncated, rename to final location
                if (downloadedBytes > 0L && (expectedBytes < 0L || downloadedBytes == expectedBytes)) {
                    // If the rename fails, the temp file still exists and finally removes it.
                    tempFile.renameTo(targetFile)
                } else {
                    Timber.w("Guide video download incomplete: ${downloadedBytes} of ${expectedBytes} bytes")
                }
            }
        } finally {
            // The temp file is left only when it was not renamed
            if (tempFile.exists()) {
                tempFile.delete()
            }
        }
    }
}
