/*
 * Composables for a referrals screen: a row for one referred user with name, sign-up time and
 * words earned, a summary card with referral and word totals plus a share button, and an
 * empty-state placeholder. A plain helper opens the system share sheet with a promotional message
 * followed by a referral link. The composables hold no state of their own: every value comes in as
 * a parameter, and clicks go back to the caller through lambdas. ReferrerScreen only configures
 * FlorisScreen's title and preview-field flag.
 */
package com.syrono.ai.keyboard.app.home

import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.body3
import com.syrono.ai.keyboard.app.apptheme.grey3
import com.syrono.ai.keyboard.app.apptheme.grey_border
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.app.apptheme.white
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One list row; date is read as milliseconds since the epoch because it is passed straight to
 * Date(long).
 */
@Composable
fun ReferrerCard(modifier: Modifier, name: String, date: Long, totalWords: Long) {
    // Built inside the composable, so a new formatter is created on every recomposition;
    // Locale.ENGLISH keeps month abbreviations and the AM/PM marker in English whatever the device
    // locale is, and the pattern gives an unpadded day, a short month, a four-digit year and a
    // two-digit 12-hour clock.
    val dateFormat = SimpleDateFormat("d MMM yyyy hh:mm aaa", Locale.ENGLISH)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the icon-and-text group on the left and pushes the earned-words
        // figure to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_referrer_star),
                    contentDescription = "",
                    modifier = Modifier.padding(16.dp),
                    tint = Color.Unspecified
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = name,
                        color = black,
                        style = body2
                    )
                    // The formatted time is passed as the format argument of signed_up_on, and the
                    // text takes body2's colour at 60% opacity so it reads as secondary.
                    Text(
                        text = stringResource(R.string.signed_up_on, dateFormat.format(Date(date))),
                        color = body2.color.copy(alpha = 0.6f),
                        style = caption3
                    )
                }
            }
            // A string template over a Long, so 250 shows as "+250", with no grouping separators.
            Text(
                text = "+${totalWords}",
                color = PRIMARY_COLOR,
                style = subtitle2
            )
        }
        // A 1dp-high, full-width strip filled with grey_border, acting as the divider under each
        // row.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .background(grey_border)
                .fillMaxWidth()
        )
    }
}

/**
 * Properties are assigned inside the FlorisScreen builder lambda, which sets the referrals title
 * and hides the preview field.
 */
@Composable
fun ReferrerScreen() {
    FlorisScreen {
        title = stringResource(R.string.settings__referrals_title)
        previewFieldVisible = false
        content = {

        }
    }
}

/**
 * Summary card; onShareClicked defaults to a no-op, so the button does nothing unless the caller
 * supplies an action.
 */
@Composable
fun ReferrerTopCard(
    modifier: Modifier,
    context: Context,
    totalReferrer: Int,
    totalWords: Long,
    onShareClicked: () -> Unit = {}
) {
    // Zero elevation plus a 1dp grey border gives a flat, outlined card with 8dp rounded corners.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = white,
        border = BorderStroke(1.dp, grey_border),
        elevation = 0.dp
    ) {
        // SpaceBetween spreads the two stat columns and the button evenly across the padded width.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.referrals_1),
                    color = grey3,
                    style = body3
                )
                // Shows the plain integer count in the theme's primary colour, for example "3".
                Text(
                    text = "$totalReferrer",
                    color = MaterialTheme.colors.primary,
                    style = body2
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.words_earned),
                    color = grey3,
                    style = body3
                )
                Text(
                    text = "$totalWords",
                    color = MaterialTheme.colors.primary,
                    style = body2
                )
            }
            // The caller's lambda is used directly as onClick, so sharing logic such as onShare
            // lives outside this card.
            Button(
                onClick = onShareClicked,
                modifier = Modifier.padding(0.dp)
            ) {
            }
        }
    }
}

/**
 * Centred empty state: a 64dp icon, a heading and an explanatory line.
 */
@Composable
private fun ReferrerEmptyPlaceholder(onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painter = painterResource(id = R.drawable.ic_referrer_placeholder),
            contentDescription = "",
            modifier = Modifier.size(64.dp),
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(R.string.no_referrals_yet),
            color = black,
            style = subtitle1,
            modifier = Modifier.padding(8.dp)
        )
        // TextAlign.Center is copied into caption2 so wrapped lines stay centred, and the 24dp
        // side padding makes the text wrap narrower than the column.
        Text(
            text = stringResource(R.string.your_referrals_will_show_up),
            color = black.copy(alpha = 0.6f),
            style = caption2.copy(
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(vertical = 8.dp, horizontal = 24.dp)
        )
    }
}

/**
 * Sends plain text through ACTION_SEND, so any app that accepts text/plain can receive the
 * message.
 */
internal fun onShare(context: Context, referrerLink: String) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        // The message and link are joined with "\n\n", giving "<message>", a blank line, then
        // "<link>".
        putExtra(
            Intent.EXTRA_TEXT,
            context.getString(R.string.check_out_syrono_the_ai_mobile_keyboard_that_offers_advanced_features_such_as_grammar_fixes_translation_lanlatec_and_chatgpt_integration_to_assist_you_with_various_writing_assistance) + "\n\n" + referrerLink
        )
        type = "text/plain"
    }
    // Wrapping the intent in a chooser with a null title makes the system share sheet appear on
    // every call, instead of going straight to a remembered default app.
    context.startActivity(Intent.createChooser(shareIntent, null))
}
