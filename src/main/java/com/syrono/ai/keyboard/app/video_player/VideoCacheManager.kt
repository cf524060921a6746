package com.syrono.ai.keyboard.app.video_player

import android.content.Context
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.utils.CountryUtils
import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

class VideoCacheManager(val context: Context) {
    private val prefs by florisPreferenceModel()

    /**
     * Downloads the video file from Google Cloud Storage if it doesn't exist in the cache directory.
     */
    fun downloadFileToCacheIfNotExists() {
        val cacheDir = context.cacheDir
        val user_country: String = prefs.user.country.get()
        val baseUrlAsia = "https://storage.googleapis.com/sample-media-asia/"
        val baseUrlDefault = "https://storage.googleapis.com/sample-media/"

        val baseRemoteUrl =
            if (CountryUtils.asianCountries.contains(user_country.uppercase())) {
                baseUrlAsia
            } else {
                baseUrlDefault
            }

        // Create a VideoCacheManagerConfig instance with the default file name and remote URL
        val config = VideoCacheManagerConfig(
            fileName = "how_to_use",
            remoteUrl = (baseRemoteUrl + "guide_main.mp4").let { url ->
                // runs set "backend.url" to the local stub server, which serves the same path
                System.getProperty("backend.url")?.let { url.replace("https://storage.googleapis.com/", it.trimEnd('/') + "/") } ?: url
            }
        )
        val outputFile = File(cacheDir, config.fileName)

        // Check if the file already exists in the cache directory
        if (outputFile.exists()) {
            return
        }

        // Create an OkHttpClient instance
        val client = OkHttpClient()

        // Build a GET request to the remote URL
        val request = Request.Builder().url(config.remoteUrl).build()

        // Execute the request; the response is closed once handled
        client.newCall(request).execute().use { response ->
            // If the response is not successful, return
            if (!response.isSuccessful) return

            // Get the response body
            response.body?.let { body ->
                // Save the response body to the output file
                val input = body.source().inputStream()
                // Creates the file, or truncates an existing one; the response body stream closes
                // with the response.
                // Written under a temporary name and moved into place only once the copy completes.
                val tempFile = File(cacheDir, config.fileName + ".part")
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
                tempFile.renameTo(outputFile)
            }
        }
    }
}
