/*
 * Looks up a cached copy of the video on the IO dispatcher. It then loads either that file or the
 * stream URI into the player at the saved position and prepares it.
 */
package app.guide

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableLongState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playVideoCoroutine(
    exoPlayer: ExoPlayer,
    streamUri: Uri,
    context: Context,
    videoType: String,
    streamUrl: String,
    savedPosition: MutableLongState,
) {
    val cachedFile = withContext(Dispatchers.IO) {
        loadVideoCacheCoroutine(context, videoType, streamUrl)
    }
    // Prefer the locally cached file over streaming
    val uri = cachedFile?.let(Uri::fromFile) ?: streamUri
    // The second argument is the start position in milliseconds, so playback resumes where it
    // stopped.
    exoPlayer.setMediaItem(MediaItem.fromUri(uri), savedPosition.longValue)
    exoPlayer.prepare()
}
