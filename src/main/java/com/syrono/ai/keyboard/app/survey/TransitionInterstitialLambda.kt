/*
 * Two callable UI pieces for the survey flow hold an asset value and a message fixed at
 * construction, and draw them when invoked as composables. The first stacks a looping Lottie
 * animation, loaded from an asset path, above a centered semibold message in a horizontally padded
 * column. The second emits a small white diamond icon and then white message text into a caller's
 * row. It drops the icon when its first value equals a string resource.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.white

class TransitionInterstitialLambda(
    private val lottieAsset: String,
    private val message: String,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The composition is remembered and keyed on the asset spec, so recomposition does not
            // reload it; the delegated value stays null until the asset has loaded.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset(lottieAsset))
            // Size is applied before padding, so the 24dp bottom padding comes out of the 200dp
            // box and leaves a 200x176dp drawing area; it plays at 0.9 speed and loops
            // indefinitely.
            LottieAnimation(
                composition, modifier = Modifier
                    .size(200.dp)
                    .padding(bottom = 24.dp), speed = 0.9f,
                iterations = LottieConstants.IterateForever
            )
            // Uses the material3 Text styled with the theme's headlineSmall typography.
            Text(
                text = message,
                color = TextPrimary,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )
        }

    }
}

class TransitionInterstitialLambdaForPrem(
    private val lottieAsset: String,
    private val message: String,
) {
    /**
     * Emits the icon and text straight into the caller's row, so they sit side by side in that
     * row's layout.
     */
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {

        // The diamond icon is left out when the value is the "no API key found" text.
        if (lottieAsset != stringResource(R.string.no_api_key_found)) {
            Icon(
                painter = painterResource(id = R.drawable.ic_diamond), contentDescription = "upgrade",
                modifier = Modifier.size(14.dp),
                tint = white
            )
        }

        // The 4dp start padding separates the text from the icon, and it still applies when the
        // icon is left out.
        androidx.compose.material.Text(
            text = message,
            modifier = Modifier.padding(start = 4.dp),
            color = white,
            style = body2,
        )
    }
}
