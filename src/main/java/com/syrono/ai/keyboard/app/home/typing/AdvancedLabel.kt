/*
 * Stores, as a value, a composable that renders the localized advanced heading for use inside lazy
 * list items.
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
 * The LazyItemScope receiver limits calls to lazy list item content; 12dp above versus 6dp below
 * spaces it from earlier rows.
 */
internal val AdvancedLabel: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringRes(id = R.string.advanced),
        modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
        style = MaterialTheme.typography.labelLarge
    )
}
