/*
 * Shows a modal error dialog for a failed API key, turning the raw error text into a friendlier
 * message. ApiKeyErrorComponent sorts the message by substrings into a replacement text, a heading
 * and an optional help video, then builds the layout inside ErrorAlertDialog. ErrorAlertDialog
 * supplies only the platform dialog and a width-capped white rounded surface. The caller's
 * onDismiss is wired to both the system dismiss request and the OK button, so the caller decides
 * when the dialog leaves composition.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.signIn.HyperlinkText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dev.patrickgold.jetpref.material.ui.JetPrefAlertDialogDefaults

@Composable
fun ApiKeyErrorComponent(errorMessage: String, onDismiss: () -> Unit) {
    // Messages that match neither branch below are shown unchanged; these locals are recomputed on
    // every recomposition from errorMessage, so they need no remembered state.
    var errorString = errorMessage
    var showVideo: Boolean = false
    // An empty message is treated like an invalid key, so the user never sees a blank body.
    if (errorMessage.contains("Incorrect API key") || errorMessage.isEmpty()) {
        errorString = stringResource(id = R.string.the_api_key_you_provided_is_not_working_there)
    } else if (errorMessage.contains("API key has either exhausted") || errorMessage.contains("exceeded your current quota")) {
        // For example, "You exceeded your current quota" skips the first branch, lands here, gets
        // the quota text and turns on the video link.
        errorString = stringResource(id = R.string.it_seems_that_the_api_key_you_provided)
        showVideo = true
    }

    // getString returns whatever value is active in Remote Config when this composes, so a newly
    // activated video id appears on the next recomposition.
    val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    val apiErrorVideoId = firebaseRemoteConfig.getString("frc_api_error_video_id")

    ErrorAlertDialog(
        onDismiss = onDismiss,
        modifier = Modifier,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Filled.Info,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.Red,
                    )

                    // The heading is chosen separately from the body: a connection failure gets
                    // its own title, and every other message, quota errors included, gets the
                    // generic "won't work" title.
                    Text(
                        text = if (errorMessage.contains("Error Connecting Server")) stringResource(
                            id = R.string.error_submitting_the_key
                        ) else stringResource(id = R.string.uh_oh_this_key_won_t_work),
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.subtitle1.copy(
                            color = Color.Black,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

                // The chosen body text is passed to HyperlinkText together with the billing page
                // address, so that text can carry a tappable link.
                HyperlinkText(
                    modifier = Modifier
                        .padding(top = 16.dp, start = 0.dp, end = 16.dp, bottom = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    fullText = errorString,
                    hyperLinks = listOf("https://platform.openai.com/account/billing/overview"),
                    hyperLinkType = listOf("https://platform.openai.com/account/billing/overview"),
                    fontSize = MaterialTheme.typography.body1.fontSize,
                    textAlign = TextAlign.Center
                )

                // Besides the system dismiss request, this button is the dialog's own way to
                // close; it only calls onDismiss, and the caller must stop composing the dialog.
                FloatingActionButton(
                    onClick = { onDismiss() },
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(48.dp)
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = MaterialTheme.colors.secondary,
                ) {
                    Text(text = stringResource(id = android.R.string.ok))
                }

                // Only the quota or exhausted-key branch sets this, so the video button never
                // shows for invalid-key or connection errors.
                if (showVideo) {
                    Box(
                        modifier = Modifier
                            .padding(top = 12.dp, bottom = 12.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // apiErrorVideoId comes from Remote Config and is passed through without
                        // checks; YoutubeButton handles it as given.
                        YoutubeButton(
                            modifier = Modifier.align(Alignment.Center),
                            videoId = apiErrorVideoId,
                            title = stringResource(id = R.string.how_to_get_paid_api_key)
                        )
                    }
                }
            }

        }
    )
}

/**
 * Generic wrapper that gives any content the app's error dialog frame; the content lambda draws
 * its own padding and layout.
 */
@Composable
fun ErrorAlertDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    // onDismissRequest fires on back press or a tap outside under default dialog properties, and
    // it goes to the same callback as the OK button.
    Dialog(onDismissRequest = onDismiss) {
        // The width is capped at the JetPref alert dialog maximum, so the dialog matches the app's
        // other dialogs on wide screens.
        Surface(
            modifier = modifier.widthIn(max = JetPrefAlertDialogDefaults.MaxDialogWidth),
            shape = RoundedCornerShape(8.dp),
            color = Color.White
        ) {
            content()
        }
    }
}
