package com.syrono.ai.keyboard.ime.smartbar.quickaction

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

/** A section title over a group of quick actions (or clipboard items), in the foreground color of [style]. */
@Composable
fun Subheader(text: String, style: SnyggPropertySet, modifier: Modifier? = null) {
    Text(
        text = text,
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        color = style.foreground.solidColor(),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}
