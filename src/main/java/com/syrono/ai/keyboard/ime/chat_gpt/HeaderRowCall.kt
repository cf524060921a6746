/*
 * Captures HeaderRow's three arguments as a function of a Composer and an Int. Invoke forwards
 * them with the composer, ignoring the Int.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class HeaderRowCall(
    private val set: SnyggPropertySet,
    private val function: () -> Unit,
    private val color: Color
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        HeaderRow(set, function, color, p1)
    }
}
