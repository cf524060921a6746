/*
 * Lays out caller-supplied composable content in a column padded 16dp on all sides, with children
 * stacked from the top and aligned to the start edge.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ErrorAlertDialogContent(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Children emitted here stack vertically in the order they are emitted.
        content()
    }
}
