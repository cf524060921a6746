/*
 * Packs the arguments for one of four composable bodies into shared fields and renders the
 * selected one when invoked: a status indicator, an upgrade call to action, a reply-tone label, or
 * a prompt row with icon and name. Each secondary constructor fixes the tag and the field types
 * that the matching branch later casts back, so a tag paired with the wrong subject or payload
 * fails at composition rather than at construction. The last two bodies pick their text colour by
 * the same white, theme or faded palette rule.
 */
package app.paywall

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colorspace.ColorUtils2
import app.theme.AppTextStyles
import app.theme.ColorUtils
import app.backup.DrawableIds
import app.ui.compose.BlendModes
import style.rules.ColorPalette
import app.ui.compose.EmojiImage
import app.ui.compose.ReplyTone
import app.upgrade.upgradeCta
import coil.request.ImageRequest
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * Composable content shared by several screens; [kind] selects which body is rendered.
 */
class OnboardingLambda private constructor(
    private val kind: Int,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val subject: Any?,
    private val payload: Any?
) {

    /**
     * Builds a tag 0 instance, keeping the modifier as subject and the click callback as payload
     * for the status indicator branch.
     */
    constructor(
        modifier: Modifier,
        flag1: Boolean,
        flag2: Boolean,
        onClick: () -> Unit,
        flags: Int
    ) : this(0, flag1, flag2, modifier, onClick)

    /**
     * Builds a tag 1 instance whose subject is the lazy offer handle and whose payload is the
     * button label.
     */
    constructor(
        flag1: Boolean,
        offerHandling: Lazy<Any?>,
        flag2: Boolean,
        label: String
    ) : this(1, flag1, flag2, offerHandling, label)

    /**
     * The caller supplies the tag: with 2 the payload must be a ReplyTone, with any value other
     * than 0, 1 or 2 a PromptEntity; the palette is read only when both flags are false.
     */
    constructor(
        flag1: Boolean,
        flag2: Boolean,
        palette: ColorPalette,
        payload: Any?,
        kind: Int
    ) : this(kind, flag1, flag2, palette, payload)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Tags 0 to 2 each return from their branch, so only other tags fall through to the prompt
        // row below.
        when (kind) {
            0 -> {
                val onClick = payload as () -> Unit
                StatusIndicator(
                    subject as Modifier,
                    flag1,
                    flag2,
                    onClick
                )
                return
            }
            1 -> {
                val label = payload as String
                upgradeCta(
                    flag1,
                    subject as Lazy<Any?>,
                    flag2,
                    label
                )
                return
            }
            2 -> {
                Row(
                    modifier = Modifier.padding(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // White takes precedence over the theme colour, and the palette's text colour
                    // at 60% opacity applies only when neither flag is set, with transparent
                    // passed as the conversion's fallback.
                    val textColor = if (flag1) {
                        Color.White
                    } else if (flag2) {
                        MaterialTheme.colorScheme.e()
                    } else {
                        ColorUtils.toColor((subject as ColorPalette).textColor, Color.Transparent)
                            .copy(alpha = 0.6f)
                    }
                    Text(
                        stringResource((payload as ReplyTone).labelRes),
                        Modifier,
                        textColor,
                        style = AppTextStyles.optionLabel()
                    )
                }
                return
            }
        }
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val textColor = if (flag1) {
                Color.White
            } else if (flag2) {
                MaterialTheme.colorScheme.e()
            } else {
                ColorUtils.toColor((subject as ColorPalette).textColor, Color.Transparent)
                    .copy(alpha = 0.6f)
            }
            val context = LocalContext.current
            val option = payload as PromptEntity
            // The hard-coded id always maps to the bundled drawable; other prompts use their own
            // icon, or the custom-assistant drawable when that icon is null.
            val data: Any? = when (option.id) {
                "chatgpt" -> DrawableIds.chat_gpt_ai_task
                else -> option.icon ?: DrawableIds.ic_custom_ai_assistance
            }
            val request = ImageRequest.Builder(context)
                .data(data)
                .allowHardware(false)
                .crossfade(true)
                .build()
            // This painter is built from the custom-assistant drawable and handed to EmojiImage
            // along with the request, whichever icon the request loads.
            val painter = ColorUtils2.rememberPainter(
                DrawableIds.ic_custom_ai_assistance,
                0
            )

            val blendMode = BlendModes.Src
            val modifier = Modifier.size(24.dp)
            // Padding comes after the 24 dp size, so the start padding shrinks the drawn area to
            // 20 by 24 dp, and that area is clipped with corners rounded at 10 percent.
            val modifier2 = modifier.padding(start = 4.dp).clip(RoundedCornerShape(10))
            EmojiImage(
                request,
                modifier2,
                painter,
                blendMode
            )
            // The hard-coded id shows a fixed display name instead of the entity's own name.
            Text(
                if (option.id == "chatgpt") {
                    "ChatGPT"
                } else {
                    option.name
                },
                Modifier.padding(start = 4.dp),
                textColor,
                style = AppTextStyles.promptName()
            )
        }
    }
}
