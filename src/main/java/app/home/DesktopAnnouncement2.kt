/*
 * Renders an announcement card with a desktop icon, a title, a subtitle, a pill-shaped action
 * button and a corner close button, and animates it in when it first appears.
 * DesktopAnnouncementDialog owns the entrance animation and applies the caller's modifier, while
 * AnnouncementContent lays out the card and forwards taps: the pill calls onClick and the close
 * button calls onCancel. Blank title or button text falls back to string resources.
 */
package app.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DesktopMac
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.StringResources
import app.res.Strings
import app.theme.AppColors

/**
 * Alpha byte 0x14 (about 8%) makes the icon fill a faint tint, and the border's 0x1F (about 12%)
 * over the same RGB shows the outline slightly stronger than the fill.
 */
private val BRAND_TINT        = Color(0x145D5FEF)
private val BRAND_TINT_BORDER = Color(0x1F5D5FEF)
private val TITLE_COLOR       = Color(0xFF1A1A1AL)
private val SUBTITLE_COLOR    = Color(0xFF7A7A85L)
private val CLOSE_COLOR       = Color(0xFFB0B0BAL)

@Composable
fun DesktopAnnouncementDialog(
    modifier: Modifier,
    title: String,
    buttonText: String,
    onCancel: () -> Unit,
    onClick: () -> Unit
) {
    // Starts false and is flipped by the effect after the first composition, so AnimatedVisibility
    // sees a false-to-true change and plays the enter transition; starting at true would show the
    // card without animating. The constant key runs the effect once each time the dialog enters
    // composition.
    val dialogEnabled = remember { mutableStateOf(false) }
    LaunchedEffect(true) {
        dialogEnabled.value = true
    }
    // The enter specs joined with + run together: the card rises from half its own height below,
    // grows from 96% scale, and finishes fading in 100 ms before the 500 ms motion ends.
    AnimatedVisibility(
        visible = dialogEnabled.value,
        enter = slideInVertically(tween(500, easing = FastOutSlowInEasing)) { it / 2 } +
            scaleIn(tween(500, easing = FastOutSlowInEasing), initialScale = 0.96f) +
            fadeIn(tween(400, easing = FastOutSlowInEasing)),
        exit = fadeOut(tween(250)),
        content = {
            Box(modifier = modifier) {
                AnnouncementContent(onCancel, onClick, title, buttonText)
            }
        }
    )
}

@Composable
fun AnnouncementContent(
    onCancel: () -> Unit, onClick: () -> Unit,
    title: String, buttonText: String
) {
    // The close button is declared after the body, so it draws on top and takes taps where the two
    // overlap.
    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        // Body
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Clipping before background rounds the rectangular fill to 13 dp corners, and the
            // border uses the same shape so outline and fill line up.
            Box(
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(13.dp)).background(
                    color = BRAND_TINT, shape = RectangleShape
                ).border(
                        1.dp, BRAND_TINT_BORDER, RoundedCornerShape(13.dp)
                    ), contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Rounded.DesktopMac,
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    tint = AppColors.brandGradient2
                )
            }

            // The weighted text column takes the width left after the 40 dp icon and this gap; its
            // 20 dp end padding plus the Row's 16 dp keeps text 36 dp from the right edge, clear
            // of the 16 dp close icon centred 12 to 28 dp from that edge.
            Spacer(Modifier.width(12.dp))

            // Texts
            Column(
                modifier = Modifier.weight(1f).padding(
                        end = 20.dp
                    ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // isBlank is true for both "" and whitespace-only text, so either shows the
                // resource title.
                Text(
                    text = if (title.isBlank()) StringResources.stringResource(Strings.desktop_announcement_title) else title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        fontSize = 15.sp, fontWeight = FontWeight.Bold,
                        color = TITLE_COLOR,
                        lineHeight = 20.sp
                    )
                )

                Spacer(Modifier.height(2.dp))

                Text(
                    text = StringResources.stringResource(
                        Strings.desktop_announcement_home_subtitle
                    ),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        fontSize = 12.sp, fontWeight = FontWeight.Normal,
                        color = SUBTITLE_COLOR,
                        lineHeight = 16.sp
                    )
                )
                // In the pill below, clip comes before background and clickable so fill and ripple
                // follow the 18 dp radius, half the 36 dp height, giving fully round ends; padding
                // after clickable keeps the side margins tappable.
                Spacer(Modifier.height(12.dp))

                // Primary CTA.
                Row(
                    modifier = Modifier.height(36.dp).clip(
                            RoundedCornerShape(18.dp)
                        ).background(
                            AppColors.brandGradient2, RectangleShape
                        ).clickable { onClick() }.padding(
                            horizontal = 16.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = if (buttonText.isBlank()) StringResources.stringResource(
                            Strings.desktop_announcement_button
                        ) else buttonText,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                            color = AppColors.white
                        )
                    )
                    Spacer(Modifier.width(6.dp))
                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = AppColors.white
                    )
                }
            }
        }

        // Clipping before clickable makes the ripple circular, and the 40 dp box gives the 16 dp
        // icon a larger touch target.
        Box(
            modifier = Modifier.align(Alignment.TopEnd).size(40.dp)
                .clip(CircleShape).clickable(onClick = onCancel),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = "close",
                modifier = Modifier.size(16.dp),
                tint = CLOSE_COLOR
            )
        }
    }
}
