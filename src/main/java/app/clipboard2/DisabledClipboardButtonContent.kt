/*
 * Renders, inside a row, the label of the button that turns a disabled clipboard back on; its font
 * size comes from ColorUtils.fontSize, fed the owner palette's font size and the label key.
 */
package app.clipboard2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import style.rules.ColorPalette
import app.compose.util.ColorUtils
import app.compose.util.KeyboardColors
import app.core.StringResources
import app.strings.stringRes

class DisabledClipboardButtonContent(
    val owner: ColorPalette
) {
    @Composable
    fun RowScope.invoke() {
        Text(
            text = stringRes(StringResources.clipboard__disabled__enable_button),
            fontSize = ColorUtils.fontSize(owner.fontSize(), KeyboardColors.label)
        )
    }
}
