/*
 * Builds the content lambda that a button places in its RowScope. Kind 0 takes the outlined-button
 * branch and any other value takes the text-button branch, and each branch emits an optional icon
 * before the label.
 */
package app.editor.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** Button body: an optional leading icon followed by the label. */
fun ButtonContent(icon: Painter?, text: String, kind: Int): @Composable RowScope.() -> Unit = {
    when (kind) {
        // OutlinedButton content
        0 -> {
            if (icon != null) {
                // A null content description leaves the icon decorative, and the IconSpacing end
                // padding separates it from the text.
                Icon(icon, null, Modifier.padding(end = ButtonDefaults.IconSpacing).size(ButtonDefaults.IconSize))
            }
            Text(text)
        }
        // TextButton content
        else -> {
            if (icon != null) {
                Icon(icon, null, Modifier.padding(end = ButtonDefaults.IconSpacing).size(ButtonDefaults.IconSize))
            }
            Text(text)
        }
    }
}
