/*
 * Shows a chat entry's text in a padded, top-aligned column, with an "Assistant" button beneath it
 * that calls the caller's onClick. The text takes its color from the caller, while the button uses
 * the primary color with white label text.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.buttonText
import com.syrono.ai.keyboard.app.apptheme.caption1

@Composable
fun ChatItemAssistantContent(
    onClick: () -> Unit, chat: ChatItem, contentColor: Color
) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Wrapping the text in SelectionContainer lets the user long-press to select and copy
        // parts of the reply.
        SelectionContainer {
            Text(
                text = chat.text,
                color = contentColor,
                style = caption1
            )
        }
        // The button's label is fixed no matter what the chat item holds. Only onClick decides
        // what pressing it does.
        Button(
            onClick = onClick,
            modifier = Modifier.padding(top = 8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = PRIMARY_COLOR
            )
        ) {
            Text(
                text = "Assistant",
                style = buttonText.copy(
                    color = Color.White,
                )
            )
        }
    }
}
