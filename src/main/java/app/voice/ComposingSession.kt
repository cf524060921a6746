package app.voice

import android.os.SystemClock
import app.floatingbutton.SwitchLambda
import androidx.compose.runtime.withFrameNanos

/**
 * Waits for the next frame, then stores in `barShownAtMs[0]` the uptime 200 ms from now.
 */
internal suspend fun ComposingSession(barShownAtMs: LongArray, result: Result<Unit>): Unit {
    result.getOrThrow()
    withFrameNanos(SwitchLambda(21))
    // For example, an uptime of 5,000 ms stores 5,200; index 0 is written in place so the caller
    // sees it.
    barShownAtMs[0] = SystemClock.uptimeMillis() + 200L
}
