package app.home

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.signin.LicenseType
import app.i18n.appLocale
import app.i18n.localizedString
import app.icons.voiceTypingIcon
import app.resources.StringResources

private val MeterAccent = Color(0xFF6B5CF0)

private val MeterTrack = Color(0xFFE8E8EC)

private val MeterFill = Brush.horizontalGradient(listOf(Color(0xFF8F3DF0), Color(0xFF5F2FD8)))

/**
 * Whether [plan] counts as free: the free tier or no plan at all.
 */
fun isFreePlan(plan: LicenseType): Boolean =
    plan == LicenseType.FREE || plan == LicenseType.NONE

// Used-up palette, kept apart from [MeterAccent]: an amber fill with a darker amber ink.
val UsedUpInk = Color(0xFFB8860B)
val UsedUpFill = Color(0xFFF5B400).copy(alpha = 0.85f)

/**
 * One gauge row: icon, name, remaining-quantity readout, and a thin fill bar that
 * slides in from empty. The fill animation runs whether or not the bar shows.
 *
 * [modifier] is applied to the root Column.
 */
@Composable
fun meterBar(
    icon: ImageVector,
    name: String,
    remaining: String,
    fraction: Float,
    // A fully-spent allowance swaps the bar to the used-up palette and drops its fill.
    usedUp: Boolean,
    modifier: Modifier,
) {
    val visible = remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once per entry into composition. Later fraction changes animate
    // from the current value without replaying the slide-in.
    LaunchedEffect(Unit) { visibilityCoroutine(visible) }
    // Until the effect runs, the target is 0, so the bar starts empty. Out-of-range input is
    // clamped: 1.4 draws full and -0.2 draws empty.
    val target = if (visible.value) fraction.coerceIn(0f, 1f) else 0f
    // Bar fill: slides in over 1.2s after a 300ms delay.
    val animated by animateFloatAsState(
        targetValue = target,
        animationSpec = TweenSpec(1200, 300, FastOutSlowInEasing),
        label = "allowanceMeter",
    )
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = if (usedUp) UsedUpInk else MeterAccent,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                name,
                color = Color(0xFF333333),
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.5.sp, fontWeight = FontWeight.Medium),
                modifier = Modifier.weight(1f),
            )
            // The readout takes the used-up ink when the allowance is spent.
            Text(
                remaining,
                color = if (usedUp) UsedUpInk else Color(0xFF111111),
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold),
            )
        }
        Spacer(Modifier.height(8.dp))
        // Track. When usedUp, the bar keeps its height but drops the fill.
        val barShape = RoundedCornerShape(4.dp)
        Box(
            Modifier.fillMaxWidth().height(7.dp).clip(barShape)
                .background(if (usedUp) UsedUpFill else MeterTrack),
        ) {
            // A spent bar draws no fill, so the animated value goes unused here.
            if (!usedUp) {
                Box(
                    Modifier.fillMaxHeight().fillMaxWidth(animated)
                        .background(MeterFill, barShape),
                )
            }
        }
    }
}

/**
 * How many AI words and how much voice-typing time the user has left, as two gauge
 * bars stacked in one column.
 */
@Composable
fun homeMeters(wordsLeft: Long, wordsTotal: Long, voice: UsageQuota, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // A zero or negative balance counts as spent.
        val wordsUsedUp = wordsLeft <= 0L
        meterBar(icon = Icons.AutoMirrored.Filled.Notes, name = localizedString(StringResources.home_meter_ai_words),
            remaining = if (wordsUsedUp) localizedString(StringResources.home_meter_all_used)
                        else localizedString(StringResources.home_meter_left, String.format(appLocale(), "%,d", wordsLeft)),
            fraction = if (wordsTotal > 0) wordsLeft.toFloat() / wordsTotal else 0f, usedUp = wordsUsedUp,
            modifier = Modifier.testTag("words_meter"))
        // The quota's own flag decides used-up state; remainingSeconds is not checked here.
        val voiceUsedUp = voice.usedUp
        meterBar(icon = voiceTypingIcon(), name = localizedString(StringResources.home_meter_voice_typing),
            remaining = if (voiceUsedUp) {
                localizedString(StringResources.home_meter_all_used)
            } else {
                val seconds = voice.remainingSeconds
                // For example, 125 seconds splits into 2 minutes and 5 seconds.
                val minutes = seconds / 60
                val restSeconds = seconds % 60
                if (minutes > 0 && restSeconds > 0) {
                    localizedString(StringResources.home_voice_left_min_sec, minutes, restSeconds)
                } else if (minutes > 0) {
                    // Whole minutes only, for example 120 seconds shows as 2 minutes.
                    localizedString(StringResources.home_voice_left_min, minutes)
                } else {
                    // Under a minute shows seconds alone. A quota not flagged used-up with 0
                    // seconds left shows 0 seconds here.
                    localizedString(StringResources.home_voice_left_sec, restSeconds)
                }
            },
            fraction = if (voice.totalSeconds > 0) voice.remainingSeconds.toFloat() / voice.totalSeconds else 0f,
            usedUp = voiceUsedUp,
            modifier = Modifier.testTag("voice_meter"))
    }
}
