/*
 * Provides composable lambdas for the grammar profile screen. profileLambdaA maps a ProfileState
 * to a padded status message inside animated content. submitButtonLabel switches a submit button's
 * content between a spinner and a text label.
 */
package com.syrono.ai.keyboard.ime.grammar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.white

val profileLambdaA: @Composable AnimatedContentScope.(targetState: ProfileState) -> Unit = { targetState ->

    when (targetState) {

        is ProfileState.Loading -> {
            Text(modifier = Modifier
                .padding(20.dp)  , color = Color.Black, text = "Loading...", style = body1)
        }
        is ProfileState.Error -> {
            Text(modifier = Modifier
                .padding(20.dp)  , color = Color.Black, text = "Oops! An error occurred.", style = body1)
        }
        is ProfileState.Success -> {
            // Success shows text only when data is null; a Success with data, and any state not
            // matched above, draws nothing here.
            if (targetState.data == null) {
                Text(modifier = Modifier
                    .padding(20.dp)  , color = Color.Black, text = "No data found.", style = body1)
            }
        }
        else -> {}
    }
}

/**
 * Draws nothing for any receiver.
 */
val profileLambdaB: @Composable Any.() -> Unit = {
        }

/**
 * A 28dp white spinner replaces the text while isLoading is true, so the button shows one or the
 * other.
 */
val submitButtonLabel: @Composable (Boolean) -> Unit = { isLoading ->
    if (isLoading) {
        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = white)
    } else {
        Text(text = stringResource(id = R.string.submit), modifier = Modifier, color = Color.White,
            style = body1
        )
    }
}
