/*
 * Draws the dots of a pager indicator as lazy list items, sized by where each dot sits relative to
 * the selected page. The wrapper is a function on LazyListScope, so it can be passed straight as
 * the content of a lazy row or column. Each call reads the current page from shared state, then
 * builds every dot with a scale, shape, colour and optional click handler.
 */
package com.syrono.ai.keyboard.app.tutorial_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

/**
 * Item wrapper for the horizontal and vertical pager indicator.
 */
private class PagerIndicatorItems(
    private val itemCount: Int,
    private val indicatorCount: Int,
    private val indicatorShape: Shape,
    private val activeColor: Color,
    private val inActiveColor: Color,
    private val indicatorSize: Dp,
    private val onClick: ((Int) -> Unit)?,
    private val currentItemState: State<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // This is read once per call, so every dot compares itself against the same page index.
        val currentItem = currentItemState.value
        content.items(
            count = itemCount,
            key = null
        ) {
            val selected = it == currentItem
            // With indicatorCount 5, half is 2: while the current page is 0 or 1, each dot from
            // index 4 onward is shrunk.
            val isLastTwoVisibleInactive = (currentItem < (indicatorCount / 2))
                    && (it >= (indicatorCount - 1))
            // With indicatorCount 5, itemCount 10 and current page 5, this catches dots 7 and 8,
            // the two past the window, and stops before 9 (10 - 2 + 1).
            val isStartingVisibleInactive = (currentItem >= (indicatorCount / 2))
                    && (it >= (currentItem + (indicatorCount / 2)))
                    && (it < itemCount - (indicatorCount / 2) + 1)
            // In the same case this catches dots 0 to 3, because 3 is 5 - 2 and all four are below
            // 6 (10 - 5 + 1). Dots 4 and 6 stay at 0.8 and dot 5 at full size.
            val isEndingVisibleInactive = (it <= currentItem - (indicatorCount / 2))
                    && (currentItem > (indicatorCount / 2))
                    && (it < itemCount - indicatorCount + 1)


            // Get modifier based on the current item selected state
            val modifier = Modifier
                .graphicsLayer {
                    // The scale is applied in the graphics layer, so the dot keeps its layout size
                    // and only its drawing shrinks.
                    val scale = when {
                        // Current Item selected so full size
                        selected -> {
                            1.0f
                        }
                        // Last two visible items are inactive so show scale in them
                        isLastTwoVisibleInactive
                                ||
                                // The starting of visible inactive items so show scale in them
                                isStartingVisibleInactive
                                ||
                                // The ending of visible inactive items so show scale in them
                                isEndingVisibleInactive-> {
                            // Dots at the edge of the window are drawn at half size.
                            0.5f
                        }
                        else -> {
                            0.8f
                        }
                    }
                    scaleX = scale
                    scaleY = scale
                }
                .clip(
                    indicatorShape
                )
                .size(
                    indicatorSize
                )
                .background(
                    color = if (selected) activeColor
                    else inActiveColor,
                    shape = indicatorShape
                )
            // Without a callback the dots get no click handling at all, not a clickable that does
            // nothing.
            val clickableModifier = if (onClick != null) {
                Modifier.clickable(
                    onClick = { onClick(it) }
                )
            } else Modifier

            // Indicator
            Box(
                modifier = modifier.then(clickableModifier)
            )
        }
    }
}
