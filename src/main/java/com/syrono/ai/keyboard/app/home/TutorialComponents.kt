/*
 * Shows the text for the tutorial step about the keyboard button's AI assistance. It is a
 * full-width, top-aligned column holding one localized string in white subtitle2 style. It takes
 * no parameters and keeps no state, so its content comes only from string resources and theme
 * values.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.app.apptheme.white

@Composable
fun TutorialKeyboardButtonAIAssistance() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // Only the color is overridden, by copying the theme style, so the other subtitle2
        // attributes stay the same.
        Text(
            text = stringResource(id = R.string.use_the_keyboard_button_to_add_ai_assistance_to_your_keyboard_you_can_find_this_assistance_in_the_chatgpt),
            style = subtitle2.copy(
                color = white
            )
        )
    }
}
