/*
 * Holds a composable lambda that renders the localized typing-suggestions section heading as lazy
 * list item content.
 */
package com.syrono.ai.keyboard.app.home.typing

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * Unlike AdvancedLabel it has no top padding, only 6dp below, so it sits directly against whatever
 * comes before it in the list.
 */
internal val TypingSuggestionsLabel: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringRes(R.string.general_typing_suggestions),
        modifier = Modifier.padding(bottom = 6.dp),
        style = MaterialTheme.typography.labelLarge
    )
}
