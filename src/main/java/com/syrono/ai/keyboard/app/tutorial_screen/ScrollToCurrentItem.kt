/*
 * Animates a lazy list so the current item ends up centred in the viewport.
 */
package com.syrono.ai.keyboard.app.tutorial_screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

// Smoothly scroll to center of the element
private suspend fun scrollToCurrentItem(
    listState: LazyListState,
    orientation: IndicatorOrientation,
    widthInPx: Float,
    currentItem: State<Int>,
) {
    val listSize = listState.layoutInfo.viewportSize
    when (orientation) {
        IndicatorOrientation.Horizontal -> {
            // Example: a 20 px item in a 200 px viewport gives 10 - 100 = -90, which places the
            // item 90 px from the start, so its centre lands at 100.
            val scrollOffset = (widthInPx / 2 - listSize.width / 2).toInt()
            listState.animateScrollToItem(
                index = currentItem.value,
                scrollOffset = scrollOffset
            )
        }
        IndicatorOrientation.Vertical -> {
            // The vertical case uses the viewport height in the same formula.
            val scrollOffset =
                (widthInPx / 2 - listSize.height / 2).toInt()
            listState.animateScrollToItem(
                index = currentItem.value,
                scrollOffset = scrollOffset
            )
        }
    }
}
