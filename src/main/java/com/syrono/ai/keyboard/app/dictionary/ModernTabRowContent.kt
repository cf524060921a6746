/*
 * Draws a tab row in which a rounded gradient pill slides behind evenly weighted tabs, while the
 * selected tab's icon and label grow and change colour. The caller owns all the state: tabRowWidth
 * holds the row width in pixels, indicatorAnim holds the pill's position in tab units, and
 * selectedTabIndex picks the highlighted tab. A tap only reports its index through onTabSelected,
 * so the highlight moves once the caller updates those values.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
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
import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.white

@Composable
internal fun ModernTabRowContent(
    tabs: List<TabItem>,
    tabRowWidth: MutableState<Int>,
    indicatorAnim: State<Float>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    // The pill and the tab Row are stacked in one Box, with the pill first so it is drawn
    // underneath the icons and labels.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Animated indicator
        val indicatorWidth = if (tabRowWidth.value > 0) (tabRowWidth.value / tabs.size - 8.dp.value.toInt()) else 0
        // Example: a width of 900 with 3 tabs gives a 292-wide pill, and at indicatorAnim 1.0 the
        // offset is 1 * 900 / 3 + 4 = 304, leaving 4 on each side of the second tab's 300-wide
        // slot; fractional values during the animation place the pill between tabs.
        val indicatorOffset = (indicatorAnim.value * tabRowWidth.value / tabs.size + 4.dp.value)
        // Pixel values are turned back into dp with the current density, and absoluteOffset
        // measures x from the left edge; the pill has a fixed 40dp height and is centred
        // vertically.
        Box(
            Modifier
                .absoluteOffset(
                    x = with(LocalDensity.current) { indicatorOffset.toDp() },
                )
                .width(with(LocalDensity.current) { indicatorWidth.toDp() })
                .height(40.dp)
                .align(Alignment.CenterStart)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            IRIS100.copy(alpha=0.95f),
                            IRIS100
                        )
                    )
                )
        )
        // Tab content
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Each tab has weight 1f, so every slot gets the same share of the row that the pill's
            // width and offset are computed from.
            tabs.forEachIndexed { index, tab ->
                val selected = selectedTabIndex == index
                // Each tab animates its own scale; the 0.5 damping ratio lets a newly selected tab
                // overshoot 1.05 before it settles, and the tab losing selection springs back to
                // 1.
                val scale by animateFloatAsState(
                    targetValue = if (selected) 1.05f else 1f,
                    animationSpec = androidx.compose.animation.core.spring(
                        dampingRatio = 0.5f, 
                        stiffness = 1500f
                    ), label = "scaleAnim")
                // Each tab remembers its own interaction source, and indication null removes the
                // ripple, so the sliding pill and the scale are the only tap feedback.
                val interactionSource = remember { MutableInteractionSource() }
                // clickable comes before scale, so the touch area stays the unscaled slot while
                // only the drawn content grows.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(20.dp))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null, // Disable default indication
                            onClick = {
                                onTabSelected(index)
                            }
                        )
                        .scale(scale),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The icon is decorative with no content description, and it uses the same
                        // white or grey700 tint as the label so both switch together.
                        Icon(
                            imageVector = tab.icon,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = if (selected) white else grey700
                        )
                        Spacer(Modifier.width(8.dp))
                        // The selected label is also bold and 1sp larger, so its width changes
                        // when selection moves, on top of the 1.05 scale.
                        Text(
                            text = tab.title,
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = if (selected) white else grey700,
                                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                                fontSize = if (selected) 13.sp else 12.sp
                            )
                        )
                    }
                }
            }
        }
    }
}
