/*
 * Renders a feedback form as a white column: a title, a one-pixel divider, a prompt, and a row
 * holding a multi-line text field and a round send button. The typed text lives in state
 * remembered inside the composable, and the field writes each edit back into it. Each edit
 * triggers recomposition, which recomputes whether the button is enabled and its fill colour.
 * Pressing the button hands the current text to the caller's callback.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.apptheme.grey600
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.headline6
import com.syrono.ai.keyboard.app.apptheme.white

/**
 * The callback receives the text exactly as typed, untrimmed, so input of only spaces counts as
 * non-empty and is sent as is.
 */
@Composable
fun FeedbackBottomSheet(onSubmitFeedback: (feedback: String) -> Unit) {
    // TextFieldValue holds the cursor and selection as well as the text, so the field keeps its
    // caret position across recompositions. Plain remember does not keep it when the composable
    // leaves composition.
    val feedback = remember { mutableStateOf(TextFieldValue("")) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            text = stringResource(R.string.feedback),
            style = headline6,
        )
        // A full-width spacer one dp tall with a grey background acts as the divider under the
        // title.
        Spacer(modifier = Modifier.height(1.dp).fillMaxWidth().background(grey300))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            text = stringResource(R.string.we_would_love_to_hear_your_feedback),
            style = body2.copy(color = grey600),
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the field whatever width the button box leaves. With singleLine
            // false the field grows taller as lines are added, and the row keeps the button
            // vertically centred beside it.
            OutlinedTextField(
                modifier = Modifier
                    .weight(1f)
                    .padding(),
                value = feedback.value,
                onValueChange = { feedback.value = it },
                singleLine = false,
                textStyle = body1.copy(color = grey900),
                placeholder = { Text(stringResource(R.string.your_feedback_here)) },
            )
            Box(
                modifier = Modifier.padding(start = 8.dp)
            ) {
                // Both values come from the same text. With "" the button is disabled and filled
                // grey300; after typing "a" it is enabled and filled with the theme's primary
                // colour.
                val isFeedbackNotEmpty = feedback.value.text.isNotEmpty()
                val buttonColor =
                    if (feedback.value.text.isEmpty()) grey300 else MaterialTheme.colors.primary
                // The size of 50 dp, the circle shape and the zero content padding keep the icon
                // centred in a round button. onClick reads the state when tapped, so it sends the
                // latest text.
                OutlinedButton(
                    onClick = { onSubmitFeedback(feedback.value.text) },
                    modifier = Modifier.size(50.dp),
                    enabled = isFeedbackNotEmpty,
                    shape = CircleShape,
                    border = BorderStroke(1.dp, grey300),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = buttonColor,
                        contentColor = white
                    ),
                    contentPadding = PaddingValues(0.dp),
                    content = {
                        Icon(
                            imageVector = Icons.Default.Send,
                            contentDescription = "Send",
                        )
                    }
                )
            }
        }
    }
}
