/*
 * Builds the row content of a dropdown button. The label of items[selectedIndex] takes all free
 * width through weight, which pushes the arrow to the end, and the arrow is rotated by
 * rotation.value. Reading that State inside the lambda makes the arrow recompose whenever the
 * rotation changes, and selectedIndex must be a valid index into items.
 */
package app.editor.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.syrono.ai.keyboard.R

/** Dropdown button body: the selected item's label and a rotating arrow indicator. */
fun <T> DropdownButtonLambda(
    items: List<T>,
    selectedIndex: Int,
    textColor: Color,
    dimIndicator: Boolean,
    itemLabel: @Composable (T) -> String,
    rotation: State<Float>
): @Composable RowScope.() -> Unit = {
    Text(
        itemLabel(items[selectedIndex]),
        Modifier.weight(1f, true),
        color = textColor,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    val indicatorModifier = Modifier.rotate(rotation.value)
    val indicator = painterResource(R.drawable.ic_keyboard_arrow_down)
    var tint = textColor
    if (dimIndicator) {
        // Only the alpha changes, to Material's medium content alpha, so a dimmed arrow keeps the
        // hue of the label.
        tint = textColor.copy(alpha = ContentAlpha.medium)
    }
    Icon(indicator, "Dropdown indicator", indicatorModifier, tint)
}
