/*
 * Polls the recorder's amplitude every 50 ms while the view model reports recording, scales it to
 * 0..1 and appends it to the view model's clip peaks while holding that list's lock. On every
 * fourth sample it also emits the window's highest level as a bar level. Each pass hands both
 * values to LevelUpdater on the main dispatcher.
 */
package app.voice

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.max

internal class AmplitudeSampler(
    private val viewModel: VoiceRecordingViewModel,
) {
    suspend fun run() {
        var peakLevel = 0f
        var samplesInWindow = 0

        while (viewModel.isRecording()) {
            try {
                val amplitude = viewModel.recorder?.maxAmplitude ?: 0
                // Dividing by 32767, the largest 16-bit amplitude, turns 16384 into about 0.5; a
                // null recorder reads as 0.
                val normalizedLevel = (amplitude / 32767.0f).coerceIn(0f, 1f)

                // Peaks are collected only while the clip is live (not paused),
                // up to 3000 per clip; those in the first 2 s of the clip also
                // advance the settled count.
                val segmentStartMs = viewModel.startedAtMs
                val segmentEndMs = if (viewModel.pausedAtMs != 0L) {
                    viewModel.pausedAtMs
                } else {
                    SystemClock.elapsedRealtime()
                }
                synchronized(viewModel.clipPeaks) {
                    val clipWasClosed = viewModel.pausedAtMs != 0L
                    val tooManyPeaks = viewModel.clipPeaks.size >= 3000
                    if (!clipWasClosed && !tooManyPeaks) {
                        viewModel.clipPeaks.add(normalizedLevel)
                        if (segmentEndMs - segmentStartMs < 2000L) {
                            viewModel.clipSettled = viewModel.clipPeaks.size
                        }
                    }
                }

                peakLevel = max(peakLevel, normalizedLevel)
                samplesInWindow++

                var barLevel: Float? = null
                // Four 50 ms samples make one bar, so a bar arrives about every 200 ms.
                if (samplesInWindow % 4 == 0) {
                    barLevel = peakLevel
                    peakLevel = 0f
                }

                withContext(Dispatchers.Main) {
                    LevelUpdater(viewModel, normalizedLevel, barLevel).apply()
                }

            } catch (e: Exception) {
                // A failing poll is logged, and the loop still waits and polls again.
                Timber.e(e)
            }

            delay(50L)
        }
    }
}
