// RowScopeInstance is internal to foundation-layout.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.editor.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttons.OutlinedButton
import buttons.TextButton

/**
 * Delegating RowScope to RowScopeInstance lets these methods use Row-only modifiers such as weight
 * outside a Row's content lambda. The weight still only takes effect when the emitted node is a
 * direct child of a Row.
 */
class ButtonComponents : RowScope by RowScopeInstance {

    /**
     * The caller's modifier comes first and the 16dp start padding is appended after it, so every
     * outlined button keeps that gap from whatever precedes it.
     */
    @Composable
    fun outlinedButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.padding(start = 16.dp),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.f(),
                contentColor = MaterialTheme.colors.d()
            )
        ) {
            Text(text)
        }
    }

    // Fills the remaining width of the row.
    @Composable
    fun dropdownIcon() {
        Spacer(Modifier.weight(1f, true))
    }

    /**
     * Only the content color is set here; the background stays at the textButtonColors default.
     */
    @Composable
    fun textButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
        TextButton(
            onClick = onClick,
            modifier = modifier.padding(start = 16.dp),
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colors.f()
            )
        ) {
            Text(text)
        }
    }
}
