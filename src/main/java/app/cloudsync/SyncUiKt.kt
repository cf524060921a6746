/*
 * Compose building blocks for the sync screens: a checkbox square, a circular check badge, and a
 * full-width pill button that can show a spinner, plus getters for three private text colors.
 * PRIMARY_COLOR is shared as the checked fill, the badge center and the button default, so
 * changing it restyles all three. The colors are ARGB values written as Long literals.
 */
package app.cloudsync

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR

/**
 * The two border colors are used only by the checkbox, while the three text colors are reachable
 * from outside only through the getters at the end of the file.
 */
private val SyncTextDark = Color(4279900698L) // #1A1A1A
private val SyncTextMuted = Color(4284900966L) // #666666
private val SyncTextFaint = Color(4287269514L) // #8A8A8A
private val CheckboxBorder = Color(4291414479L) // #C9C9CF
private val CheckboxBorderDisabled = Color(4292532954L) // #DADADA

@Composable
fun SyncCheckboxRow(checked: Boolean, enabled: Boolean = true) {
    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(if (checked) PRIMARY_COLOR else Color.White)
            .then(
                // Only the unchecked box gets an outline
                if (checked) {
                    Modifier
                } else {
                    Modifier.border(
                        2.dp,
                        if (enabled) CheckboxBorder else CheckboxBorderDisabled,
                        RoundedCornerShape(6.dp)
                    )
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // A checked box gets a 14dp white check on the primary fill and no border.
        if (checked) {
            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White
            )
        }
    }
}

@Composable
fun SyncBanner() {
    Box(
        modifier = Modifier
            .size(132.dp)
            .clip(CircleShape)
            .background(syncBannerCircleColor()),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(84.dp)
                .clip(CircleShape)
                .background(PRIMARY_COLOR),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = Color.White
            )
        }
    }
}

@Composable
fun SyncActionButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    loading: Boolean = false,
    background: Color = PRIMARY_COLOR,
    contentColor: Color = Color.White,
    horizontalPadding: Dp = 20.dp,
    bottomPadding: Dp = 28.dp
) {
    // A disabled button keeps its color at 40% alpha, but a loading button keeps full color and
    // only stops taking taps, because clickable needs enabled && !loading.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = horizontalPadding, top = 8.dp, end = horizontalPadding, bottom = bottomPadding)
            .height(52.dp)
            .clip(CircleShape)
            .background(if (enabled) background else background.copy(alpha = 0.4f))
            .clickable(enabled = enabled && !loading, onClick = { onClick() }),
        contentAlignment = Alignment.Center
    ) {
        // While loading, the spinner takes the place of the label and uses contentColor.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = contentColor,
                strokeWidth = 2.5.dp
            )
        } else {
            androidx.compose.material3.Text(
                text = text,
                color = contentColor,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp)
            )
        }
    }
}

/**
 * These getters are the only way outside this file to read the private text colors.
 */
fun getSyncTextDark(): Color {
    return SyncTextDark
}

fun getSyncTextFaint(): Color {
    return SyncTextFaint
}

fun getSyncTextMuted(): Color {
    return SyncTextMuted
}
