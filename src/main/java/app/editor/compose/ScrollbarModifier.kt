/*
 * Each modifier uses composed to remember its own scroll state for every place it is used. The
 * same state goes to both the scroll modifier and florisScrollbar, so the thumb follows the real
 * scroll position. rememberScrollState also keeps the position across recreation.
 */
package app.editor.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp

fun Modifier.horizontalScrollWithScrollbar(scrollbarWidth: Dp): Modifier = composed {
    val scrollState = rememberScrollState()
    this.horizontalScroll(scrollState)
        .florisScrollbar(scrollState, false, scrollbarWidth)
}

fun Modifier.verticalScrollWithScrollbar(scrollbarWidth: Dp): Modifier = composed {
    val scrollState = rememberScrollState()
    this.verticalScroll(scrollState)
        .florisScrollbar(scrollState, true, scrollbarWidth)
}
