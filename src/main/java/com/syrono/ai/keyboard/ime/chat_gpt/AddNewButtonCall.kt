/*
 * Captures AddNewButton's arguments so the call can be passed as a function of a Composer and an
 * Int. Invoke forwards all six values plus the composer and ignores the Int.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class AddNewButtonCall(
    private val modifier: Modifier,
    private val function: () -> Unit,
    private val text: String,
    private val color: Color,
    private val color1: Color,
    private val color2: Color
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        AddNewButton(modifier, function, text, color, color1, color2, p1)
    }
}
