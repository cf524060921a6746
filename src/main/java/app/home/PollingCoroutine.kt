package app.home

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.withFrameMillis
import kotlinx.coroutines.delay

// Publishes the milliseconds elapsed since the first frame, about every 66 ms, until 30 seconds have passed
internal suspend fun ProduceStateScope<Long>.PollingCoroutine() {
    val startMillis = withFrameMillis { it }
    // The loop ends after the first value at or past 30 000, so the last value may exceed it
    // slightly.
    while (value < 30_000L) {
        value = withFrameMillis { it } - startMillis
        delay(66)
    }
}
