package app.keyboard.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.settings.defaults.KeyHintPopupController.KeyDisplay
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.ui.SnyggSurface
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSpSizeValue

/**
 * The extended popup of a held key: [rows] are the main row and, when there is one, the extra row,
 * which is drawn above it. Each element is [elementWidth] x [elementHeight]; the one whose index is
 * [activeElementIndex] is drawn focused.
 */
@Composable
fun ExtendedKeyHintBar(
    modifier: Modifier,
    rows: List<List<KeyDisplay>>,
    fontSizeMultiplier: Float,
    horizontalArrangement: Arrangement.Horizontal,
    elementWidth: Dp,
    elementHeight: Dp,
    activeElementIndex: Int,
) {
    val style = SyroNoImeTheme.style.get("key-popup")
    val fontSize = ((style.fontSize as? SnyggSpSizeValue)?.sp ?: 22.sp) * fontSizeMultiplier
    SnyggSurface(modifier = modifier, style = style, clip = true) {
        Column {
            for (row in rows.asReversed()) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = horizontalArrangement) {
                    for (element in row) {
                        val elementStyle = SyroNoImeTheme.style.get("key-popup", isFocus = element.index == activeElementIndex)
                        val color = elementStyle.foreground.solidColor(Color.Transparent)
                        Box(modifier = Modifier.size(elementWidth, elementHeight).snyggBackground(elementStyle)) {
                            val label = element.label
                            val iconId = element.iconId
                            if (label != null) {
                                Text(text = label, modifier = Modifier.align(Alignment.Center), color = color, fontSize = fontSize, softWrap = false, maxLines = 1)
                            } else if (iconId != null) {
                                Icon(painter = painterResource(iconId), contentDescription = null, modifier = Modifier.align(Alignment.Center), tint = color)
                            }
                        }
                    }
                }
            }
        }
    }
}
