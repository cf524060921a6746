/*
 * Renders a prompts settings screen where the user can create custom tones.
 * AIRewriteSettingsScreen owns two remembered values: whether the add sheet is showing and which
 * video id it offers. Tapping the add row in CustomToneContainer sets the video id, then opens
 * AddPromptBottomSheet. The sheet's Create button returns the typed name, which is appended to the
 * tones preference, de-duplicated, and followed by closing the sheet. The close icon only hides
 * the sheet and saves nothing.
 */
package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.grey3
import com.syrono.ai.keyboard.app.apptheme.grey6
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.home.openYouTubeVideo
import com.syrono.ai.keyboard.app.prompts_libs.AITaskYouTubeButtonComponent
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * Top-level screen that wires the add-tone sheet to the tones preference; all interaction state
 * lives in remember inside content, so it resets whenever the content leaves composition.
 */
@Composable
fun AIRewriteSettingsScreen() {
    FlorisScreen {
        title = stringRes(R.string.prompts)

        content {
            var showAddPromptBottomSheet by remember { mutableStateOf(false) }
            // Starts empty, which keeps the sheet's learn-more button hidden until the add-new
            // click assigns an id.
            var videoId by remember { mutableStateOf("") }

            // The sheet is composed only while the flag is true; both dismiss and add clear the
            // flag, which also discards the sheet's own typed-name state.
            if (showAddPromptBottomSheet) {
                AddPromptBottomSheet(
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding(),
                    onDismiss = {
                        showAddPromptBottomSheet = false
                    },
                    onAddTone = { toneName ->
                        if (toneName.isNotEmpty()) {
                            // Entries are stored as %tone;name;_, so typing Formal adds
                            // "%tone;Formal;_"; the ";" is passed as the second argument to add.
                            prefs.glide.tones.add("%tone;$toneName;_", ";")
                            // Reads the list back and writes its distinct copy, so creating Formal
                            // twice leaves one entry, kept at its first position.
                            prefs.glide.tones.set(prefs.glide.tones.get().distinct())
                        }
                        showAddPromptBottomSheet = false
                    },
                    videoId = videoId
                )
            }

            Column(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                BasePromptContainer()

                // Assigns the video id before raising the flag, so the sheet composes with the
                // learn-more button already available.
                CustomToneContainer(onAddNewClick = {
                    videoId = "mlh_ka80QQk"
                    showAddPromptBottomSheet = true
                })
            }
        }
    }
}

/**
 * The caller decides visibility: Create only hands the name to onAddTone and does not close or
 * clear itself, and the close icon only calls onDismiss.
 */
@Composable
fun AddPromptBottomSheet(
    modifier: Modifier,
    onDismiss: () -> Unit,
    videoId: String,
    onAddTone: (String) -> Unit
) {
    // Local to the sheet, so each time the sheet is composed again the field starts empty.
    var toneName by remember { mutableStateOf("") }

    Column(
        modifier = modifier.padding(start = 16.dp, top = 44.dp, end = 16.dp, bottom = 24.dp)
    ) {
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.create_custom_tone),
                style = MaterialTheme.typography.h6,
                color = grey900
            )

            // The weighted spacer takes the leftover width, pushing the close button to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))

            IconButton(
                onClick = onDismiss
            ) {
                Icon(
                    tint = grey900,
                    painter = painterResource(id = R.drawable.ic_floris_close),
                    contentDescription = "",
                )
            }
        }

        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(R.string.enter_tone_name),
            style = MaterialTheme.typography.body1
        )

        // Transparent indicator colours plus the grey6 background give a filled field with no
        // underline.
        TextField(
            value = toneName,
            onValueChange = {
                toneName = it
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = body1,
            placeholder = {

            },
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = Color.Transparent,
                backgroundColor = grey6,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            )
        )

        Text(
            modifier = Modifier.padding(vertical = 12.dp),
            text = stringResource(R.string.custom_tones_will_show_up_in_the_word_tone_section),
            color = grey3,
            style = MaterialTheme.typography.body1
        )

        // isNotEmpty allows a name made only of spaces, such as " ", to enable Create; the
        // caller's isNotEmpty check lets it through as well.
        val enabled = toneName.isNotEmpty()

        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            // Corner size given in percent
            shape = RoundedCornerShape(16),
            enabled = enabled,
            onClick = {
                onAddTone(toneName)
            },
            content = {
                Text(
                    text = stringRes(R.string.create),
                    style = MaterialTheme.typography.button
                )
            }
        )

        // Read during composition because CompositionLocal values cannot be read inside the
        // onClick lambda.
        val context = LocalContext.current

        // Shown only when the caller supplied a non-empty video id.
        if (videoId.isNotEmpty()) AITaskYouTubeButtonComponent(
            modifier = Modifier.padding(top = 8.dp),
            onClick = {
                openYouTubeVideo(videoId, context)
            },
            label = stringResource(R.string.learn_more_about_custom_tone)
        )
    }
}

/**
 * Stateless row with a heading and an add-new item; a click anywhere on the item only forwards to
 * onAddNewClick.
 */
@Composable
fun CustomToneContainer(
    onAddNewClick: () -> Unit
) {
    // The 72dp start padding indents the text block, and the weighted column keeps the add item at
    // the row's end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 72.dp, top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(R.string.custom_tones),
                style = subtitle1
            )

            Text(
                text = stringResource(R.string.add_custom_tones_to_word_tone),
                style = body2.copy(
                    color = Color.Black.copy(alpha = 0.5f)
                )
            )
        }

        // padding comes before clickable in the chain, so the 8dp horizontal margin lies outside
        // the tap area.
        Surface(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clickable {
                    onAddNewClick()
                },
            color = Color.Unspecified,
            content = {
                ListItem(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    leadingContent = {
                        Icon(
                            painter = painterResource(R.drawable.ic_baseline_add_circle_outline),
                            contentDescription = null
                        )
                    },
                    headlineContent = {
                        Text(
                            text = stringResource(id = R.string.add_new),
                            style = subtitle1
                        )
                    }
                )
            }
        )
    }
}
