/*
 * Mirrors ExoPlayer callbacks into Compose state. The buffering and ended flags follow the
 * playback state, and the playing flag follows onIsPlayingChanged. Errors set hasError and clear
 * buffering.
 */
package app.guide

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerStateListener(
    private val exoPlayer: ExoPlayer,
    private val isBuffering: MutableState<Boolean>,
    private val hasEnded: MutableState<Boolean>,
    private val hasError: MutableState<Boolean>,
    private val duration: MutableState<Long>,
    private val currentPosition: MutableState<Long>,
    private val isPlaying: MutableState<Boolean>
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // In Media3, 2 is STATE_BUFFERING, 3 is STATE_READY and 4 is STATE_ENDED.
        isBuffering.value = playbackState == 2
        hasEnded.value = playbackState == 4
        // Reaching ready or ended clears an earlier error, while idle (1) leaves hasError as it
        // is.
        if (playbackState == 3 || playbackState == 4) {
            hasError.value = false
        }

        if (playbackState == 3 || playbackState == 4) {
            val duration_ms = exoPlayer.duration
            // An unknown, negative duration is stored as 0L.
            duration.value = if (duration_ms >= 0) duration_ms else 0L
        }
        if (playbackState == 4) {
            // On end, the position is pinned to the duration. For example, it becomes 30000 for a
            // 30000 ms clip, even if the last poll saw less.
            currentPosition.value = duration.value
        }
    }

    override fun onIsPlayingChanged(playing: Boolean) {
        isPlaying.value = playing
    }

    override fun onPlayerError(error: PlaybackException) {
        hasError.value = true
        // This keeps the buffering flag from staying on after a failure.
        isBuffering.value = false
    }
}
