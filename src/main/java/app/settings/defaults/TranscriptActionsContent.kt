/*
 * Builds composable content lambdas for two overlays: the label of a key popup with an optional
 * more-hints marker, and the action bar shown after a voice transcript. Each function only
 * captures its arguments and returns a lambda that the caller runs inside a BoxScope or an
 * AnimatedVisibilityScope, so placement and animation stay with the caller. Clicks on the action
 * bar are passed on to the given action lambdas.
 */
package app.settings.defaults

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.currency.TextKey
import app.res.stringRes
import app.style.PopupStyle
import app.style.values.solidColor
import app.theme.accentColor
import app.theme.contentColorOn
import app.ui.iconPainter
import app.voice.TranscriptActionButton
import app.voice.barHeight

fun keyPopupLabelContent(
        key: TextKey,
        showMoreIndicator: Boolean,
        density: Density,
        fontSize: TextUnit,
        style: PopupStyle,
): @Composable BoxScope.() -> Unit = {
    val label = key.label
    if (label != null) {
        // The label box is as tall as the key's visible area and pinned to the popup's top, so the
        // label lines up with the key row even when the popup is taller. With a null label, only
        // the marker is drawn.
        Box(
                modifier =
                        Modifier.fillMaxWidth()
                                .height(with(density) { key.visibleBounds.height.toDp() })
                                .align(Alignment.TopCenter),
        ) {
            Text(
                    text = label,
                    modifier = Modifier.align(Alignment.Center),
                    color = solidColor(style.foreground, Color.Transparent),
                    fontSize = fontSize,
                    softWrap = false,
                    maxLines = 1,
            )
        }
    }
    if (showMoreIndicator) {
        // The marker sits at the right end, is 0.65 of the font size wide and is tinted like the
        // label.
        Icon(
                painter = iconPainter(R.drawable.ic_more_horiz),
                contentDescription = null,
                modifier =
                        Modifier.width(with(density) { fontSize.toDp() } * 0.65f)
                                .align(Alignment.CenterEnd),
                tint = solidColor(style.foreground, Color.Transparent),
        )
    }
}

/**
 * The bar is at least barHeight tall, with the keep button at the start and the retry and record
 * buttons pushed to the end by SpaceBetween.
 */
fun transcriptActionsContent(
        color: Color,
        createDismissAction: () -> Unit,
        isRetryEnabled: Boolean,
        createRetryAction: () -> Unit,
        createRecordAction: () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = barHeight()).padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 40 dp circle with a 10% tint of the bar colour holds the keep action, which calls
        // createDismissAction. Its check icon uses a fixed green instead of the bar colour.
        Box(
                modifier =
                        Modifier.size(40.dp)
                                .clip(CircleShape)
                                .background(color.copy(alpha = 0.1f))
                                .clickable { createDismissAction() },
                contentAlignment = Alignment.Center,
        ) {
            Icon(
                    painter = iconPainter(R.drawable.ic_done),
                    contentDescription = stringRes(R.string.cd_keep_transcript),
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFF4CAF50),
            )
        }

        // The retry and record buttons are grouped 8 dp apart.
        Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
        ) {
            // When retry is disabled, the button is dimmed to 35% alpha and also passed enabled =
            // false.
            TranscriptActionButton(
                    iconRes = R.drawable.ic_refresh,
                    label = stringRes(R.string.retry),
                    color = if (isRetryEnabled) color else color.copy(alpha = 0.35f),
                    tint = color.copy(alpha = 0.12f),
                    onClick = createRetryAction,
                    enabled = isRetryEnabled,
            )

            // The record-again button is always enabled and is drawn on the theme accent with the
            // matching content colour.
            val accent = accentColor()
            TranscriptActionButton(
                    iconRes = R.drawable.ic_keyboard_voice,
                    label = stringRes(R.string.voice_record_again),
                    color = contentColorOn(accent),
                    tint = accent,
                    onClick = createRecordAction,
                    enabled = true,
            )
        }
    }
}
