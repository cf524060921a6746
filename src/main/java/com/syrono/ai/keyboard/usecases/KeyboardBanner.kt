/*
 * Draws a banner strip across the keyboard with an emoji and a title on the left and, on the
 * right, an optional purchase button and a close icon. The background, title color and icon tint
 * all come from the active IME style's "smartbar-candidate-word" entry, so the banner matches the
 * candidate bar. The emoji uses the theme's fallback content color instead. The composable keeps
 * no state of its own: onUpgrade goes straight to the button and onCancel to the close icon.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.apptheme.headline1
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

/**
 * Passing false for isButtonVisible hides only the purchase button and leaves the close icon in
 * place.
 */
@Composable
fun KeyboardBanner(
    onCancel: () -> Unit,
    onUpgrade: () -> Unit,
    emoji: String,
    title: String,
    isButtonVisible: Boolean = true
) {
    val currentStyle = SyroNoImeTheme.style
    // The style entry is looked up once and reused for the background, the title and the icon, so
    // all three change together when the theme changes.
    val smartbarCandidateWord = currentStyle.get("smartbar-candidate-word")
    Box(modifier = Modifier.fillMaxWidth().background(smartbarCandidateWord.background.solidColor())) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f), this group takes whatever width is left after the right-hand
            // controls are measured, so a long title is squeezed instead of pushing the buttons
            // off the edge.
            Row(
                modifier = Modifier
                    .weight(1f), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = emoji,
                    color = SyroNoImeTheme.fallbackContentColor,
                    style = headline1.copy(fontSize = 24.sp),
                )
                Text(
                    text = title,
                    modifier = Modifier.padding(6.dp),
                    color = smartbarCandidateWord.foreground.solidColor(),
                    style = caption3
                )
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isButtonVisible) {
                    // The button is capped at 90dp wide. Because the label does not wrap, text
                    // that does not fit is cut with an ellipsis.
                    Button(
                        onClick = onUpgrade,
                        modifier = Modifier.padding(0.dp).widthIn(max = 90.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = PRIMARY_COLOR),
                        contentPadding = PaddingValues(6.dp),
                    ) {
                        Text(
                            text = "BUY",
                            color = Color.White,
                            style = caption3,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                // size(20dp) comes before the start padding, so the 4dp gap is taken from inside
                // the 20dp box rather than added outside it. align(Top) pins the icon to the top
                // of the row instead of centering it.
                IconButton(
                    onClick = onCancel,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(start = 4.dp)
                        .width(20.dp)
                        .align(Alignment.Top)
                ) {
                    Icon(
                        painterResource(R.drawable.ic_close_circle),
                        contentDescription = "close",
                        tint = smartbarCandidateWord.foreground.solidColor()
                    )
                }
            }
        }
    }
}
