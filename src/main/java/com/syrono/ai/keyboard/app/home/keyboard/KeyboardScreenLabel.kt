/*
 * Supplies composable lambdas that turn a slider's integer value into label text, and a composable
 * that draws the reset entry's text in black, using the body-medium style at 14sp and medium
 * weight.
 */
package com.syrono.ai.keyboard.app.home.keyboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.lib.compose.stringRes

// Value labels shown next to slider preferences
internal val percentValueLabel: @Composable (Int) -> String = { "$it%" }

/**
 * The value is passed under the placeholder key "v", so the resource string decides where the unit
 * symbol goes.
 */
internal val millisecondsValueLabel: @Composable (Int) -> String = {
    stringRes(R.string.unit__milliseconds__symbol, "v" to it)
}

/**
 * Unlike percentValueLabel, which hardcodes "50%" for 50, this one takes its symbol from a
 * resource.
 */
internal val percentSymbolValueLabel: @Composable (Int) -> String = {
    stringRes(R.string.unit__percent__symbol, "v" to it)
}

// Text of the reset entry in a dropdown menu
internal val resetMenuItemText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.reset),
        color = black,
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    )
}
