/*
 * Draws an action button's icon as a composable object. The stored float size becomes dp, and the
 * icon is greyed out when the button is disabled.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.grey3

class NoteEditorActionButtonContent(
    private val iconRes: Int,
    private val enabled: Boolean,
    private val iconSize: Float,
    private val contentDescription: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize.dp),
            tint = if (enabled) {
                Color.Unspecified
            } else {
                grey3
            },
        )
    }
}
