/*
 * Formats localized counts of items and minutes for the clipboard screen.
 */
package com.syrono.ai.keyboard.app.home.clipboard

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.pluralsRes

object NewClipboardScreenPlurals {
    /**
     * The quantity both picks the plural form and is passed as the v argument; for example, 1
     * selects the singular text with v = 1.
     */
    val items: @Composable (quantity: Int) -> String = { quantity ->
        pluralsRes(
            R.plurals.unit__items__written, quantity,
            Pair("v", quantity)
        )
    }
    /**
     * Uses the same pattern with the minutes plural resource.
     */
    val minutes: @Composable (quantity: Int) -> String = { quantity ->
        pluralsRes(
            R.plurals.unit__minutes__written, quantity,
            Pair("v", quantity)
        )
    }
}
