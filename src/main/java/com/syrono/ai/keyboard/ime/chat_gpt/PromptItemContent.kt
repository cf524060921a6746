/*
 * Draws one chip in the AI suggestion strip, chosen by an integer case number: either a prompt
 * shown with its icon and name, or a reply type shown as plain text. The prompt argument is
 * untyped and cast per case, so classId 0 needs a PromptEntity and any other value needs a
 * ReplyTypes. Both branches share one text-color rule, where selection takes precedence over notes
 * styling, and notes styling takes precedence over the key style's foreground at 60% opacity.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

internal class PromptItemContent(
    private val isSelected: Boolean,
    private val isFromNotes: Boolean,
    private val keyStyle: SnyggPropertySet,
    private val prompt: Any,
    private val classId: Int
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // This is a local composable because it reads MaterialTheme, which is only available
        // during composition.
        @Composable
        fun getTextColor(): Color {
            // The order of checks means a selected item is white even when it comes from notes.
            // With neither flag set, a style with no solid foreground falls back to transparent,
            // which stays invisible after the alpha change.
            return when {
                isSelected -> Color.White
                isFromNotes -> MaterialTheme.colors.onSurface
                else -> keyStyle.foreground.solidColor(default = Color.Transparent)
                    .copy(alpha = 0.6f)
            }

        }
        when (classId) {
            0 -> {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The built-in id "chatgpt" always gets the bundled drawable. Other prompts
                    // use their own icon and fall back to a default drawable when the icon is
                    // null. Hardware bitmaps are turned off and a crossfade is applied when the
                    // image loads.
                    val imageRequest = ImageRequest.Builder(LocalContext.current)
                        .data(
                            if ((prompt as PromptEntity).id == "chatgpt")
                                R.drawable.chat_gpt_ai_task
                            else
                                (prompt.icon ?: R.drawable.ic_custom_ai_assistance)
                        )
                        .allowHardware(false)
                        .crossfade(true)
                        .build()
                    // The 24dp box minus 4dp start padding leaves 20dp wide by 24dp tall for the
                    // image, which FillWidth scales to that width and clips to rounded corners.
                    // The empty description marks the image as decorative.
                    AsyncImage(
                        imageRequest,
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(start = 4.dp)
                            .clip(RoundedCornerShape(10.dp)),
                        contentScale = ContentScale.FillWidth
                    )

                    // The name sits 4dp after the icon and uses caption2.
                    Text(
                        text = (prompt as PromptEntity).name,
                        modifier = Modifier
                            .padding(start = 4.dp),
                        color = getTextColor(),
                        style = caption2
                    )

                }
            }

            else -> {
                // Reply types get tighter 4dp padding and no icon, showing only their value string
                // in caption3.
                Row(
                    modifier = Modifier.padding(4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = (prompt as ReplyTypes).value,
                        modifier = Modifier,
                        color = getTextColor(),
                        style = caption3
                    )
                }
            }
        }
    }

}
