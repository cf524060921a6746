package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.lib.compose.FlorisDialog

@Composable
fun FineTuneDialog(
    onDismissRequest: () -> Unit,
) {
    // Closing is left to the caller, which resets its own flag.
    FlorisDialog(onDismissRequest = onDismissRequest) {

    }
}
