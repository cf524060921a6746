/*
 * Shows a short caption only when the context reports the user's country code as "in". Otherwise
 * it composes nothing, so the caller's modifier and padding take no space.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import kotlin.getUserCountryCode

@Composable
fun MadeInLoveIndiaComponent(modifier: Modifier = Modifier){
    val context = LocalContext.current
    // The comparison is exact and case-sensitive, so the caption appears only for the lowercase
    // code "in".
    if(context.getUserCountryCode() == "in"){
        Text(
            text = "Made with \u2764\ufe0f in India \uD83C\uDDEE\uD83C\uDDF3", modifier = modifier.padding(top = 2.dp),
            color = Color.Black,
            style = subtitle2
        )
    }
}
