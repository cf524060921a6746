/*
 * Draws one survey answer as a full-width button that plays an enter animation when it first
 * appears and switches its styling on `isSelected`. The caller owns the selection state and passes
 * a click handler that is forwarded unchanged. Scale, shadow, border, colours, icon tint and font
 * weight all follow `isSelected`.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.white

@Composable
private fun OptionCard(
    option: String,
    icon: ImageVector,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The card animates in once it enters the composition
    var visible by remember { mutableStateOf(false) }
    // `LaunchedEffect(Unit)` runs once each time the card enters the composition, not on
    // recompositions. Because `visible` starts false, `AnimatedVisibility` sees a false-to-true
    // change and plays its enter transition. Starting at true would skip the animation.
    LaunchedEffect(Unit) { visible = true }

    AnimatedVisibility(visible = visible) {
        // The spring has a damping ratio of 0.4, so it is underdamped. On selection it overshoots
        // past 1.03 before settling, and on deselection it overshoots below 1.0, which gives a
        // small bounce.
        val scale by animateFloatAsState(
            targetValue = if (isSelected) 1.03f else 1f,
            animationSpec = spring(
                dampingRatio = 0.4f,
            ),
            label = "card_scale",
        )

        // `scale` only changes drawing, not measured size, so a selected card looks 3% larger
        // without moving its neighbours. It applies to the shadow, border and button that follow
        // it in the chain.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .heightIn(min = 56.dp)
                .scale(scale)
                .shadow(
                    elevation = if (isSelected) 1.dp else 0.dp,
                    shape = RoundedCornerShape(12.dp),
                )
                .then(
                    if (isSelected) {
                        // The border uses the same 12dp rounded shape as the shadow and the
                        // button, so all three outlines line up.
                        Modifier.border(
                            width = 1.dp,
                            color = PURPLE_600,
                            shape = RoundedCornerShape(12.dp),
                        )
                    } else {
                        Modifier.border(
                            width = 0.5.dp,
                            color = BorderColor,
                            shape = RoundedCornerShape(12.dp),
                        )
                    },
                ),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isSelected) CardBackgroundSelected else CardBackground,
                contentColor = if (isSelected) white else TextPrimary,
            ),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The icon is decorative, so it has no content description. The option text carries
            // the meaning.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = if (isSelected) Color.White else TextSecondary,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(12.dp))
            // The button content is laid out as a row. `weight(1f)` gives the text whatever width
            // remains after the icon and spacer, so long options wrap instead of pushing them
            // aside.
            Text(
                text = option,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
                fontSize = 14.sp,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
