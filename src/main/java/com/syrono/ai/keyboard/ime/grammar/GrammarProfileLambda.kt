/*
 * Supplies two composable text pieces for the grammar feature: a profile name label with default
 * styling, and a hint drawn in headline5.
 */
package com.syrono.ai.keyboard.ime.grammar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.headline5

object GrammarProfileLambda {

    @Composable
    fun profileName() {
        Text(
            text = stringResource(id = R.string.grammar_profile_name),
        )
    }

    @Composable
    fun enterTextHint() {
        // The hint uses black at 40% alpha, so it is fainter than regular text.
        Text(
            text = stringResource(id = R.string.enter_your_text_here_grammar_advance),
            color = black.copy(alpha = 0.4f),
            style = headline5,
        )
    }
}
