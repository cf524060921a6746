/*
 * Builds a row of pill-shaped category chips as a reusable LazyRow content lambda. The constructor
 * captures the categories, the active id, three colors and the selection callback. invoke emits
 * one Text chip per pair, styles it by whether its id equals the active one, and reports taps
 * through onSelect with that id.
 */
package app.richmedia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class LazyRowLambda(
    private val categories: List<Pair<String, String>>,
    private val activeCategory: String,
    private val contentColor: Color,
    private val mutedColor: Color,
    private val surfaceColor: Color,
    private val onSelect: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(`$this$LazyRow`: LazyListScope) {
        // Each pair is (id, label), and the id is the item key, so ids must be unique within the
        // list.
        `$this$LazyRow`.items(categories, key = { it.first }) { (categoryId, label) ->
            val isCategorySelected = activeCategory == categoryId
            // Selected chips get contentColor text on surfaceColor, and the others get mutedColor
            // text on a transparent background.
            val textColor = if (isCategorySelected) contentColor else mutedColor
            val chipFontSize = chipFontSizeSp
            Text(
                text = label,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (isCategorySelected) surfaceColor else Color.Transparent)
                    .clickable { onSelect(categoryId) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = textColor,
                fontSize = chipFontSize,
                maxLines = 1
            )
        }
    }
}
