/*
 * Renders a full-width strip with an offer message, an OK button and a close icon, colored from
 * the keyboard theme's "smartbar-candidate-word" style. On first composition it logs a view event
 * once. The two callbacks go straight to the buttons, so the caller decides what accepting or
 * dismissing does.
 */
package com.syrono.ai.keyboard.usecases

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.ime.theme.red_primary
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

@Composable
fun OfferKeyboardBanner(offerText: String, onCancel: () -> Unit, onSubmit: () -> Unit) {
    val style = LocalStyle.current
    // The strip background and the text and icon tint all come from this one style entry, so the
    // banner matches the smartbar candidate word area.
    val rootStyle = style.get("smartbar-candidate-word")

    // Keyed on Unit, the effect runs when the banner enters composition, not on each
    // recomposition, so one view is tracked per appearance; if the banner leaves and comes back,
    // it tracks again.
    LaunchedEffect(Unit) {
        Analytics.track("view_in_app_offer_keyboard", null)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(rootStyle.background.solidColor()),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.padding(6.dp),
                    text = offerText,
                    color = rootStyle.foreground.solidColor(),
                    style = caption3,
                )
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Button(
                    modifier = Modifier
                        .padding(0.dp)
                        .widthIn(max = 90.dp),
                    onClick = onSubmit,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = red_primary),
                    contentPadding = PaddingValues(6.dp),
                ) {
                    Text(text = "OK", style = TextStyle(fontSize = 10.sp))
                }
                IconButton(
                    onClick = onCancel,
                    modifier = Modifier.size(20.dp).padding(start = 4.dp).width(20.dp).align(Alignment.Top)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = rootStyle.foreground.solidColor(),
                    )
                }
            }
        }
    }
}
