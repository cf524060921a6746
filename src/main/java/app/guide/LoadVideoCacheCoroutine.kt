/*
 * A suspending entry point that hands the cached-video lookup to VideoCacheLookup.findCachedVideo
 * and returns its result.
 */
package app.guide

import android.content.Context
import java.io.File

suspend fun loadVideoCacheCoroutine(context: Context, videoType: String, streamUrl: String): File? {
    return VideoCacheLookup.findCachedVideo(context, videoType, streamUrl)
}
