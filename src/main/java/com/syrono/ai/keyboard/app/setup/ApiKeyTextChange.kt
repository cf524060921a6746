/*
 * Returns a handler that stores each edited text field value into the shared API key state.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

fun apiKeyTextChange(apiKeyText: MutableState<TextFieldValue>): (TextFieldValue) -> Unit {
    return {
        apiKeyText.value = it
    }
}
