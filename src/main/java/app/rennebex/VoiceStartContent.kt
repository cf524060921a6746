/*
 * Draws the voice input start prompt inside a column: a round tap target with a halo and a glyph,
 * then two lines of text that can also be tapped. The button and the text column both call the
 * same onStart, so either one starts the flow.
 */
package app.rennebex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R

@Composable
fun ColumnScope.VoiceStartContent(
    onStart: () -> Unit,
    textColor: Color,
    hintColor: Color,
) {
    // The click sits on the outer 72dp box, so the whole halo area is tappable and not just the
    // 60dp disc.
    Box(
        modifier = Modifier
            .size(72.dp)
            .clickable { onStart() },
        contentAlignment = Alignment.Center,
    ) {
        // Soft halo behind the button
        Box(
            Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(textColor.copy(alpha = 0.14f)),
        )
        // The disc is filled with textColor and the glyph on top is always drawn white, whatever
        // textColor is passed.
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(CircleShape)
                .background(textColor),
            contentAlignment = Alignment.Center,
        ) {
            // With a null content description, the icon is not announced on its own.
            Icon(
                painterResource(R.drawable.ic_voice_glyph),
                null,
                Modifier.size(28.dp),
                Color.White,
            )
        }
    }
    Spacer(Modifier.height(6.dp))
    // Clipping before clickable keeps the press ripple inside the 10dp rounded corners; padding
    // comes after, so the padded area also responds to taps.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .clickable { onStart() }
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.wa_voice_tap_to_start),
            fontSize = 13.sp,
            fontWeight = FontWeight.ExtraBold,
            color = textColor,
        )
        Spacer(Modifier.height(2.dp))
        // The second line uses hintColor at 14.5sp, slightly larger than the 13sp first line.
        Text(
            text = stringResource(R.string.wa_voice_say_it),
            fontSize = 14.5.sp,
            fontWeight = FontWeight.ExtraBold,
            color = hintColor,
        )
    }
}
