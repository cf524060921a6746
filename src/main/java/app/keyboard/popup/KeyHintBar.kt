package app.keyboard.popup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import app.keyboard.textkey.KeyEntry
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.ui.SnyggSurface
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSpSizeValue

/**
 * The basic popup of a pressed key: its label in a key-popup box, and, when [showMoreIndicator],
 * a "more" mark at the end edge telling that holding the key offers more keys.
 */
@Composable
fun KeyHintBar(
    modifier: Modifier,
    key: KeyEntry,
    fontSizeMultiplier: Float,
    showMoreIndicator: Boolean,
) {
    val density = LocalDensity.current
    val style = SyroNoImeTheme.style.get("key-popup")
    val fontSize = ((style.fontSize as? SnyggSpSizeValue)?.sp ?: 22.sp) * fontSizeMultiplier
    SnyggSurface(modifier = modifier, style = style, clip = true) {
        val label = key.label
        if (label != null) {
            // The label area is as tall as the key and pinned to the top.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(with(density) { key.visibleBounds.height.toDp() })
                    .align(Alignment.TopCenter),
            ) {
                Text(
                    text = label,
                    modifier = Modifier.align(Alignment.Center),
                    color = style.foreground.solidColor(Color.Transparent),
                    fontSize = fontSize,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
        if (showMoreIndicator) {
            Icon(
                painter = painterResource(R.drawable.ic_more_horiz),
                contentDescription = null,
                modifier = Modifier.width(with(density) { fontSize.toDp() } * 0.65f).align(Alignment.CenterEnd),
                tint = style.foreground.solidColor(Color.Transparent),
            )
        }
    }
}
