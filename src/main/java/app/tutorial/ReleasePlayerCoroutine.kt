/*
 * Stops the player only if it is playing, then releases it, printing rather than rethrowing any
 * exception either step raises.
 */
package app.tutorial

import android.media.MediaPlayer

internal class ReleasePlayerCoroutine(private val mediaPlayer: MediaPlayer) {
    suspend operator fun invoke() {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
