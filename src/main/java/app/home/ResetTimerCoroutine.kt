package app.home

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun ResetTimerCoroutine(resetAt: Long, now: MutableLongState) {
    while (now.longValue < resetAt) {
        // Tick every second in the last minute, otherwise wake just past the next whole minute of the remaining time.
        val delayMs = if ((resetAt - now.longValue) <= 60_000L) {
            1_000L
        } else {
            val remainingMs = resetAt - now.longValue
            // 125,000 ms left waits 5,001 ms and leaves 119,999. An exact 120,000 waits 1 ms.
            remainingMs % 60_000L + 1L
        }

        delay(delayMs)
        // Reading the clock instead of adding delayMs keeps late wakeups from adding up.
        now.longValue = System.currentTimeMillis()
    }
}
