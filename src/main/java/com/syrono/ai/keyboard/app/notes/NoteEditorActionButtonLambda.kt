/*
 * Wraps ActionButton as a composable object that holds its arguments and turns the float size and
 * padding into dp on each call.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class NoteEditorActionButtonLambda(
    private val iconRes: Int,
    private val contentDescription: String,
    private val enabled: Boolean,
    private val iconSize: Float,
    private val iconPadding: Float,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ActionButton(
            iconRes,
            contentDescription,
            enabled,
            iconSize.dp,
            iconPadding.dp,
            onClick,
        )
    }
}
