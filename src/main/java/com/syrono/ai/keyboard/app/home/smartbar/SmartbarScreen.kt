/*
 * Shows the smartbar screen as a FlorisScreen with an empty content block.
 */
package com.syrono.ai.keyboard.app.home.smartbar

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.lib.compose.FlorisScreen

@Composable
fun SmartbarScreen() {
    FlorisScreen {
    }
}
