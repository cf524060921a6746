/*
 * Draws the label of a ReplyTypes value as small caption text in a padded row. The text colour is
 * plain white for notes entries and the snygg style's foreground colour otherwise.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

/**
 * type supplies only its value string, and that string is shown unchanged.
 */
class ReplyAssistantType(
    private val type: ReplyTypes,
    private val isFromNotes: Boolean,
    private val smartActionStyle: SnyggPropertySet
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The row holds a single Text, so Start and Top only fix where that label sits within the
        // 4dp padding.
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // For entries not from notes, the foreground is drawn at 60% alpha so the label reads
            // as secondary. If solidColor falls back to its Transparent default, the alpha copy
            // stays invisible.
            Text(
                modifier = Modifier,
                text = type.value,
                color = if (isFromNotes) Color.White else smartActionStyle.foreground.solidColor(
                    default = Color.Transparent,
                ).copy(alpha = 0.6f),
                style = caption3
            )
        }
    }
}
