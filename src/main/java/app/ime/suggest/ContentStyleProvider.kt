/*
 * Draws the inner content of two kinds of row from one holder: a smart-action button label and a
 * plan option's price line. The constructor chosen fixes which content is wrapped, and the caller
 * must invoke the matching overload. The RowScope overload casts the content to SmartAction and
 * the FlowRowScope overload casts it to PlanOption, so a mismatch throws ClassCastException. The
 * selected flag and the tint shape both paths.
 */
package app.ime.suggest

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.PlanOption
import app.paywall.PlanPalette
import app.paywall.createDefaultTextStyle
import app.paywall.showStyledText
import app.res.stringResource
import com.syrono.ai.keyboard.R
import app.theme.buttonLabelStyle

/**
 * Content of a smart-action button and of a plan option's price row.
 */
private class ContentStyleProvider private constructor(
    private val variant: Int,
    private val selected: Boolean,
    private val tint: Color,
    private val content: Any,
) {
    constructor(content: PlanOption, selected: Boolean, tint: Color) : this(1, selected, tint, content)
    constructor(selected: Boolean, content: SmartAction, tint: Color) : this(0, selected, tint, content)

    @Composable
    operator fun invoke(scope: RowScope) {
        val action = content as SmartAction
        // Only a selected REPLY shows the 14 dp spinner; an unselected REPLY, a selected PASTE or
        // any other action falls through to the text label.
        if (selected && action == SmartAction.REPLY) {
            CircularProgressIndicator(
                modifier = Modifier.width(14.dp).height(14.dp),
                color = tint,
                strokeWidth = 1.5.dp,
            )
        } else {
            val style = buttonLabelStyle()
            // PASTE takes the paste string, and every other action, REPLY included, takes the
            // clipboard-reply string, shown on one line in the button label style.
            Text(
                stringResource(
                    if (action == SmartAction.PASTE) R.string.clip__paste_item else R.string.smartbar_clipboard_reply,
                ),
                color = tint,
                maxLines = 1,
                style = style,
            )
        }
    }

    @Composable
    operator fun invoke(scope: FlowRowScope) {
        val plan = (content as PlanOption)
        // The struck-through old price is drawn only when strikePrice is non-null, aligned on the
        // same baseline as the price that follows it.
        plan.strikePrice?.let {
            Text(
                it,
                modifier = with(scope) { Modifier.alignByBaseline() },
                textDecoration = TextDecoration.LineThrough,
                maxLines = 1,
                style = createDefaultTextStyle(14.sp, color = PlanPalette.getMuted()),
            )
        }
        // An empty price becomes a single space, so showStyledText always gets non-empty text.
        val display = plan.price.ifEmpty { " " }
        val modifier = with(scope) { Modifier.alignByBaseline() }
        // A selected plan enlarges the price to 24 sp ExtraBold from 20 sp Bold, and both use the
        // tint.
        val price = if (selected) {
            createDefaultTextStyle(
                24.sp,
                FontWeight.ExtraBold,
                tint,
            )
        } else {
            createDefaultTextStyle(
                20.sp,
                FontWeight.Bold,
                tint,
            )
        }
        showStyledText(display, price, modifier, 14.sp)
    }

}
