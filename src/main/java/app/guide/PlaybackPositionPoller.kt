package app.guide

import M2.E_2
import androidx.media3.exoplayer.ExoPlayer
import j0.MutableState
import kotlinx.coroutines.delay

suspend fun playbackPositionPoller(
    exoPlayer: ExoPlayer,
    isPlaying: MutableState<Boolean>,
    scrubPosition: MutableState<Long?>,
    currentPosition: MutableState<Long>,
    duration: MutableState<Long>
) {
    while (isPlaying.value) {
        // Skipped while a scrub is in progress so the dragged position isn't overwritten.
        if (scrubPosition.value == null) {
            currentPosition.value = (exoPlayer as E_2).R()
        }
        // Keeps asking until a positive duration is known.
        if (duration.value <= 0) {
            val duration_ms = (exoPlayer as E_2).W()
            duration.value = if (duration_ms >= 0) duration_ms else 0L
        }
        delay(200)
    }
}
