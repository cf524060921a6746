package app.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBorder
import com.syrono.ai.keyboard.lib.snygg.ui.snyggClip
import com.syrono.ai.keyboard.lib.snygg.ui.snyggShadow
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

/**
 * A keyboard button drawn by its stylesheet element [style] (background, border, shadow, shape; icon and text in
 * the foreground colour): [icon] then [text], or [text] then [icon] when [iconAtEnd]. (The quick-actions overflow
 * panel's "customize actions" button.)
 */
@Composable
fun ThemedButton(
    onClick: () -> Unit,
    modifier: Modifier,
    icon: Painter?,
    text: String,
    style: SnyggPropertySet,
    iconAtEnd: Boolean,
    iconContentDescription: String?,
) {
    val contentColor = style.foreground.solidColor(Color.Unspecified)
    Row(
        modifier = modifier
            .snyggShadow(style)
            .snyggBorder(style)
            .snyggBackground(style)
            .snyggClip(style)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null && !iconAtEnd) Icon(icon, iconContentDescription, Modifier.size(18.dp), tint = contentColor)
        Text(text, Modifier.padding(horizontal = 8.dp), color = contentColor)
        if (icon != null && iconAtEnd) Icon(icon, iconContentDescription, Modifier.size(18.dp), tint = contentColor)
    }
}
