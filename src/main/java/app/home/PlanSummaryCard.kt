/*
 * Draws a plan card whose whole surface calls onUpgradeClick: a star badge, the plan name, one
 * detail line, then either a usage breakdown or a plain progress bar, and finally the plan's
 * action buttons. The detail line is a limit message when hasUsageLimits(plan) holds and a case
 * matches; otherwise it is a words-left or unlimited line. The caller supplies all state, and
 * creditsLeft and freeProgress are read as State values during composition, so changes to them
 * recompose the card. A non-null usage decides most branches: it replaces the progress bar and can
 * change the upgrade button's label.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.locale.currentLocale
import app.locale.pluralStringResource
import app.locale.stringResource
import app.signin.LicenseType
import app.theme.ProgressBrush
import app.ui.PremiumActions
import app.ui.UpgradeButton

@Composable
fun PlanSummaryCard(
    onUpgradeClick: () -> Unit,
    usage: UsageQuota?,
    usageValue: Long,
    usageLimit: Long,
    showLimitProgress: Boolean,
    progressComplete: Boolean,
    plan: LicenseType,
    showUpgrade: Boolean,
    upgradeLabel: String,
    unlimitedLabel: String,
    onUnlimitedClick: () -> Unit,
    bonusBalance: Long,
    creditsLeft: State<Int>,
    freeProgress: State<Float>
) {
    // Tapping anywhere on the card, not only on the buttons, fires onUpgradeClick, and the same
    // callback is also handed to the action buttons below.
    Box(Modifier.clickable(onClick = onUpgradeClick)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFB3C5FC)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Star,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color(0xFF0288D1)
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        // Only PREMIUM gets the premium name, and every other LicenseType is
                        // labelled as the free plan.
                        val planName = when (plan) {
                            LicenseType.PREMIUM -> stringResource(R.string.premium)
                            else -> stringResource(R.string.home_plan_free)
                        }
                        Text(
                            text = planName,
                            color = Color.Black,
                            style = MaterialTheme.typography.titleLarge.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold)
                        )

                        // Limit message for plans with usage limits; null falls back to the words-left line
                        val detailRes: Int? = if (hasUsageLimits(plan)) {
                            // Cases are checked from top to bottom, so exhausted voice wins over a
                            // plain upgrade prompt. For example, usage present with voice not
                            // exhausted and showUpgrade false gives the free-credits-left line.
                            when {
                                // Without usage data, a limited plan shows the used-up message
                                // only when showUpgrade is set, and otherwise yields null.
                                usage == null -> if (showUpgrade) R.string.home_ai_words_used_up else null
                                showUpgrade && usage.isVoiceExhausted() -> R.string.home_all_free_credits_used
                                usage.isVoiceExhausted() -> R.string.home_voice_minutes_used_up
                                showUpgrade -> R.string.home_ai_words_used_up
                                else -> R.string.home_free_credits_left
                            }
                        } else {
                            null
                        }
                        if (detailRes != null) {
                            // The line is highlighted when an upgrade is shown or voice usage is
                            // exhausted, and with usage null this depends on showUpgrade alone.
                            val limitReached = showUpgrade || (usage != null && usage.isVoiceExhausted())
                            Text(
                                text = stringResource(detailRes),
                                color = if (limitReached) LimitReachedColor else Color.DarkGray,
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = if (limitReached) FontWeight.Medium else FontWeight.Normal
                                )
                            )
                        } else {
                            // Premium shows unlimited words. Other plans pick the plural form from
                            // the raw count and display it with the locale's digit grouping, so
                            // 1500 becomes 1,500 in an English locale.
                            val wordsText = when (plan) {
                                LicenseType.PREMIUM -> stringResource(R.string.home_unlimited_words)
                                else -> pluralStringResource(
                                    R.plurals.home_words_left,
                                    creditsLeft.value,
                                    String.format(currentLocale(), "%,d", creditsLeft.value)
                                )
                            }
                            Text(
                                text = wordsText,
                                color = Color.DarkGray,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }

            // A non-null usage takes priority: its breakdown is shown and showLimitProgress is
            // ignored.
            if (usage != null) {
                Spacer(Modifier.height(18.dp))
                UsageBreakdown(usageValue, usageLimit, usage, null)
                Spacer(Modifier.height(2.dp))
            } else if (showLimitProgress) {
                Spacer(Modifier.height(16.dp))
                // This is the track of the fallback bar. Once progressComplete is set, it is
                // filled solid with CompletedBarColor and no inner fill is drawn.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(if (progressComplete) CompletedBarColor else Color.DarkGray.copy(alpha = 0.2f))
                ) {
                    if (!progressComplete) {
                        // The inner fill is sized as a fraction of the track width by
                        // freeProgress, so 0.25 covers a quarter of it.
                        Box(
                            Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(freeProgress.value)
                                .background(ProgressBrush, RoundedCornerShape(4.dp))
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // Premium plans get PremiumActions aligned to the start, and all other plans get a
            // full-width upgrade button.
            when (plan) {
                LicenseType.PREMIUM -> PremiumActions(
                    unlimitedLabel,
                    onUpgradeClick,
                    onUnlimitedClick,
                    bonusBalance,
                    Modifier.align(Alignment.Start)
                )
                else -> {
                    // The button text switches to the unlimited-upgrade string only when usage is
                    // present, voice is exhausted and showUpgrade is true; otherwise the caller's
                    // upgradeLabel is used.
                    val label = if (usage != null && usage.isVoiceExhausted() && showUpgrade) {
                        stringResource(R.string.home_upgrade_for_unlimited)
                    } else {
                        upgradeLabel
                    }
                    UpgradeButton(label, onUpgradeClick, Modifier.fillMaxWidth())
                }
            }
        }
    }
}
