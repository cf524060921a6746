/*
 * Three stateless composables draw a festive offer entry point at three levels of prominence: a
 * centered text strip, a full-width card, and a small emoji button. The first two show a
 * caller-supplied title, and all of them report taps only through the onClick callback. The caller
 * chooses which one to show and what the click does. Colors and sizes are fixed here rather than
 * read from a theme, apart from the shared body2 and white values.
 */
package com.syrono.ai.keyboard.ime.clever_reply

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.white

// Category 1: Compact inline strip banner
@Composable
fun FestiveOfferCompactBanner(
    title: String,
    onClick: () -> Unit,
) {
    // Because clickable comes before padding, the touch target includes the 16dp horizontal
    // padding, so a tap anywhere on the strip, not only on the text, calls onClick.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The title has no maxLines or overflow setting, so a long title wraps onto more lines
        // instead of being cut off next to the emoji.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Sparkle emoji
            Text(
                text = "\u2728",
                modifier = Modifier.padding(end = 4.dp),
                style = TextStyle(fontSize = 18.sp),
            )
            // Title text
            Text(
                text = title,
                style = TextStyle(
                    color = Color(0xFF5D5FEF),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 0.5.sp,
                ),
            )
        }
    }
}

// Category 2: Prominent card-style banner
@Composable
fun FestiveOfferCardBanner(
    title: String,
    onClick: () -> Unit,
) {
    // Only the arrow button below receives onClick, so taps elsewhere on the card do nothing. All
    // content is white and this code draws no background, so contrast depends on the container.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start, // Align left to make space for icon on right
        verticalAlignment = Alignment.Top,
    ) {
        // Content column with label and title
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Premium found label
            androidx.compose.material.Text(
                text = stringResource(R.string.premium_found_login_using_the_email_below_to_access_premium_features),
                lineHeight = 20.sp,
                style = body2.copy(color = white, lineHeight = 20.sp),
            )
            // The label comes from a fixed string resource. The title below it is the
            // offer-specific text and is capped at two lines, ending in an ellipsis if it is
            // longer.
            Spacer(Modifier.height(12.dp))

            // Title
            androidx.compose.material.Text(
                text = title,
                style = body2.copy(color = white, fontWeight = FontWeight.Medium),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        // The column's weight(1f) lets it take only the width left after this spacer and the
        // button are measured, so long text wraps rather than pushing the arrow off the row.
        Spacer(Modifier.width(12.dp))

        // Arrow icon button
        androidx.compose.material.IconButton(
            onClick = onClick,
            modifier = Modifier
                .background(
                    color = white.copy(alpha = 0.2f),
                    shape = CircleShape,
                ),
        ) {
            // The AutoMirrored arrow flips in right-to-left layouts. Its contentDescription is a
            // literal string, not a resource.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "Navigate",
                tint = white,
            )
        }
    }
}

// Category 3: Small icon button
@Composable
fun FestiveOfferFAB(
    onClick: () -> Unit,
) {
    // With both container colors set to Color.Unspecified, no fill is drawn behind the content, so
    // only the emoji shows inside the 28dp touch area.
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(28.dp),
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = Color.Unspecified,
            contentColor = white,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = white.copy(alpha = 0.38f),
        ),
    ) {
        // The emoji is drawn as text at 24sp, close to filling the 28dp button. This variant takes
        // no title.
        Text(
            text = "\uD83C\uDF89",
            style = LocalTextStyle.current.copy(fontSize = 24.sp),
        )
    }
}
