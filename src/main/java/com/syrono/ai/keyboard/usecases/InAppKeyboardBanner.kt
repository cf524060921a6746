/*
 * Shows a star-rating banner in the keyboard's smartbar area. Each chosen rating goes to analytics
 * and to the rating manager. Five stars swaps the stars for a store button. Any other rating shows
 * a thank-you line and starts a five-second countdown that dismisses the banner.
 * InAppKeyboardBanner keeps its state in remembered Compose state: the rating, the store-mode
 * flag, the thank-you flag and the running countdown job. CtaButton draws the store button, and
 * rateUsComponentAction builds that button's click handler. The close icon, the countdown and the
 * store button all dismiss the banner through the caller's onCancel.
 */
package com.syrono.ai.keyboard.usecases

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.gowtham.ratingbar.RatingBar
import com.gowtham.ratingbar.RatingBarStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws a rounded card in the primary color with an 18dp icon and a white caption centered in a
 * row, and the whole card is the click target. The icon argument is passed to painterResource, so
 * it must be a drawable resource id.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CtaButton(modifier: Modifier,title:String,icon: Int,onClick:()->Unit){
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = PRIMARY_COLOR,
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(18.dp),
                painter = painterResource(icon),
                contentDescription = ""
            )
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = title,
                style = caption3,
                color = white
            )
        }
    }
}
/**
 * The stars call onCancel themselves only through the countdown job, and the store button calls it
 * through rateUsComponentAction.
 */
@Composable
fun InAppKeyboardBanner(onCancel:()->Unit) {
    val context = LocalContext.current
    // The manager is read through a property delegate on the context, so it is resolved when first
    // used in this composition rather than passed in.
    val inAppRatingManager by context.inAppRatingManager()

    // The text, background and icon colors all come from the keyboard theme's candidate-word
    // style, so the banner follows the active keyboard theme.
    val smartbarCandidate =
        SyroNoImeTheme.style.get("smartbar-candidate-word")
    val rating = remember { mutableStateOf(0f) }
    // Nothing in this function sets this back to false, so after a five-star rating the banner
    // stays in store mode until it is dismissed.
    val isPlayStoreRateUsButtonShown = remember {
        mutableStateOf(false)
    }
    val scope = rememberCoroutineScope()
    // The countdown job sets this to true and nothing resets it, so the thank-you line stays
    // visible once the first non-five rating is given.
    var thanksText = remember { mutableStateOf(false) }
    // Holds the most recent countdown so a newer rating can cancel it, and stays null until the
    // first non-five rating.
    val jobState = remember { mutableStateOf<Job?>(null) }
    // Keyed on Unit, so the view event fires once each time the banner enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        Analytics.track("view_in_app_rating_keyboard", null)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(smartbarCandidate.background.solidColor())

    ) {
        Box(modifier = Modifier.padding( horizontal = 16.dp, vertical = 4.dp)) {
            if (!isPlayStoreRateUsButtonShown.value) {
                Column(verticalArrangement = Arrangement.Top) {
                    Text(
                        modifier = Modifier.padding(bottom = 4.dp),
                        text = stringResource(R.string.how_would_you_rate_syrono),
                        color = smartbarCandidate.foreground.solidColor(),
                        style = body2.copy(fontSize = 16.sp)
                    )
                    // Every change is tracked and submitted, including a repeat of the same value.
                    // The value goes to the manager as it.toInt(), which drops any fraction, so
                    // 3.5 would be sent as 3. Only an exact 5f switches to store mode, and that
                    // path starts no countdown.
                    RatingBar(
                        value = rating.value,
                        onValueChange = {
                            rating.value = it
                            val ratingValue = it
                            Analytics.track(
                                "click_in_app_rating_keyboard",
                                mapOf("rating" to "$ratingValue")
                            )
                            inAppRatingManager.submitRating(it.toInt(), "keyboard")

                            if (it == 5f) {
                                isPlayStoreRateUsButtonShown.value = true
                            } else {
                                // Restart the auto-dismiss countdown on every new rating
                                scope.launch {
                                    // Waits until the old countdown has fully stopped before
                                    // starting a new one, so only one runs at a time. For example,
                                    // rating 2 and then rating 4 three seconds later cancels the
                                    // first job mid-delay, and the banner closes five seconds
                                    // after the 4.
                                    jobState.value?.cancelAndJoin()
                                    jobState.value = scope.launch(Dispatchers.IO) {
                                        thanksText.value = true
                                        delay(5000)
                                        // A later five-star rating does not cancel the running
                                        // job, so this check stops the countdown from closing the
                                        // banner once the user has moved to five stars.
                                        if (rating.value != 5f) {
                                            onCancel()
                                        }
                                    }
                                }
                            }
                        },
                        onRatingChanged = {},
                        size = 30.dp,
                        style = RatingBarStyle.Stroke()
                    )
                    if (thanksText.value) {
                        Text(
                            modifier = Modifier.padding(top = 4.dp),
                            text = stringResource(R.string.thanks_for_your_rating),
                            color = smartbarCandidate.foreground.solidColor(),
                            style = caption2.copy(fontSize = 12.sp)
                        )
                    }

                }
            } else {
                // Store mode: a single full-width button that replaces the stars, the title and
                // the thank-you line.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CtaButton(
                        icon = R.drawable.ic_playstore,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp, end = 32.dp,
                                top = 2.dp, bottom = 2.dp
                            ),
                        title = stringResource(R.string.rate_on_play_store),
                        onClick = rateUsComponentAction(context, onCancel)
                    )

                }


            }
        }
        // The icon is aligned to the outer box's top-end corner and drawn over the content, so it
        // is available in both the rating mode and the store mode.
        Icon(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(24.dp)
                .clickable { onCancel() },
            painter = painterResource(R.drawable.ic_close_circle),
            contentDescription = "close",
            tint = smartbarCandidate.foreground.solidColor()
        )
    }
}

/**
 * The "rate on Play Store" button of the keyboard's rating banner: opens the app's store page in a
 * new task (the keyboard has no activity of its own) and closes the banner.
 */
fun rateUsComponentAction(context: Context, onCancel: () -> Unit): () -> Unit = {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        // This throws ActivityNotFoundException when no installed app handles the market scheme.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // The toast shows the exception's own message, and the banner is closed after this whether
        // or not the store page opened.
        Toast.makeText(context, e.localizedMessage, Toast.LENGTH_LONG).show()
    }
    onCancel()
}
