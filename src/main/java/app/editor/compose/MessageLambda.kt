/*
 * Returns message content chosen by kind. Kind 0 shows the delete-confirmation string with text
 * passed as the "name" argument, and any other value shows text itself as a single-line label that
 * ends in an ellipsis when it is too long.
 */
package app.editor.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import theme.labelColor

fun MessageLambda(text: String, kind: Int): @Composable () -> Unit = {
    when (kind) {
        0 -> Text(stringRes(R.string.action__delete_confirm_message, "name" to text))
        else -> Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(4.dp))
            // The label uses labelColor at 60% alpha and a fixed 16sp size, and the spacer before
            // it indents it by 4dp.
            Material3Text(
                text,
                color = labelColor().copy(alpha = 0.6f),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
