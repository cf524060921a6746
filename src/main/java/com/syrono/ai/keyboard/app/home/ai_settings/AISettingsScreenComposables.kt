package com.syrono.ai.keyboard.app.home.ai_settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.body1

/**
 * A composable function that represents a spacer with a height of 8.dp.
 */
@Composable
fun LazyItemScope.SpacerHeight8() {
    // The LazyItemScope receiver is unused by the body; it only limits calls to lazy list item
    // content.
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * A composable function that represents a spacer with a height of 16.dp.
 */
@Composable
fun LazyItemScope.SpacerHeight16() {
    // Same receiver rule as SpacerHeight8.
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * A composable function that displays the prompt to make a first grammar instruction.
 */
@Composable
fun AnimatedVisibilityScope.MakeYourFirstInstructionGrammarText() {
    // Callable only inside AnimatedVisibility content; the text is drawn black at 60% opacity and
    // centred.
    Text(
        text = stringResource(id = R.string.make_your_first_instruction_grammar),
        modifier = Modifier.padding(bottom = 8.dp),
        color = black.copy(alpha = 0.6f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Composable function to display the prompt to make a first custom tone.
 */
@Composable
fun AnimatedVisibilityScope.MakeYourFirstCustomToneText() {
    // Uses the app theme's body1 instead of MaterialTheme bodyLarge, unlike the grammar prompt.
    Text(
        text = stringResource(id = R.string.make_your_first_custom_tone),
        modifier = Modifier.padding(bottom = 8.dp),
        color = black.copy(alpha = 0.6f),
        textAlign = TextAlign.Center,
        style = body1
    )
}

/**
 * A composable function that displays a title for creating a custom tone.
 */
@Composable
fun AnimatedVisibilityScope.CreateCustomToneTitle() {
    // The Row holds a single Text, so its arrangement and alignment apply to that title alone.
    Row(modifier = Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(id = R.string.create_custom_tone),
            color = grey900,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}

/**
 * A composable function that displays the example tones hint.
 */
@Composable
fun EgAngrySarcasticText() {
    // Has no receiver and no styling arguments, so it takes the surrounding text style.
    Text(stringResource(id = R.string.eg_angry_sarcastic))
}
