/* Stand-in for the jetpref material-ui library, which the registry doesn't serve. Only the members the
 * app calls are here, written from the callers (profile screen list rows, API-key dialog width, the
 * notes/prompt colour pickers): JetPrefListItem, JetPrefAlertDialogDefaults, JetPrefColorPickerStateImpl,
 * rememberJetPrefColorPickerState, JetPrefColorPicker, Color.toHsv / HsvColor. */
package dev.patrickgold.jetpref.material.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A list row: optional icon, a title, an optional secondary line and an optional trailing slot. */
@Composable
fun JetPrefListItem(
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    overlineText: String? = null,
    text: String,
    secondaryText: String? = null,
    singleLineSecondaryText: Boolean = true,
    enabled: Boolean = true,
    trailing: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .alpha(if (enabled) 1f else ContentAlpha.disabled),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Box(Modifier.width(40.dp)) { icon() }
            Spacer(Modifier.width(16.dp))
        }
        Column(Modifier.weight(1f)) {
            if (overlineText != null) {
                Text(overlineText, style = MaterialTheme.typography.overline, maxLines = 1)
            }
            Text(text, style = MaterialTheme.typography.subtitle1)
            if (secondaryText != null) {
                Text(
                    secondaryText,
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.alpha(ContentAlpha.medium),
                    maxLines = if (singleLineSecondaryText) 1 else Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        if (trailing != null) {
            Spacer(Modifier.width(16.dp))
            trailing()
        }
    }
}

object JetPrefAlertDialogDefaults {
    /** The widest a jetpref alert dialog gets. */
    val MaxDialogWidth: Dp = 560.dp
}

/** A colour as hue (0..360), saturation, value and alpha (0..1). */
data class HsvColor(val hue: Float, val saturation: Float, val value: Float, val alpha: Float) {
    fun toColor(): Color = Color.hsv(hue.coerceIn(0f, 360f), saturation.coerceIn(0f, 1f), value.coerceIn(0f, 1f), alpha.coerceIn(0f, 1f))
}

/** This colour in HSV. */
fun Color.toHsv(): HsvColor {
    val hsv = FloatArray(3)
    android.graphics.Color.RGBToHSV((red * 255).toInt(), (green * 255).toInt(), (blue * 255).toInt(), hsv)
    return HsvColor(hsv[0], hsv[1], hsv[2], alpha)
}

/** The picker's colour, held as observable HSV + alpha. */
class JetPrefColorPickerStateImpl(initial: Color = Color.White) {
    private val start = initial.toHsv()
    var hue by mutableFloatStateOf(start.hue)
    var saturation by mutableFloatStateOf(start.saturation)
    var value by mutableFloatStateOf(start.value)
    var alpha by mutableFloatStateOf(start.alpha)

    fun color(): Color = HsvColor(hue, saturation, value, alpha).toColor()

    fun setColor(color: Color) {
        val hsv = color.toHsv()
        hue = hsv.hue; saturation = hsv.saturation; value = hsv.value; alpha = hsv.alpha
    }
}

@Composable
fun rememberJetPrefColorPickerState(initColor: Color): JetPrefColorPickerStateImpl =
    remember { JetPrefColorPickerStateImpl(initColor) }

/** A colour picker: a preview swatch and sliders for hue, saturation, value and (if [alphaSlider]) alpha. */
@Composable
fun JetPrefColorPicker(
    onColorChange: (Color) -> Unit,
    modifier: Modifier = Modifier,
    state: JetPrefColorPickerStateImpl = rememberJetPrefColorPickerState(Color.White),
    alphaSlider: Boolean = false,
) {
    Column(modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        Box(
            Modifier.fillMaxWidth().height(40.dp)
                .background(state.color(), RoundedCornerShape(8.dp))
        )
        Slider(value = state.hue, valueRange = 0f..360f, onValueChange = { state.hue = it; onColorChange(state.color()) })
        Slider(value = state.saturation, onValueChange = { state.saturation = it; onColorChange(state.color()) })
        Slider(value = state.value, onValueChange = { state.value = it; onColorChange(state.color()) })
        if (alphaSlider) {
            Slider(value = state.alpha, onValueChange = { state.alpha = it; onColorChange(state.color()) })
        }
    }
}
