/*
 * Renders the actions under a grammar correction inside a FlowRow: a replace button, an optional
 * bubble tip below it, and an optional underlined link that shows or hides the changes. The caller
 * builds one instance with all flags and callbacks, then invokes it with the FlowRow scope, whose
 * alignByBaseline keeps the button column and the link on one baseline. The show-changes flag
 * lives in the caller's MutableState; this class only reads it for the label and hands it to the
 * click handler.
 */
package app.grammar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.components.AppButton
import app.theme.captionTextStyle
import app.tips.BubbleTip
import app.tips.TipHighlightModifier
import app.tips.rememberTip
import com.syrono.ai.keyboard.R

@OptIn(ExperimentalLayoutApi::class)
class CorrectionActionsLambda(
    val showChangesToggle: Boolean,
    val showChanges: MutableState<Boolean>,
    val onShowChangesChange: Function1<Boolean, Unit>,
    val changesColor: Color,
    val showTip: Boolean,
    val buttonColor: Color,
    val highlightButton: Boolean,
    val onReplace: Function0<Unit>,
    val hasSelection: Boolean,
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        with(flowRowScope) {
            Column(Modifier.alignByBaseline()) {
                val paddingModifier = Modifier.padding(
                    start = if (showTip) 8.dp else 0.dp,
                    top = if (showTip) 14.dp else 8.dp
                )
                // The tip highlight takes precedence: when showTip and highlightButton are both
                // true, only the tip modifier applies, and with neither the plain Modifier adds
                // nothing.
                val highlightModifier = if (showTip) {
                    Modifier.composed(factory = TipHighlightModifier(4.dp, 10, buttonColor))
                } else if (highlightButton) {
                    Modifier.composed(factory = ButtonHighlightModifier(buttonColor, 0))
                } else {
                    Modifier
                }
                val colors = ButtonDefaults.buttonColors(containerColor = buttonColor)
                AppButton(
                    onClick = onReplace,
                    modifier = paddingModifier.then(highlightModifier),
                    colors = colors
                ) {
                    // The label comes from ReplaceButtonLambda, invoked directly with the button's
                    // RowScope; it picks its wording from hasSelection and its text color from
                    // buttonColor.
                    ReplaceButtonLambda(0, buttonColor, hasSelection)(this)
                }
                if (showTip) {
                    BubbleTip(
                        rememberTip(R.string.try_out_tip_replace),
                        Modifier.padding(start = 8.dp, top = 10.dp),
                        0f
                    )
                }
            }
            if (showChangesToggle) {
                val toggleModifier = Modifier
                    .alignByBaseline()
                    .padding(start = 8.dp, top = 8.dp)
                    .clip(RoundedCornerShape(4.dp))
                // Remembered per showChanges and onShowChangesChange, so the click handler is
                // rebuilt only when one of them changes.
                val onToggle = remember(showChanges, onShowChangesChange) {
                    ClickActionLambda(showChanges, onShowChangesChange, 1)
                }
                // Clip comes before clickable so the press ripple stays inside the rounded
                // corners, and the padding after clickable lies inside the tap area, adding 12dp
                // of touchable margin on each side of the text.
                val modifier = toggleModifier
                    .clickable(onClick = onToggle)
                    .padding(horizontal = 12.dp, vertical = 12.dp)
                // Reading showChanges.value here makes the label recompose whenever the toggle
                // flips the state.
                val label = if (showChanges.value) {
                    stringResource(R.string.hide_changes)
                } else {
                    stringResource(R.string.show_changes)
                }
                Text(
                    label,
                    modifier,
                    color = changesColor.copy(alpha = 0.7f),
                    textDecoration = TextDecoration.Underline,
                    style = captionTextStyle
                )
            }
        }
    }
}
