package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kdownloader.KDownloader
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Downloads a theme's image and applies it when the download completes. A theme without a remote
 * path does nothing.
 */
suspend fun setImageTheme(theme: ThemeImage, themeManager: Lazy<ThemeManager>) {
    val manager = themeManager.value
    val context = manager.context
    runCatching {
        theme.remoteFilePath?.let { remoteFilePath ->
            val downloader = KDownloader.create(context)
            // The file name is the theme ID (which starts with image_theme__), so the same theme
            // always maps to the same file name.
            val fileName = theme.themeID
            val request = downloader
                .newRequestBuilder(
                    remoteFilePath,
                    ThemeManager.getThemeImagePath(context).absolutePath,
                    fileName,
                )
                .build()
            // enqueue returns before the download ends. Download errors only reach onError and are
            // logged, not recorded.
            downloader.enqueue(
                request,
                onStart = {
                    Timber.v("Download started: $remoteFilePath")
                },
                onCompleted = {
                    Timber.v("Download complete: $remoteFilePath")
                    // Records where the picture now lies, found by its remote address.
                    manager.scope.launch { manager.storeDownloadedImage(remoteFilePath, fileName) }
                },
                onError = { error ->
                    Timber.e("Download error: $error")
                },
            )
        }
    }
        .onFailure {
            // Only failures thrown while building or enqueuing the request are recorded.
            FirebaseCrashlytics.getInstance().recordException(it)
        }
}
