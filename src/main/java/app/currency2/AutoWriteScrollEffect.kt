/*
 * Scrolls to the end only when the auto-write section turns from hidden to shown. The last seen
 * visibility is kept in autoWriteShown, so repeat calls while it stays shown do nothing.
 */
package app.currency2

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

suspend fun AutoWriteScrollEffect(showAutoWrite: Boolean, scrollState: ScrollState, autoWriteShown: MutableState<Boolean>) {
    val becameVisible = showAutoWrite && !autoWriteShown.value
    // This is stored before the early return, so hiding resets it and a later reshow scrolls
    // again.
    autoWriteShown.value = showAutoWrite
    if (!becameVisible) return
    // let a frame pass before scrolling to the end
    withFrameNanos { }
    val target = scrollState.maxValue
    scrollState.animateScrollTo(target)
}
