package com.syrono.ai.keyboard.app.home

import app.guide.VideoCacheKey
import app.guide.VideoCacheLookup
import com.syrono.ai.keyboard.app.video_player.VideoCacheManager
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Pre-caches the guide videos (GuideScreen, on Dispatchers.IO) into the cache the guide player reads
 * (VideoCacheLookup: noBackupFilesDir/video_cache, keyed by video type + URL; the type is the URL's last
 * path segment, which is the guide's route). A fresh copy is kept; a failed download only skips that video.
 * Runs set "backend.url" to the local stub server, which then serves the same path.
 */
fun VideoCacheManager.preCacheMultipleVideos(urls: List<String>) {
    val client = OkHttpClient()
    val cacheDir = File(context.noBackupFilesDir, "video_cache")
    cacheDir.mkdirs()
    for (url in urls) {
        val videoType = url.substringAfterLast('/')
        if (VideoCacheLookup.findCachedVideo(context, videoType, url) != null) continue
        val fetchUrl = System.getProperty("backend.url")?.let { it.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/') } ?: url
        val target = File(cacheDir, VideoCacheKey.cacheKey(videoType, url))
        val part = File(cacheDir, target.name + ".part")
        try {
            client.newCall(Request.Builder().url(fetchUrl).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return@use
                part.outputStream().use { out -> body.byteStream().copyTo(out) }
                if (part.length() > 0L) part.renameTo(target)
            }
        } catch (e: IOException) {
            Timber.w(e, "Guide video pre-cache failed: $videoType")
        } finally {
            part.delete()
        }
    }
}
