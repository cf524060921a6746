/*
 * Draws the replace button's label, choosing the wording by whether text is selected and a text
 * color readable against the button's color.
 */
package app.grammar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.buttonTextStyle
import app.ui2.readableTextColor
import com.syrono.ai.keyboard.R

class ReplaceButtonLambda(
    val kind: Int,
    val color: Color,
    val hasSelection: Boolean
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        val textMessage = if (hasSelection) {
            stringResource(R.string.replace_selected_text)
        } else {
            stringResource(R.string.replace_text)
        }
        // readableTextColor derives the label color from the button color, and the 4dp start
        // padding spaces the text inside the button's row.
        Text(
            textMessage,
            Modifier.padding(start = 4.dp),
            color = readableTextColor(color),
            style = buttonTextStyle
        )
    }
}
