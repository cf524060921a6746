/*
 * Composes selectable text showing the string that settingsGroup returns for the key held in
 * dialogKeyDelegate, or a placeholder for a null or blank result.
 */
package com.syrono.ai.keyboard.app.devtools

import android.content.Context

import androidx.appcompat.view.menu.BaseMenuWrapper
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SettingsGroupLambda(
    private val settingsGroup: BaseMenuWrapper,
    private val context: Context,
    private val dialogKeyDelegate: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // SelectionContainer lets the user select and copy the shown value.
        SelectionContainer {
            // Shows placeholders so missing and blank values stay visible
            val value = remember {
                // remember has no keys, so the lookup runs only once per entry into composition,
                // and a later change to dialogKeyDelegate does not refresh the text. The !!
                // requires the key to be set before this composes.
                val stored = settingsGroup.getString(context, dialogKeyDelegate.value!!) ?: "(null)"
                // For example, a stored "  " shows (blank), while "on" shows unchanged.
                if (stored.isBlank()) "(blank)" else stored
            }
            Text(value)
        }
    }
}
