/*
 * Lays out a dialog card as a column: a title row, a content box and a button row, inside a padded
 * Surface. Every text, color, click handler and slot comes from the caller, and nothing here keeps
 * state. The content box uses weight with fill set to false. Under a height limit it takes only
 * the space the two rows leave rather than pushing them out, and it is not forced to fill that
 * space.
 */
package app.checkerboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.s
import androidx.compose.material.ButtonColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Dialog body: a title row, the content and a row of up to three text buttons.
 * A button is only shown when its text is not blank.
 */
@Composable
internal fun FieldSurface(
    containerModifier: Modifier,
    shape: Shape,
    backgroundColor: Color,
    contentColor: Color,
    contentPadding: PaddingValues,
    contentModifier: Modifier,
    title: String,
    titleActions: @Composable () -> Unit,
    content: @Composable () -> Unit,
    neutralText: String?,
    onNeutralClick: () -> Unit,
    neutralColors: ButtonColors,
    dismissText: String?,
    onDismissClick: () -> Unit,
    dismissColors: ButtonColors,
    confirmText: String?,
    onConfirmClick: () -> Unit,
    confirmColors: ButtonColors,
) {
    // The 16dp padding comes before the size limit and before Surface adds its shape and color, so
    // it is a margin outside the card, not space inside it.
    Surface(
        modifier = containerModifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .s(max = DialogDimens.MaxSize),
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        Column {
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .g(64.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the title the width left after titleActions, so a long title is
                // cut with an ellipsis on its one line instead of pushing the actions out.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.A,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.g,
                )
                titleActions()
            }

            // contentModifier is chained last, so it acts inside the padding and weight set here.
            Box(
                modifier = Modifier
                    .padding(contentPadding)
                    .weight(1f, fill = false)
                    .e(1f)
                    .then(contentModifier),
            ) {
                content()
            }

            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // A null, empty or whitespace-only text hides the button; after this check
                // neutralText is smart-cast to a non-null String for Text.
                if (!neutralText.isNullOrBlank()) {
                    TextButton(
                        onClick = onNeutralClick,
                        modifier = Modifier.padding(end = 8.dp),
                        colors = neutralColors,
                    ) {
                        Text(neutralText)
                    }
                }
                // The weighted spacer pushes dismiss and confirm to the end of the row while
                // neutral stays at the start, even when some of them are hidden.
                Spacer(Modifier.weight(1f))
                if (!dismissText.isNullOrBlank()) {
                    TextButton(
                        onClick = onDismissClick,
                        modifier = Modifier.padding(end = 8.dp),
                        colors = dismissColors,
                    ) {
                        Text(dismissText)
                    }
                }
                if (!confirmText.isNullOrBlank()) {
                    TextButton(
                        onClick = onConfirmClick,
                        colors = confirmColors,
                    ) {
                        Text(confirmText)
                    }
                }
            }
        }
    }
}
