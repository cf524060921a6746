/*
 * Draws one of two kinds of content, chosen by which constructor built the object. The KeyEntry
 * constructor sets kindA to 0, and invoke then draws a keyboard preview. The click-handler
 * constructor sets kindA to 1, and invoke then draws subscription rows that all call the same
 * handler with null. The two Boolean fields are reused between the kinds. For kind 0 they are
 * passed as the preview's input and visibleKeyEntries. For kind 1 they choose which rows appear.
 */
package app.currency2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.billing.PaywallColors
import app.paywall.SubscriptionPaywall
import app.keyboard.textkey.KeyEntry
import app.compose.util.ComposeHelpers
import app.ui.strings.text
import app.ui.theme.ColorTheme

class ActionRowsComposable {
    val kindA: Int
    /**
     * Holds a KeyEntry when kindA is 0 and a (Any?) -> Unit when kindA is 1. invoke casts it to
     * match, so kindA and actionA must always be set together.
     */
    val actionA: Any
    val subscribedA: Boolean
    val showCancelA: Boolean

    @Composable
    operator fun invoke(col: Any) {
        if (kindA == 0) {
            KeyboardPreviews.KeyContent(
                keyboardLayoutBuilder = actionA as KeyEntry,
                input = subscribedA,
                visibleKeyEntries = showCancelA,
                scrollState = col as ColumnScope,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val onClick = actionA as (Any?) -> Unit
            // Subscribed users get the row that opens Google Play subscriptions. Everyone else
            // gets the manage row with an arrow icon and a Google Play external-link label.
            if (subscribedA) {
                SubscriptionPaywall.showIconInfoRow(
                    text = R.string.open_google_play_subscriptions.text(),
                    trailing = ColorTheme.actionRowIcon(),
                    onClick = { onClick(null) },
                )
            } else {
                SubscriptionPaywall.showIconInfoRow(
                    text = R.string.manage_subscription_2.text(),
                    trailing = ComposeHelpers.keyboardArrowRightIcon(),
                    onClick = { onClick(null) },
                    externalLink = "Google Play",
                )
            }
            // When showCancelA is true, a 1 dp divider and a cancel row are added below the first
            // row, whatever subscribedA is.
            if (showCancelA) {
                // Divider line above the cancel row.
                Spacer(
                    Modifier
                        .padding(horizontal = 18.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(PaywallColors.lineColor.copy(alpha = 0.14f))
                )
                SubscriptionPaywall.showIconInfoRow(
                    text = R.string.cancel_subscription_2.text(),
                    trailing = ColorTheme.actionRowIcon(),
                    onClick = { onClick(null) },
                )
            }
        }
    }

    constructor(subscribed: Boolean, showCancel: Boolean, onClick: (Any?) -> Unit) {
        kindA = 1
        subscribedA = subscribed
        actionA = onClick
        showCancelA = showCancel
    }

    constructor(styleCreator: KeyEntry, subscribed: Boolean, showCancel: Boolean) {
        kindA = 0
        actionA = styleCreator
        subscribedA = subscribed
        showCancelA = showCancel
    }
}
