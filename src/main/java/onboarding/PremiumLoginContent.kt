/*
 * Renders one of four composables from a string and a callback, chosen by a callId fixed at
 * construction: an action button, a paywall top bar with back, a login prompt row, or a selectable
 * option. The two-argument constructor always selects the login row, and the four-argument one
 * takes callId directly.
 */
package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.paywall.SubscriptionPaywall
import app.premium.PremiumLoginIcons
import app.premium.SelectableOption
import app.theme.AppColors
import app.ui.theme.appTextStyle

/**
 * Composable content that shares one class; [callId] selects what is shown.
 */
class PremiumLoginContent private constructor(
    val callId: Int,
    val s: String,
    val function0: () -> Unit,
) : @Composable () -> Unit {

    /**
     * The parameter order is swapped relative to the primary constructor, and callId is fixed at
     * 2, the login row.
     */
    constructor(function0: () -> Unit, s: String) : this(2, s, function0)

    /**
     * flags is accepted but not passed on; a callId outside 0 to 2, such as 7, falls through to
     * SelectableOption.
     */
    constructor(s: String, function0: () -> Unit, flags: Int, callId: Int) : this(callId, s, function0)

    @Composable
    override fun invoke() {
        when (callId) {

            0 -> ActionButton(s, function0)

            1 -> SubscriptionPaywall.showTopBarWithBack(s, function0)

            // The login row shows a fixed prompt with s in bold below it, and an icon button on
            // the right that calls function0.
            2 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text column all the width left after the spacer and the
                    // icon button, so long text wraps instead of pushing the button out.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.premium_found_login_using_the_email_below_to_access_premium_features),
                            lineHeight = 20.sp,
                            style = appTextStyle().copy(
                                color = AppColors.getWhite(),
                                lineHeight = 20.sp,
                            ),
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // s is capped at two lines and ends in an ellipsis, so a long email cannot
                        // make the row grow without limit.
                        Text(
                            text = s,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = appTextStyle().copy(
                                color = AppColors.getWhite(),
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // The icon sits on a white circle at 20 percent alpha, and the tap goes
                    // straight to function0.
                    IconButton(
                        onClick = function0,
                        modifier = Modifier.background(AppColors.getWhite().copy(alpha = 0.2f), CircleShape),
                        content = PremiumLoginIcons.buttonIcon,
                    )
                }
            }

            else -> SelectableOption(s, function0)
        }
    }
}
