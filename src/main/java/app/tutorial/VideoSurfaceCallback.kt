/*
 * Ties the player's video output to the surface's lifetime: playback restarts from the beginning
 * whenever the surface is created and pauses when it is destroyed. Exceptions are printed rather
 * than thrown.
 */
package app.tutorial

import android.media.MediaPlayer
import android.view.SurfaceHolder

internal class VideoSurfaceCallback(private val mediaPlayer: MediaPlayer) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            // The display is set before seeking and starting, so frames have a surface to render
            // on.
            mediaPlayer.setDisplay(holder)
            mediaPlayer.seekTo(0)
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int,
    ) {
        // no-op
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        try {
            mediaPlayer.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
