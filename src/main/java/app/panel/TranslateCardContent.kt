/*
 * Draws the inside of a translate card: the translated text, selectable, above a centred button
 * whose icon reflects the expanded flag. It holds no state of its own, as every value comes in
 * through the constructor, and invoke must be called from a composable context.
 */
package app.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import widgets.Button

internal class TranslateCardContent(
    private val buttonColor: Color,
    private val onClick: () -> Unit,
    private val text: String,
    private val textColor: Color,
    private val expanded: Boolean,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Wrapping the text lets the user select and copy the translation.
            SelectionContainer {
                Text(text = text, color = textColor)
            }
            // Clicks go straight to the onClick passed in, and the button takes the given
            // background colour.
            Button(
                onClick = onClick,
                modifier = Modifier.padding(top = 8.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor)
            ) {
                // Shows the Done icon when expanded and Edit otherwise; the null description
                // leaves the button without a spoken label.
                Icon(
                    imageVector = if (expanded) Icons.Filled.Done else Icons.Filled.Edit,
                    contentDescription = null
                )
            }
        }
    }
}
