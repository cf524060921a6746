/*
 * Draws a row of tabs, each with an icon, a label and an optional count, over a rounded gradient
 * indicator that slides beneath them. The caller owns all state. rowWidth is only read here, so
 * the caller must fill it or the indicator stays zero width. indicatorPosition is a possibly
 * fractional tab index that places the indicator, and selectedIndex picks the tab with bold,
 * larger, highlighted content. A tap only reports its index through onTabSelected.
 */
package app.dictionary.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.SelectedTabContentColor
import theme.TabCountColor
import theme.TabIndicatorColor
import theme.UnselectedTabContentColor

@Composable
internal fun WordListContent(
    tabs: List<DictionaryTab>,
    rowWidth: MutableState<Int>,
    indicatorPosition: State<Float>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    counts: List<Int>
) {
    // The indicator Box is placed before the Row, so it is drawn beneath the tab contents rather
    // than over them.
    Box(Modifier.fillMaxSize()) {
        // The indicator covers one tab slot (in pixels) and slides along with the animated tab position.
        val indicatorWidth = if (rowWidth.value > 0) rowWidth.value / tabs.size - 8 else 0
        // tabs must not be empty, since both values divide by its size. Example: rowWidth 900 px,
        // three tabs and indicatorPosition 1.0 give offset 1.0 * 900 / 3 + 4 = 304 px and width
        // 900 / 3 - 8 = 292 px, a 4 px inset on each side of the second slot.
        val indicatorOffset = indicatorPosition.value * rowWidth.value / tabs.size + 4
        // The pixel offset and width are converted to dp with the current density; the height is a
        // fixed 40 dp, centered vertically.
        Box(
            Modifier
                .offset(x = with(LocalDensity.current) { indicatorOffset.toDp() })
                .width(with(LocalDensity.current) { indicatorWidth.toDp() })
                .height(40.dp)
                .align(Alignment.CenterStart)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    Brush.linearGradient(
                        listOf(TabIndicatorColor.copy(alpha = 0.95f), TabIndicatorColor)
                    )
                )
        )
        Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.SpaceEvenly) {
            tabs.forEachIndexed { index, tab ->
                val selected = selectedIndex == index
                // Each tab has its own spring; a damping ratio below 1 lets the selected tab
                // overshoot slightly past 1.05 before settling.
                val scale by animateFloatAsState(
                    targetValue = if (selected) 1.05f else 1.0f,
                    animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500.0f),
                    label = "scaleAnim"
                )
                // Each tab takes an equal weight, so its slot is the row width divided by
                // tabs.size, the same share the indicator arithmetic assumes when rowWidth matches
                // this row's width. The click shows no ripple because indication is null.
                Box(
                    Modifier
                        .weight(1.0f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(20.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onTabSelected(index) }
                        .scale(scale),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            tab.icon,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = if (selected) SelectedTabContentColor else UnselectedTabContentColor
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            tab.label,
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = if (selected) SelectedTabContentColor else UnselectedTabContentColor,
                                fontSize = (if (selected) 13 else 12).sp,
                                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                            )
                        )
                        // counts may be shorter than tabs: getOrNull yields null past its end, and
                        // such tabs show no count. For example, counts [5] with three tabs shows a
                        // count only on the first.
                        val count = counts.getOrNull(index)
                        if (count != null) {
                            Spacer(Modifier.width(6.dp))
                            // The selected tab's count uses its content color at 75% alpha; the
                            // others use TabCountColor.
                            Text(
                                count.toString(),
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = if (selected) SelectedTabContentColor.copy(alpha = 0.75f) else TabCountColor,
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
