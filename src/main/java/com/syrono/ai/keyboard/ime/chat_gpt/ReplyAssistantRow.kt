/*
 * Draws one selectable line in a reply assistant list. A radio-style icon and a title sit on the
 * left, and an optional chat string sits on the right. One flag, isFromNotes, drives the checked
 * look of both the icon and the title. The class is a composable function value, so callers run it
 * by invoking the instance.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.green500
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.apptheme.subtitle4

/**
 * Every value is fixed when the row is built, so showing a different selection or chat text means
 * making a new ReplyAssistantRow.
 */
class ReplyAssistantRow(
    private val chat: String?,
    private val title: String,
    private val isFromNotes: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // SpaceBetween sends the left group to the start and the chat text to the end; with no
        // chat, the left group stands alone at the start.
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The size is applied before the padding, so the 8dp start inset comes out of the
                // 28dp box. That leaves a 20dp by 28dp area for the drawable.
                Icon(
                    painter = painterResource(
                        id = if (isFromNotes) R.drawable.radio_button_checked
                        else R.drawable.radio_button_unchecked
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(28.dp)
                        .padding(start = 8.dp),
                    tint = if (isFromNotes) PRIMARY_COLOR else black.copy(alpha = 0.4f)
                )

                // The title uses the same colour choice as the icon, so the two always match:
                // PRIMARY_COLOR when isFromNotes is set, otherwise black at 40% alpha.
                Text(
                    title,
                    modifier = Modifier.padding(start = 4.dp),
                    color = if (isFromNotes) PRIMARY_COLOR else black.copy(alpha = 0.4f),
                    style = subtitle1
                )
            }

            // The chat text is drawn only when chat is non-null. An empty string still adds a
            // Text, with its 12dp end padding.
            chat?.let {
                Text(
                    chat,
                    modifier = Modifier.padding(end = 12.dp),
                    color = green500,
                    style = subtitle4
                )
            }
        }
    }
}
