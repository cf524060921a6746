/*
 * Draws the full-width submit button for the API key setup screen. On click it reads the current
 * text from the shared apiKeyText state and passes the plain string to the submit callback. While
 * isProgress is true, a spinner replaces the label and clicks are ignored, so a second submission
 * cannot start while one is running.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.white

@Composable
fun UploadApiButton(isProgress: Boolean, onSubmitApiKey: (String) -> Unit, apiKeyText: MutableState<TextFieldValue>){
    // The text is read when the click happens, not captured during composition, so the latest edit
    // is sent. annotatedString.text is the plain string without any styling spans.
    FloatingActionButton(
        onClick = { if(isProgress.not()) { onSubmitApiKey(apiKeyText.value.annotatedString.text) }  },
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
        shape = RoundedCornerShape(16),
        backgroundColor = MaterialTheme.colors.primary
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if(isProgress){
                // At 28dp the spinner fits inside the 56dp button height set above.
                CircularProgressIndicator(modifier = Modifier.size(28.dp), color = white)
            }else {
                Text(
                    text = stringResource(id = R.string.update_and_finish),
                    style = MaterialTheme.typography.button.copy(color = Color.White)
                )
            }
        }
    }
}
