/*
 * Draws the next-sentence suggestion banner for three cases: low acceptance rate, premium limit
 * and free limit, with low acceptance taking precedence whenever both flags are set. The integer
 * kind picks the layer. Kind 0 wraps the banner in an elevated card by building a kind 1 instance
 * with the same arguments and invoking it inside the card. Any other kind draws the row with
 * header, body, action button and close icon. Both buttons route their clicks through
 * BannerClickHandler instances built with the caller's MutableState.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import handlers.DismissHandler
import signin.OnBoardingPreference
import app.theme.AppColors

internal class SentenceLimitContent(
    private val isPremiumLimit: Boolean,
    private val isLowAcceptanceRate: Boolean,
    private val blockingPref: kotlin.Lazy<OnBoardingPreference>,
    private val onDismiss: DismissHandler,
    private val onUpgradeClick: () -> Unit,
    private val onLearnMore: () -> Unit,
    private val state: MutableState<Boolean>,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
    0 -> {
        // RoundedCornerShape(0) gives square corners, so only the 4.dp elevation and 2.dp inset
        // set the card apart from its surroundings.
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp, vertical = 2.dp),
            shape = RoundedCornerShape(0),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            // Passing 1 keeps this from recursing again; the card's scope is handed in as scope,
            // but the else branch does not read it.
            SentenceLimitContent(
                isPremiumLimit,
                isLowAcceptanceRate,
                blockingPref,
                onDismiss,
                onUpgradeClick,
                onLearnMore,
                state,
                1
            ).invoke(this)
        }
    }
    else -> {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.linearGradient(listOf(Color(0xFF000000), Color(0xFF000000))))
                .padding(0.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column whatever width remains after the spacers and
                // buttons, so long messages wrap instead of pushing the buttons out of the row.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // Header text
                    Text(
                        text = when {
                            // Branch order matters: with both flags true, the low-acceptance
                            // header is shown, consistent with the body text and the button label.
                            isLowAcceptanceRate -> stringResource(R.string.disable_sentence_suggestions)
                            isPremiumLimit -> stringResource(R.string.limit_reached)
                            else -> stringResource(R.string.free_limit_reached)
                        },
                        color = AppColors.white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = when {
                            isLowAcceptanceRate -> stringResource(R.string.we_noticed_you_have_not_used_sentence_suggestions_you_can_disable_now)
                            isPremiumLimit -> stringResource(R.string.you_ve_reached_your_premium_limit_for_next_sentence_suggestions_please_contact_support_for_assistance)
                            else -> stringResource(R.string.get_unlimited_next_sentence_suggestions_with_premium)
                        },
                        color = AppColors.white.copy(alpha = 0.9f),
                        fontSize = 12.sp,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))

                // Action button: disable, contact or upgrade
                val onActionClick = remember(isLowAcceptanceRate, blockingPref, onDismiss, isPremiumLimit, onUpgradeClick) {
                    BannerClickHandler(isLowAcceptanceRate, isPremiumLimit, onUpgradeClick, blockingPref, onDismiss, state)
                }
                Button(
                    onClick = onActionClick,
                    modifier = Modifier.height(36.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.white,
                        contentColor = if (isPremiumLimit) Color(0xFFFF6B6B) else AppColors.upgradeContentColor
                    )
                ) {
                    // Arguments line up positionally with UpgradeButtonContent's isLimitReached
                    // and isLowAcceptanceRate parameters, so low acceptance selects disable,
                    // premium limit selects contact, and neither selects upgrade; for example,
                    // isLowAcceptanceRate=false with isPremiumLimit=true reaches the contact
                    // branch.
                    UpgradeButtonContent(0, isLowAcceptanceRate, isPremiumLimit).invoke(this)
                }
                Spacer(modifier = Modifier.width(8.dp))

                val onIconClick = remember(isLowAcceptanceRate, onLearnMore, isPremiumLimit, onDismiss, onUpgradeClick) {
                    // This handler also receives onLearnMore and takes a different parameter list
                    // from the action button's handler, while sharing the same state.
                    BannerClickHandler(isLowAcceptanceRate, onLearnMore, isPremiumLimit, onUpgradeClick, onDismiss, state)
                }
                IconButton(
                    onClick = onIconClick,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = AppColors.white
                    )
                }
            }
        }
    }
}
    }
}
