/*
 * Draws a rating panel in which a row of five emoji buttons reports the tapped position through
 * onRatingChanged. The caller passes the chosen value back in as rating, and that value decides
 * both the emoji images and the follow-up block below them. Ratings 1 to 4 lead to a feedback
 * prompt whose button calls onFeedbackClicked, a rating of 5 leads to a store prompt whose button
 * calls rateOnPlayStoreClicked, and any other value shows neither block. CtaButton supplies the
 * rounded, primary-coloured card that both prompts use. The panel holds no state of its own, so it
 * changes only when the caller recomposes it with a new rating.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.app.apptheme.headline6
import com.syrono.ai.keyboard.app.apptheme.white

/**
 * Stateless rating sheet in which rating is handled as -1 for no choice yet or 1 to 5, with the
 * caller storing whatever onRatingChanged reports. The context parameter defaults to the
 * composition's context and is read only to build the thank-you toast text and show it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RateUsComponent(
    context: Context = LocalContext.current,
    rating: Int,
    onRatingChanged: (Int) -> Unit,
    onClose: () -> Unit,
    rateOnPlayStoreClicked: () -> Unit,
    onFeedbackClicked: () -> Unit,
) {
    // Fills the full width and 56 percent of the available height on a white background, centring
    // every child horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.56f)
            .background(white),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Close control aligned to the end edge; a tap only forwards to onClose, so actually
        // dismissing the panel is left to the caller.
        IconButton(
            onClick = {
                onClose.invoke()
            },
            modifier = Modifier.align(Alignment.End),
        ) { }

        // The heading carries larger bottom padding than its other sides to separate it from the
        // emoji row.
        Text(
            color = black,
            text = stringResource(R.string.please_rate_syrono),
            style = headline6,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        )
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            // i is the 1-based position of each emoji, and a tap reports that position, so
            // onRatingChanged only ever receives values 1 to 5 from this row.
            for (i in 1..5) {
                IconButton(
                    onClick = { onRatingChanged(i) },
                ) {
                    // The image for position i depends on the current rating. A rating of -1 greys
                    // all five emoji. A rating r from 1 to 4 shows yellow emoji r at positions 1
                    // to r and each later position's own grey emoji. Any other value, such as 5,
                    // makes all five positions show the yellow fifth emoji. For example, rating 3
                    // gives yellow emoji 3 at positions 1 to 3, grey 4 at position 4 and grey 5 at
                    // position 5. An unspecified tint keeps the drawables' own colours.
                    Icon(
                        painter = painterResource(
                            id = when (rating) {
                                -1 -> when (i) {
                                    1 -> R.drawable.rating_emoji_1_grey
                                    2 -> R.drawable.rating_emoji_2_grey
                                    3 -> R.drawable.rating_emoji_3_grey
                                    4 -> R.drawable.rating_emoji_4_grey
                                    else -> R.drawable.rating_emoji_5_grey
                                }

                                1 -> when (i) {
                                    1 -> R.drawable.rating_emoji_1_yellow
                                    2 -> R.drawable.rating_emoji_2_grey
                                    3 -> R.drawable.rating_emoji_3_grey
                                    4 -> R.drawable.rating_emoji_4_grey
                                    else -> R.drawable.rating_emoji_5_grey
                                }

                                2 -> when (i) {
                                    1, 2 -> R.drawable.rating_emoji_2_yellow
                                    3 -> R.drawable.rating_emoji_3_grey
                                    4 -> R.drawable.rating_emoji_4_grey
                                    else -> R.drawable.rating_emoji_5_grey
                                }

                                3 -> when (i) {
                                    1, 2, 3 -> R.drawable.rating_emoji_3_yellow
                                    4 -> R.drawable.rating_emoji_4_grey
                                    else -> R.drawable.rating_emoji_5_grey
                                }

                                4 -> when (i) {
                                    1, 2, 3, 4 -> R.drawable.rating_emoji_4_yellow
                                    else -> R.drawable.rating_emoji_5_grey
                                }

                                else -> R.drawable.rating_emoji_5_yellow
                            },
                        ),
                        contentDescription = "Rating",
                        modifier = Modifier
                            .size(56.dp)
                            .height(56.dp)
                            .width(56.dp)
                            .padding(8.dp)
                            .background(Color.Transparent),
                        tint = Color.Unspecified,
                    )
                }
            }
        }
        // The range check excludes -1, so no prompt appears before a choice, and it excludes 5,
        // which has its own branch below.
        if (rating in 1..4) {
            Text(
                color = black.copy(alpha = 0.6f),
                text = stringResource(R.string.could_you_tell_us_what_went_wrong_please_share_a_feedback_mail_with_us_and_we_ll_definitely_help),
                style = body2.copy(textAlign = TextAlign.Center),
                modifier = Modifier.padding(16.dp),
            )
            // The feedback button just forwards to onFeedbackClicked, so the caller decides what
            // opens.
            CtaButton(
                icon = R.drawable.ic_feedback_chat,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                title = stringResource(R.string.share_feedback),
                onClick = { onFeedbackClicked.invoke() },
            )
            // Tapping this surface first calls onClose and then shows a short thank-you toast
            // using the passed context.
            Surface(
                onClick = {
                    onClose()
                    Toast.makeText(context, context.getString(R.string.thanks_for_the_feedback), Toast.LENGTH_SHORT).show()
                },
                color = Color.Unspecified,
            ) { }
        } else if (rating == 5) {
            // A top rating instead asks for a store review, with the same text styling and padding
            // as the feedback prompt.
            Text(
                color = black.copy(alpha = 0.6f),
                text = stringResource(R.string.that_s_awesome_could_you_rate_syrono_on_play_store_as_well_it_will_help_other_users_find_syrono_too),
                style = body2.copy(textAlign = TextAlign.Center),
                modifier = Modifier.padding(16.dp),
            )
            CtaButton(
                icon = R.drawable.ic_playstore,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                title = stringResource(R.string.rate_on_play_store),
                onClick = { rateOnPlayStoreClicked.invoke() },
            )
            // Same close-then-thank behaviour as in the low-rating branch, so both branches end
            // the same way.
            Surface(
                onClick = {
                    onClose()
                    Toast.makeText(context, context.getString(R.string.thanks_for_the_feedback), Toast.LENGTH_SHORT).show()
                },
                color = Color.Unspecified,
            ) { }
        }
    }
}

/**
 * Clickable card that lays out an icon followed by white caption text, centred in a row with 12dp
 * inner padding and 12dp rounded corners. The icon must be a drawable resource id because it is
 * passed straight to painterResource. The caller's modifier is applied to the card itself, so
 * outer spacing comes from the call site, as in the 16dp and 8dp padding used above.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CtaButton(
    modifier: Modifier,
    title: String,
    icon: Int,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        backgroundColor = PRIMARY_COLOR,
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(12.dp),
        ) {
            // The icon is fixed at 24dp whatever the source drawable size, and the title gets 16dp
            // start padding to keep it clear of the icon.
            Image(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
            )
            Text(
                color = white,
                text = title,
                style = caption1,
                modifier = Modifier.padding(start = 16.dp),
            )
        }
    }
}
