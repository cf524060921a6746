package app.keyboard.switcher

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ScrollOnOpenEffect(
    scrollState: ScrollState,
    othersOpen: MutableState<Boolean>,
) {
    // Once the other keyboards section is open, scroll to the end of the list
    if (!othersOpen.value) return
    // maxValue is read after the 150 ms wait, so content laid out meanwhile is included.
    delay(150L)
    val maxScroll = scrollState.maxValue
    scrollState.scrollTo(maxScroll)
}
