/*
 * Renders EmailTextContainer with the stored text, change callback and modifier when invoked from
 * a composition.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class EmailFieldContainer(
    private val modifier: Modifier,
    private val text: String,
    private val onValueChange: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        EmailTextContainer(
            text,
            onValueChange,
            modifier
        )
    }
}
