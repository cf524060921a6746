/*
 * While isPlaying stays true, polls the player every 200 ms and copies its position into
 * currentPosition unless scrubPosition is set. It fills in duration once the player knows it.
 */
package app.guide

import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun playbackPositionPoller(
    exoPlayer: ExoPlayer,
    isPlaying: MutableState<Boolean>,
    scrubPosition: MutableState<Long?>,
    currentPosition: MutableState<Long>,
    duration: MutableState<Long>
) {
    // The flag is checked only between delays, so the loop stops up to 200 ms after it turns
    // false.
    while (isPlaying.value) {
        if (scrubPosition.value == null) {
            currentPosition.value = exoPlayer.currentPosition
        }
        // A negative player duration (unknown) is stored as 0L, so later passes retry until a real
        // value arrives.
        if (duration.value <= 0) {
            val duration_ms = exoPlayer.duration
            duration.value = if (duration_ms >= 0) duration_ms else 0L
        }
        delay(200)
    }
}
