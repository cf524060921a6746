/*
 * Renders the content of a playback-style control in one of two layouts chosen by variant. Variant
 * 0 shows a send label together with a status indicator, and every other variant draws a single
 * white icon in a centered Box. Both layouts depend only on the two flags passed in, and isReplay
 * takes priority over isPaused whenever both are true. invoke is itself @Composable, so it must be
 * called from a composable context.
 */
package app.paywall

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import ui.stringRes

class PlayControlContent(
    private val variant: Int,
    private val isReplay: Boolean,
    private val isPaused: Boolean
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                Text(
                    text = stringRes(R.string.desktop_link_send),
                    modifier = Modifier.alpha(if (!this.isReplay && !this.isPaused) 1.0f else 0.0f),
                    style = paywallTextStyle(14.sp, FontWeight.SemiBold, PaywallColors.contentColor),
                )
                // At most one indicator appears: replay shows the spinner, paused without replay
                // shows the check, and neither flag shows only the label.
                if (this.isReplay) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = PaywallColors.contentColor,
                        strokeWidth = 2.dp,
                    )
                } else if (this.isPaused) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = PaywallColors.iconTint,
                    )
                }
            }

            else -> {
                Box(contentAlignment = Alignment.Center) {
                    androidx.compose.material.Icon(
                        painter = painterResource(
                            if (this@PlayControlContent.isReplay) R.drawable.ic_refresh
                            else if (this@PlayControlContent.isPaused) R.drawable.ic_pause
                            else R.drawable.ic_play
                        ),
                        contentDescription = stringRes(
                            if (this@PlayControlContent.isReplay) R.string.replay
                            else if (this@PlayControlContent.isPaused) R.string.pause
                            else R.string.play
                        ),
                        modifier = Modifier.size(22.dp),
                        tint = Color.White,
                    )
                }
            }
        }
    }
}
