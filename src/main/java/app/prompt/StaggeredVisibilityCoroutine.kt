package app.prompt

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun staggeredVisibilityCoroutine(index: Int, isVisible: MutableState<Boolean>) {
    // Hidden first so each call replays; index 5 waits 600 ms, not 750.
    isVisible.value = false
    // Stagger by list position, capped at 600 ms
    delay((index * 150).toLong().coerceAtMost(600L))
    isVisible.value = true
}
