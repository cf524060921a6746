/*
 * Declares the theme screen, which renders a FlorisScreen with an empty content block, and a
 * private ThemeItem card for one theme preview image. The whole card is clickable and forwards
 * taps to onSelect, while isSelected drives both the border colour and a check icon overlaid on
 * the image.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.FUSCHIA100
import com.syrono.ai.keyboard.lib.compose.FlorisScreen

@Composable
fun ThemeScreenV2() {
    FlorisScreen {
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ThemeItem(
    imageId: Int,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    // The border width is 2.dp in both states, so the card's size is the same whether it is
    // selected or not; only its colour switches between FUSCHIA100 and Color.Unspecified.
    Card(
        onClick = onSelect,
        modifier = Modifier.padding(8.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.Unspecified,
        border = BorderStroke(
            width = 2.dp, color = if (isSelected) FUSCHIA100 else Color.Unspecified
        ),
        elevation = 4.dp
    ) {
        // The Box aligns content to the top start by default, but the icon overrides this with
        // align(Alignment.Center) so it sits centred over the image.
        Box(contentAlignment = Alignment.TopStart) {
            Image(painter = painterResource(id = imageId), contentDescription = "", modifier = Modifier)
            // The check icon is composed only while the item is selected.
            if (isSelected) {
                Icon(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(32.dp),
                    painter = painterResource(id = R.drawable.ic_check_circle),
                    contentDescription = "",
                    tint = FUSCHIA100,
                )
            }
        }
    }
}
