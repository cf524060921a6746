/*
 * Draws two smartbar candidate layouts and provides three small helpers: one finds the host
 * Activity, one filters class names and one decides whether to show a plan prompt. CandidateBar
 * and CandidateDialog both read the "smartbar-candidate-word" style from SmartbarTheme, so their
 * background and text colours follow the same theme entry. Both layouts take callbacks and raise
 * events only through onButtonClick and onCancel. The helpers are plain functions that do not
 * depend on the composables.
 */
package app.signin

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.components.Button
import app.res.stringRes
import app.style.solidColor
import app.theme.AppColors
import app.theme.AppTextStyles
import app.theme3.SmartbarTheme
import app.util.TimeUtils

/**
 * Candidate bar shown inline inside the keyboard smartbar: an icon, the [word],
 * a button labelled [buttonLabel] and a close button.
 */
@Composable
fun CandidateBar(
    word: String,
    buttonLabel: String,
    onCancel: () -> Unit,
    onButtonClick: () -> Unit
) {
    // The background and foreground of this style fall back to transparent when solidColor cannot
    // give a solid colour. The close icon's tint falls back to the current content colour instead.
    val style = SmartbarTheme.style.get("smartbar-candidate-word")

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(style.background.solidColor(Color.Transparent))
            .padding(start = 12.dp, end = 6.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "🖥️",
            color = SmartbarTheme.fallbackContentColor(),
            style = AppTextStyles.primary().copy(fontSize = 16.sp)
        )

        // weight(1f) gives the word all leftover row width. This keeps the action pill and the
        // close icon pushed to the end, however long or short the word is.
        Text(
            text = word,
            color = style.foreground.solidColor(Color.Transparent),
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp, end = 8.dp),
            style = AppTextStyles.primary()
        )

        // clickable comes after clip and before defaultMinSize and padding. So the whole rounded
        // pill, at least 32dp tall and including its horizontal padding, is the tap target, and
        // the ripple is clipped to the rounded shape.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.primaryColor)
                .clickable {
                    onButtonClick()
                }
                .defaultMinSize(minHeight = 32.dp)
                .padding(start = 14.dp, end = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = buttonLabel,
                    color = AppColors.white,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTextStyles.primary()
                )
            }
        }

        // The close icon is sized down to 24dp so it fits the bar's 6dp vertical padding.
        IconButton(
            onClick = onCancel,
            modifier = Modifier.size(24.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Cancel",
                tint = style.foreground.solidColor(LocalContentColor.current)
            )
        }
    }
}

/**
 * Wider candidate panel: a large [word], its [definition], an optional button
 * labelled [buttonLabel] and a close button.
 */
@Composable
fun CandidateDialog(
    onCancel: () -> Unit,
    onButtonClick: () -> Unit,
    word: String,
    definition: String,
    buttonLabel: String = stringRes(R.string.try_now),
    showButton: Boolean
) {
    val style = SmartbarTheme.style.get("smartbar-candidate-word")

    // The Box owns the full-width background; the Row inside only adds padding and lays out the
    // two groups.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(style.background.solidColor(Color.Transparent))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted word group takes the spare width, so the button group always sits at
            // the right edge.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = word,
                    color = SmartbarTheme.fallbackContentColor(),
                    style = AppTextStyles.secondary().copy(fontSize = 24.sp)
                )

                Text(
                    text = definition,
                    color = style.foreground.solidColor(Color.Transparent),
                    style = AppTextStyles.primary(),
                    modifier = Modifier.padding(6.dp)
                )
            }

            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When showButton is false, buttonLabel and onButtonClick go unused, and only the
                // close icon is drawn.
                if (showButton) {
                    Button(
                        modifier = Modifier
                            .padding(0.dp)
                            .widthIn(max = 90.dp),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(6.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primaryColor),
                        onClick = onButtonClick,
                    ) {
                        Text(buttonLabel)
                    }
                }

                // align(Alignment.Top) pins the close icon to the top of the row, while the button
                // next to it stays vertically centred.
                IconButton(
                    onClick = onCancel,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(start = 4.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
                        .width(20.dp)
                        .align(Alignment.Top)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Cancel",
                        tint = style.foreground.solidColor(LocalContentColor.current)
                    )
                }
            }
        }
    }
}

// Walks the ContextWrapper chain until an Activity is found.
fun Context.findActivity(): Activity? {
    // Unwraps one ContextWrapper per step. For example, a ContextThemeWrapper around an Activity
    // returns that Activity after one unwrap. A plain application context, which is not an
    // Activity, returns null once a non-wrapper is reached.
    var context = this
    while (context !is Activity) {
        if (context !is ContextWrapper) {
            return null
        }
        context = context.baseContext
    }
    return context
}

/**
 * Two package prefixes match by startsWith, so any class under them counts. The Google sign-in hub
 * activity must match its full name exactly.
 */
fun isAppOrSignInActivity(className: String): Boolean =
    className.startsWith("com.syrono.") ||
        className.startsWith("androidx.credentials.") ||
        className == "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"

// True for non-premium plans when one of the timestamps falls on the same day as [now]
// and [lastShownAt] is not within the last 24 hours.
fun shouldShowPlanPrompt(
    plan: SubscriptionPlan,
    firstTimestamp: Long,
    secondTimestamp: Long,
    lastShownAt: Long,
    now: Long
): Boolean {
    // A PREMIUM plan always skips this check and reaches the final false.
    if (plan != SubscriptionPlan.PREMIUM) {
        // Either timestamp being on the same day as now is enough.
        val sameDay = listOf(firstTimestamp, secondTimestamp).any { TimeUtils.isSameDay(it, now) }
        // A lastShownAt of 0 counts as never shown. Otherwise the gap must fall in [0, 86,400,000)
        // ms, which is 24 hours. For example, a gap of 3,600,000 ms suppresses the prompt, while
        // 90,000,000 ms allows it. A negative gap, where lastShownAt is after now, also counts as
        // not recent.
        val shownRecently = lastShownAt != 0L && (now - lastShownAt) in 0L until 86_400_000L
        if (sameDay && !shownRecently) {
            return true
        }
    }
    return false
}
