/*
 * Shows one chat string as padded caption text, coloured by where it came from. Notes entries take
 * the Material theme's onSurface colour, and all others take the foreground from a snygg style
 * set.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

/**
 * smartActionStyle is read only when isFromNotes is false.
 */
class ReplyAssistantText(
    private val chat: String,
    private val isFromNotes: Boolean,
    private val smartActionStyle: SnyggPropertySet,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The solidColor call is given Color.Transparent as its default. If that default is what
        // it returns, the text is drawn but cannot be seen.
        Text(
            chat,
            modifier = Modifier.padding(10.dp),
            color = if (isFromNotes)
                MaterialTheme.colors.onSurface else smartActionStyle.foreground.solidColor(
                default = Color.Transparent
            ),
            style = caption2
        )
    }
}
