/*
 * Shows the screen confirming that setup finished. SetupSuccessScreen puts SuccessContainer into a
 * FlorisScreen content slot. The container stacks a header, a one-shot Lottie animation from the
 * "setup_success.json" asset and a closing message, all centred in one column.
 */
package com.syrono.ai.keyboard.app.signIn

import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.SyroNoHeaderWithIcon

@Composable
fun SetupSuccessScreen() {
    FlorisScreen {
        content {
            SuccessContainer()
        }
    }
}

@Composable
fun SuccessContainer() {
    // The composition loads asynchronously, so the delegated value is null until the asset is
    // parsed, and the animation draws nothing until then.
    val lottieComposition by rememberLottieComposition(LottieCompositionSpec.Asset("setup_success.json"))
    Column(
        modifier = Modifier.padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SyroNoHeaderWithIcon(fontSize = 20.sp)
        // Plays once at normal speed inside a fixed 160dp square with 16dp padding around it.
        LottieAnimation(
            composition = lottieComposition,
            modifier = Modifier
                .padding(16.dp)
                .width(160.dp)
                .height(160.dp),
            isPlaying = true,
            speed = 1f,
            iterations = 1
        )
        // Final message, taken from a string resource and set in the theme's h4 style.
        Text(
            text = stringResource(id = R.string.you_re_all_set),
            style = MaterialTheme.typography.h4
        )
    }
}
