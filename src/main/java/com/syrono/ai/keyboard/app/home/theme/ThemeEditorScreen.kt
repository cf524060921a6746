/*
 * Declares a composable screen whose body draws nothing and keeps no state.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.Composable

@Composable
fun ThemeEditorScreen() {
    
}
