/*
 * Holds a composable lambda that renders the localized reset text in body style.
 */
package com.syrono.ai.keyboard.app.home.typing

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black

/**
 * The explicit color takes precedence over any content color the enclosing component supplies.
 */
internal val ResetLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.reset),
        color = black,
        style = MaterialTheme.typography.bodyMedium
    )
}
