/*
 * Composable content for a voice typing row. It shows a bold single-line title, then the voice
 * limit content. Unless the restriction is LIMIT, it also shows a pill-shaped language chip. The
 * chip displays the current language's flag and name, or an auto-detect label when the code is
 * empty. Tapping the chip only sets the shared `MutableState<Boolean>` to true, leaving whoever
 * observes that state to open the dropdown.
 */
package app.rennebex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.voice.VoiceLanguage

class VoiceTypingRow(
        val labelColor: Color,
        val limitState: RestrictionKind,
        val isHighlighted: Boolean,
        val onDropdownClick: MutableState<Boolean>,
        val colorState: Color,
        val header: MutableState<VoiceLanguage>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
                stringResource(R.string.wa_voice_typing),
                color = labelColor,
                fontSize = 15.5.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The limit content always renders. Only the chip next to it depends on the
            // restriction kind.
            VoiceLimitContent(limitState, isHighlighted)

            // When the restriction is LIMIT, the spacer and chip are skipped, so the row holds the
            // limit content alone.
            if (limitState != RestrictionKind.LIMIT) {
                Spacer(Modifier.width(8.dp))

                // `weight` with `fill = false` lets the chip shrink to fit the remaining width
                // without stretching into it. The 999dp corner radius rounds both ends fully at
                // any height.
                Row(
                        Modifier.weight(1f, fill = false)
                                .clip(RoundedCornerShape(999.dp))
                                .background(
                                        Color(if (isHighlighted) 0x22FFFFFF else 0x0D000000),
                                        RectangleShape
                                )
                                .clickable { onDropdownClick.value = true }
                                .padding(start = 10.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // The flag text is drawn only when it is non-empty, so languages without a
                    // flag show just the name.
                    if (header.value.flag.length > 0) {
                        Text(header.value.flag, fontSize = 12.sp)
                    }

                    // An empty language code selects the auto-detect label instead of
                    // `displayName`.
                    val value = if (header.value.code.length == 0) {
                        stringResource(R.string.wa_voice_auto_detect)
                    } else {
                        header.value.displayName
                    }

                    // The name is capped at 120dp and cut to one line with an ellipsis, so a long
                    // name cannot push the trailing glyph out of the chip.
                    Text(
                            value,
                            Modifier.weight(1f, fill = false).widthIn(max = 120.dp),
                            color = colorState,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                    )

                    // The trailing glyph uses the same colour as the name and a smaller size.
                    Text(
                            "\u25be",
                            color = colorState,
                            fontSize = 9.sp
                    )
                }
            }
        }
    }
}
