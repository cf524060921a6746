/*
 * Draws a full-width Compose banner with an emoji, a message containing the formatted
 * freeAllowedTokens count, an Upgrade button and a dismiss icon. The caller supplies the count and
 * both callbacks. The banner keeps no state of its own and only forwards clicks to onUpgrade and
 * onCancel. It sends one analytics event when it enters composition. JvmName fixes the generated
 * Java class name for this file's top-level function.
 */
@file:JvmName("MigrateNoPlanUserManagerKt")

package com.syrono.ai.keyboard.usecases

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.FUSCHIA100
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.caption4
import com.syrono.ai.keyboard.app.apptheme.headline1
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.ime.theme.LocalConfig
import app.country.NumberFormatter

@Composable
fun MigrateUserKeyboardBanner(
    context: Context,
    freeAllowedTokens: Long,
    onCancel: () -> Unit,
    onUpgrade: () -> Unit,
) {
    // Keyed on Unit, so the event fires once per entry into composition and not on each
    // recomposition; if the banner leaves and later returns, it fires again.
    LaunchedEffect(Unit) {
        Analytics.track("no_plan_users_banner_shown", null)
    }

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(PRIMARY_COLOR), contentAlignment = Alignment.TopStart) {
        // SpaceBetween pushes the message group to the start and the action group to the end, with
        // 12dp of horizontal padding on each side.
        Row(modifier = Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
        ) {

            // The weights split the width 65 to 35, so a 360dp row minus 24dp of padding gives
            // about 218dp for the message and 118dp for the actions.
            Row(modifier = Modifier.weight(.65f,  ), verticalAlignment = Alignment.CenterVertically) {
                // The emoji is white in night theme and black otherwise, read from LocalConfig.
                Text("\ud83c\udf81", style = headline1.copy(fontSize = 24.sp), color = if(LocalConfig.current.isNightTheme) Color.White else Color.Black)
                // freeAllowedTokens goes through NumberFormatter.toDisplayString before filling the
                // string's placeholder.
                Text(
                    context.getString(
                        R.string.get_chatgpt_features_ask_chatgpt_word_tone_and_grammar_fix_free_for_upto_x_words,
                        NumberFormatter.toDisplayString(freeAllowedTokens)
                    ), modifier = Modifier.padding(6.dp), style = caption4, color = white
                )

            }

            Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(.35f,  )) {
                // widthIn caps the button at 90dp so it leaves room for the dismiss icon beside
                // it.
                Button(
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = FUSCHIA100,
                    ),
                    modifier = Modifier
                        .padding(0.dp)
                        .widthIn(max = 90.dp),
                    contentPadding = PaddingValues(6.dp),
                    onClick = onUpgrade
                ) {

                    // Bold 12sp white label on the FUSCHIA100 background.
                    Text(
                        text = "Upgrade",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = white
                    )
                }
                // size fixes a 20dp square. The 4dp start padding sits inside it, so the later
                // width(20.dp) is clamped to 16dp of content. align(Top) lifts the icon above the
                // row's centre line.
                IconButton(
                    modifier = Modifier
                        .size(20.dp)
                        .padding(start = 4.dp)
                        .width(20.dp)
                        .align(Alignment.Top),
                    onClick = onCancel,
                ) {
                    // The image fills the button, and its content description comes from the
                    // dismiss string resource.
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(R.drawable.ic_times_circle),
                        contentDescription = stringResource(R.string.dismiss),
                    )
                }
            }
        }
    }

}
