/*
 * Lays out the survey's opening slide and the profile summary's call-to-action button as Compose
 * UI. The slide stacks a Lottie animation, a headline and subline, three check-marked chips and a
 * continue button. Two weighted spacers share the spare height so the middle block floats between
 * the top edge and the button. Both composables pass taps straight to the caller's onContinue.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600

/**
 * Needs a bounded height from its parent, since the weighted spacers can only share out space when
 * the column's maximum height is finite.
 */
@Composable
fun SurveyIntroSlideLambda(onContinue: () -> Unit) {
    // The composition loads asynchronously from the assets, so it is null on early frames and
    // LottieAnimation draws nothing until it arrives.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("survey_intro.lottie"))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one above the button both take weight 1f, so any leftover height is
        // split evenly between them.
        Spacer(modifier = Modifier.weight(1f))
        // Scale is a draw-time transform applied after sizing, so the animation takes 260dp in
        // layout but is drawn about 260 × 1.4 = 364dp wide, spilling past its bounds; the bottom
        // padding sits inside the scaled layer and grows with it.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .width(260.dp)
                .height(260.dp)
                .scale(1.4f)
                .padding(bottom = 32.dp),
        )
        Text(
            text = stringResource(id = R.string.let_s_get_to_know_you_better),
            modifier = Modifier.padding(bottom = 8.dp),
            color = TextPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            text = stringResource(id = R.string.and_make_syrono_truly_yours),
            color = TextSecondary,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        // Intro chips, each with a check icon
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(top = 16.dp),
        ) {
            // Each resolved string yields one row, so adding a chip means adding a resource to
            // this list.
            listOf(
                stringResource(id = R.string.survey_intro_chip_1),
                stringResource(id = R.string.survey_intro_chip_2),
                stringResource(id = R.string.survey_intro_chip_3),
            ).forEach { chipText ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Check,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = PURPLE_600,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = chipText,
                        color = TextSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // UI tests find this button by its test tag, so renaming the tag breaks those lookups.
        CtButton(
            onClick = onContinue,
            text = stringResource(id = R.string.continue_button),
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .testTag("survey_continue_button"),
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/** Call-to-action button shown on the profile summary. */
@Composable
fun ProfileSummaryCta(onContinue: () -> Unit) {
    // Bottom padding comes before height, so the 56dp height applies inside it and the whole
    // element measures 56 + 24 = 80dp tall.
    CtButton(
        onClick = onContinue,
        text = stringResource(id = R.string.survey_summary_cta),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
            .height(56.dp)
            .testTag("survey_summary_cta"),
    )
}
