package app.guide

import android.content.Context
import java.io.File

object VideoCacheLookup {
    /**
     * Returns the cached video file for the given (videoType, remoteUrl) pair, or null if no valid
     * cache exists or the cache has expired.
     */
    fun findCachedVideo(context: Context, videoType: String, remoteUrl: String): File? {
        val cacheDir = File(context.noBackupFilesDir, "video_cache")
        val fileName = VideoCacheKey.cacheKey(videoType, remoteUrl)
        val file = File(cacheDir, fileName)
        // Zero-length files are rejected. 604,800,000 ms is 7 × 24 × 3,600 × 1,000. A lastModified
        // in the future gives a negative age and counts as fresh.
        return if (
            file.isFile &&
            file.length() > 0L &&
            // Cached copies are valid for seven days
            System.currentTimeMillis() - file.lastModified() < 604_800_000L
        ) {
            file
        } else {
            null
        }
    }
}
